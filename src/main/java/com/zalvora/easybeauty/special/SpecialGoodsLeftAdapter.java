/*
 * Binds one goods JSON object to each row of a list: the name, an optional tag badge with a colour
 * from the server, the promotion and market prices with the currency symbol in front, the image,
 * and an optional ad label. Tapping a row opens the goods page through ShopHelper.showGoods with
 * that item's goods_id. The base adapter calls convert for each row it shows and reuses row views,
 * so every optional view is set both visible and hidden here, and the listener is replaced on each
 * bind.
 */
package com.zalvora.easybeauty.special;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class SpecialGoodsLeftAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public SpecialGoodsLeftAdapter(List<JSONObject> data) {
        super(R.layout.home_view_good_nowrap_left_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {
        helper.setText(R.id.title, item.optString("goods_name"));
        if (!ShopHelper.isEmpty(item.optString("goods_tag"))) {
            helper.setText(R.id.goodsNewTag, item.optString("goods_tag"));
            helper.getView(R.id.goodsNewTag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.goodsNewTag).setVisibility(View.GONE);
        }
        // A null colour means the server value could not be used, and the badge then falls back to
        // the purple frame drawable.
        Integer tagColor = ShopHelper.parseColor(item.optString("goods_tag_color"));
        // mutate() lets this row's colour change stay off other views that share the same drawable
        // state. The cast needs the badge background, from either the layout or the fallback
        // shape, to be a GradientDrawable, or it throws.
        GradientDrawable gd = (GradientDrawable) helper.getView(R.id.goodsNewTag).getBackground().mutate();
        if (tagColor != null) {
            gd.setColor(tagColor);
            helper.getView(R.id.goodsNewTag).setBackground(gd);
        } else {
            helper.getView(R.id.goodsNewTag).setBackgroundResource(R.drawable.shape_frame_cross_purple);
        }
        helper.setText(R.id.price, ShopHelper.getSymbol() + item.optString("goods_promotion_price"));
        helper.setText(R.id.originPrice, ShopHelper.getSymbol() + item.optString("goods_marketprice"));
        ShopHelper.loadImage(mContext, (ImageView) helper.getView(R.id.image), item.optString("goods_image"));
        // The listener captures this bind's item, so a reused row always opens the goods it
        // currently shows.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.showGoods(mContext, item.optString("goods_id"));
            }
        };
        helper.itemView.setOnClickListener(listener);
        if (!ShopHelper.isEmpty(item.optString("goods_ad"))) {
            helper.setText(R.id.goodsTag, item.optString("goods_ad"));
            helper.getView(R.id.goodsTag).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, keeps the label's space in the layout, so rows with and without
            // an ad keep the same height and alignment.
            helper.setText(R.id.goodsTag, "标签");
            helper.getView(R.id.goodsTag).setVisibility(View.INVISIBLE);
        }
    }
}
