/*
 * Binds each goods JSONObject into a goods_detail_recommend_item row showing the name, the
 * promotion price with the currency symbol and the picture, with a medal icon marking the first
 * three positions. The image view is also the click target: it opens the goods page through
 * ShopHelper.globalClick, then reports a tracking event if a callback was supplied, with a longer
 * field set when ifContain is true. The ImageLoader singleton and the display options come from
 * shared helpers.
 */
package com.zalvora.easybeauty.goods;

import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.AnimateFirstDisplayListener;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.SystemHelper;
import com.zalvora.easybeauty.track.Statistics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import org.json.JSONObject;

public class GoodsDetailRecommendAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    private Statistics.TrackCallback trackCallback;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Read inside the click handler, so changing it affects later clicks on rows that are already
     * bound.
     */
    private boolean ifContain;

    public GoodsDetailRecommendAdapter(List<JSONObject> data) {
        super(R.layout.goods_detail_recommend_item, data);
    }

    public void setTrackCallback(Statistics.TrackCallback trackCallback) {
        this.trackCallback = trackCallback;
    }

    public void setIfContain(boolean ifContain) {
        this.ifContain = ifContain;
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {
        // Empty names blank the text without hiding the view; only the non-empty branch touches
        // visibility, setting it to VISIBLE.
        if (ShopHelper.isEmpty(item.optString("goods_name"))) {
            helper.setText(R.id.title, "");
        } else {
            helper.getView(R.id.title).setVisibility(View.VISIBLE);
            helper.setText(R.id.title, item.optString("goods_name"));
        }

        ImageView ranking = (ImageView) helper.getView(R.id.ranking);

        // Positions 0, 1 and 2 map to the gold, silver and bronze icons; every later position
        // hides the icon, which must be reset each bind because holders are reused.
        int position = helper.getAdapterPosition();
        if (position == 0) {
            ranking.setVisibility(View.VISIBLE);
            ranking.setImageResource(R.mipmap.icon_jinpai);
        } else if (position == 1) {
            ranking.setVisibility(View.VISIBLE);
            ranking.setImageResource(R.mipmap.icon_yinpai);
        } else if (position == 2) {
            ranking.setVisibility(View.VISIBLE);
            ranking.setImageResource(R.mipmap.icon_tongpai);
        } else {
            ranking.setVisibility(View.GONE);
        }

        helper.setText(R.id.price, ShopHelper.getSymbol() + item.optString("goods_promotion_price"));

        // Uses goods_image when present, otherwise falls back to goods_image_url; if both are
        // empty the loader receives an empty URL.
        String imageKey = ShopHelper.isEmpty(item.optString("goods_image")) ? "goods_image_url" : "goods_image";
        String imgUrl = item.optString(imageKey);
        imageLoader.displayImage(imgUrl, (ImageView)helper.getView(R.id.image), options, animateFirstListener);
        helper.setOnClickListener(R.id.image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the goods comes first and does not depend on trackCallback being set.
                ShopHelper.globalClick(mContext, "goods", item.optString("goods_id"));

                if (trackCallback != null) {
                    // With ifContain, goods_id is repeated as promo id, product id and SKU, and
                    // category and store id are empty strings; without it, only promo id and name
                    // are sent.
                    if (ifContain) {
                        trackCallback.track(Statistics.Instance.params()
                                .add("promoID_var", item.optString("goods_id"))
                                .add("promoName_var", item.optString("goods_name"))
                                .add("prodID_var", item.optString("goods_id"))
                                .add("prodName_var", item.optString("goods_name"))
                                .add("prodCategory_var", "")
                                .add("prodSKU_var", item.optString("goods_id"))
                                .add("storeID_var", "")
                                .get());
                    } else {
                        trackCallback.track(Statistics.Instance.params()
                                .add("promoID_var", item.optString("goods_id"))
                                .add("promoName_var", item.optString("goods_name"))
                                .get());
                    }
                }
            }
        });
    }
}
