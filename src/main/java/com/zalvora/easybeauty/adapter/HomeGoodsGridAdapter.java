/*
 * Binds JSONObject goods entries to a grid cell with name, an optional coloured tag, promotion and
 * market prices, and the image. A tap on the cell opens the goods detail for goods_id. Every field
 * is read with optString, so a missing key shows as an empty string instead of failing.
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

public class HomeGoodsGridAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public HomeGoodsGridAdapter(List<JSONObject> data) {
        super(R.layout.home_view_good_grid_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {

        helper.setText(R.id.title, item.optString("goods_name"));

        // An empty tag is hidden with GONE, so the cell does not reserve space for it.
        if (!ShopHelper.isEmpty(item.optString("goods_tag"))) {
            helper.setText(R.id.goodsTag, item.optString("goods_tag"));
            helper.getView(R.id.goodsTag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.goodsTag).setVisibility(View.GONE);
        }
        Integer color = ShopHelper.parseColor(item.optString("goods_tag_color"));
        // The cast requires a GradientDrawable background. mutate stops the colour set here from
        // spreading to other cells that share the same background resource.
        GradientDrawable goodsNewTagDrawable = (GradientDrawable) helper.getView(R.id.goodsTag).getBackground().mutate();
        if (color != null) {
            goodsNewTagDrawable.setColor(color);
            helper.getView(R.id.goodsTag).setBackground(goodsNewTagDrawable);
        } else {
            // Restoring the default background matters for recycled cells that were coloured for
            // an earlier item.
            helper.getView(R.id.goodsTag).setBackgroundResource(R.drawable.shape_frame_right_corner_purple);
        }
        helper.setText(R.id.price, ShopHelper.getSymbol() + item.optString("goods_promotion_price"));
        helper.setText(R.id.originPrice, ShopHelper.getSymbol() + item.optString("goods_marketprice"));

        ShopHelper.loadImage(mContext, (ImageView) helper.getView(R.id.image), item.optString("goods_image"));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.showGoods(mContext, item.optString("goods_id"));
            }
        };

        // The listener captures the current item, so each bind retargets the tap to that entry's
        // goods_id.
        helper.itemView.setOnClickListener(listener);
    }
}
