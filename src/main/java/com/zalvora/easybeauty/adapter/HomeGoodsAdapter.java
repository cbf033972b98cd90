/*
 * Renders JSONObject goods entries in one row layout: name, an optional coloured tag, promotion
 * and market prices, the image and an ad label. Tapping anywhere on the row opens the goods detail
 * through ShopHelper.showGoods with goods_id. Every field is read with optString, so a missing key
 * gives an empty string instead of an exception.
 */
package com.zalvora.easybeauty.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class HomeGoodsAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public HomeGoodsAdapter(List<JSONObject> data) {
        super(R.layout.home_view_good_nowrap_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {

        helper.setText(R.id.title, item.optString("goods_name"));

        // An empty tag is hidden with GONE, so it takes no space in the row.
        if (!ShopHelper.isEmpty(item.optString("goods_tag"))) {
            helper.setText(R.id.goodsNewTag, item.optString("goods_tag"));
            helper.getView(R.id.goodsNewTag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.goodsNewTag).setVisibility(View.GONE);
        }
        // A null colour selects the default purple frame below.
        Integer color = ShopHelper.parseColor(item.optString("goods_tag_color"));
        // The cast requires the tag background to be a GradientDrawable. mutate gives this view
        // its own drawable state, so setting the colour here does not change other rows that share
        // the same background resource.
        GradientDrawable goodsNewTagDrawable = (GradientDrawable) helper.getView(R.id.goodsNewTag).getBackground().mutate();
        if (color != null) {
            goodsNewTagDrawable.setColor(color);
            helper.getView(R.id.goodsNewTag).setBackground(goodsNewTagDrawable);
        } else {
            // Resetting to the resource is needed because rows are recycled, and a view coloured
            // earlier would otherwise keep the old colour.
            helper.getView(R.id.goodsNewTag).setBackgroundResource(R.drawable.shape_frame_cross_purple);
        }
        helper.setText(R.id.price, ShopHelper.getSymbol() + item.optString("goods_promotion_price"));
        helper.setText(R.id.originPrice, ShopHelper.getSymbol() + item.optString("goods_marketprice"));

        ShopHelper.loadImage(mContext, (ImageView) helper.getView(R.id.image), item.optString("goods_image"));
        // The listener captures this item, so rebinding a recycled row points its tap at the new
        // goods_id.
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
            // placeholder text keeps the row height while the tag stays hidden
            helper.setText(R.id.goodsTag, "标签");
            helper.getView(R.id.goodsTag).setVisibility(View.INVISIBLE);
        }
    }
}
