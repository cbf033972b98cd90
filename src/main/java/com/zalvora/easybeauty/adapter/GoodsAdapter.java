/*
 * Binds home goods items into view_good_list_item rows through BaseQuickAdapter, which calls
 * convert once per item. Each row shows a title, a symbol-prefixed promotional price and an image
 * loaded by Universal Image Loader. Tapping the image opens the goods through ShopHelper and, when
 * a track callback is set, reports a tracking event whose fields depend on ifContain.
 */
package com.zalvora.easybeauty.adapter;

import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.HomeGoodsList;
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

public class GoodsAdapter extends  BaseQuickAdapter<HomeGoodsList,BaseViewHolder>{

    /**
     * This is the Universal Image Loader singleton; every row uses it with the same display
     * options and first-display listener.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private Statistics.TrackCallback trackCallback;

    public void setTrackCallback(Statistics.TrackCallback trackCallback) {
        this.trackCallback = trackCallback;
    }

    public void setIfContain(boolean ifContain) {
        this.ifContain = ifContain;
    }

    /**
     * It defaults to false, which selects the short promo-only tracking payload.
     */
    private boolean ifContain;

    public GoodsAdapter(List<HomeGoodsList> data) {
        super(R.layout.view_good_list_item, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, final HomeGoodsList item) {
        // The advertising text is shown unless ShopHelper.isEmpty reports it empty, in which case
        // the goods name is shown instead.
        String title = ShopHelper.isEmpty(item.getGoods_ad())?item.getGoods_name():item.getGoods_ad();
        helper.setText(R.id.TextViewTitle, title);
        helper.setText(R.id.TextViewPrice, ShopHelper.getSymbol() + item.getGoods_promotion_price());
        // The second title view in the shared layout is always hidden in this list.
        helper.getView(R.id.TextViewTitle2).setVisibility(View.GONE);
        imageLoader.displayImage(item.getGoods_image(), (ImageView) helper.getView(R.id.ImageViewImagePic01), options, animateFirstListener);
        helper.setOnClickListener(R.id.ImageViewImagePic01, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(mContext, "goods", item.getGoods_id());
                // Navigation happens first and does not depend on tracking; with no callback set,
                // no event is sent.
                if(null!=GoodsAdapter.this.trackCallback){
                    // When ifContain is true, the event adds product id, name and SKU (taken from
                    // the goods id and name) with an empty category and store; when false, it
                    // sends only the promo id and name.
                    if(GoodsAdapter.this.ifContain){
                        GoodsAdapter.this.trackCallback.track(Statistics.Instance.params()
                                .add("promoID_var", item.getGoods_id())
                                .add("promoName_var", item.getGoods_name())
                                .add("prodID_var", item.getGoods_id())
                                .add("prodName_var", item.getGoods_name())
                                .add("prodCategory_var", "")
                                .add("prodSKU_var", item.getGoods_id())
                                .add("storeID_var", "")
                                .get());
                    }else{
                        GoodsAdapter.this.trackCallback.track(Statistics.Instance.params()
                                .add("promoID_var", item.getGoods_id())
                                .add("promoName_var", item.getGoods_name())
                                .get());
                    }
                }
            }
        });
    }
}
