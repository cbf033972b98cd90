/*
 * Binds each JSON product record to a row of the left-aligned goods layout (name, prices with the
 * currency symbol, image, a coloured tag badge and an advert label) and opens the goods page on
 * tap. Holders are reused across positions, so every branch sets visibility and background both
 * ways.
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

public class HomeGoodsLeftAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public HomeGoodsLeftAdapter(List<JSONObject> data) {
        super(R.layout.home_view_good_nowrap_left_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {
        // optString returns an empty string for a missing key, so absent fields show as blank
        // text, or as the bare symbol in the price lines.
        helper.setText(R.id.title,item.optString("goods_name"));
        if(!ShopHelper.isEmpty(item.optString("goods_tag"))){
            helper.setText(R.id.goodsNewTag,item.optString("goods_tag"));
            helper.getView(R.id.goodsNewTag).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.goodsNewTag).setVisibility(View.GONE);
        }
        Integer color = ShopHelper.parseColor(item.optString("goods_tag_color"));
        // mutate gives this view its own drawable state, so recolouring one row's badge leaves the
        // shared shape of other rows untouched.
        GradientDrawable background = (GradientDrawable)helper.getView(R.id.goodsNewTag).getBackground().mutate();
        if(color!=null){
            background.setColor(color);
            helper.getView(R.id.goodsNewTag).setBackground(background);
        }else{
            // With no usable colour the default shape is restored, clearing a colour left by an
            // earlier item on this holder.
            helper.getView(R.id.goodsNewTag).setBackgroundResource(R.drawable.shape_frame_cross_purple);
        }
        helper.setText(R.id.price,ShopHelper.getSymbol()+item.optString("goods_promotion_price"));
        helper.setText(R.id.originPrice,ShopHelper.getSymbol()+item.optString("goods_marketprice"));
        ShopHelper.loadImage(mContext,(ImageView)helper.getView(R.id.image),item.optString("goods_image"));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.showGoods(mContext,item.optString("goods_id"));
            }
        };
        // The whole row, not only the image, opens the goods page.
        helper.itemView.setOnClickListener(listener);
        if(!ShopHelper.isEmpty(item.optString("goods_ad"))){
            helper.setText(R.id.goodsTag,item.optString("goods_ad"));
            helper.getView(R.id.goodsTag).setVisibility(View.VISIBLE);
        }else{
            helper.setText(R.id.goodsTag,"标签");
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            helper.getView(R.id.goodsTag).setVisibility(View.INVISIBLE);
        }
    }
}
