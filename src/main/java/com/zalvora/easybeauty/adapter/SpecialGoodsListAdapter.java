/*
 * Binds each JSON goods record to a row of a special-goods list, showing the name, promotion and
 * market prices after the shop currency symbol, the ad text, an image and an optional colored tag
 * badge. Tapping a row opens that goods item by its id through ShopHelper.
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

public class SpecialGoodsListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public SpecialGoodsListAdapter(List<JSONObject> data) {
        super(R.layout.special_view_good_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final JSONObject item) {
        holder.setText(R.id.title,item.optString("goods_name"));
        // optString returns an empty string for a missing key, so a missing price shows only the
        // symbol.
        holder.setText(R.id.price, ShopHelper.getSymbol()+
                item.optString("goods_promotion_price"));
        holder.setText(R.id.originPrice,ShopHelper.getSymbol()+
                item.optString("goods_marketprice"));
        holder.setText(R.id.desc,item.optString("goods_ad"));

        ShopHelper.loadImage(mContext,(ImageView) holder.getView(R.id.image), item.optString("goods_image"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopHelper.showGoods(mContext, item.optString("goods_id"));
            }
        });


        // Visibility is set in both branches because rows are recycled and may still hold an
        // earlier row's state.
        if(ShopHelper.isEmpty(item.optString("goods_tag"))){
            holder.getView(R.id.goodsTag).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.goodsTag).setVisibility(View.VISIBLE);
            String goodsTag = item.optString("goods_tag");
            // four-character tags are shown on two lines
            if(goodsTag.length() == 4){
                // For example, the tag "ABCD" becomes "AB\nCD"; tags of any other length stay on
                // one line.
                goodsTag = goodsTag.substring(0,2)+ '\n'+goodsTag.substring(2,4);
            }
            holder.setText(R.id.goodsTag,goodsTag);
        }

        Integer color = ShopHelper.parseColor(item.optString("goods_tag_color"));
        // The cast requires a GradientDrawable background; copying and mutating it lets one row's
        // color leave other rows' shared drawable untouched.
        GradientDrawable myGrad = (GradientDrawable) holder.getView(R.id.goodsTag).getBackground()
                .getConstantState().newDrawable().mutate();
        if(color != null){
            myGrad.setColor(color);
            holder.getView(R.id.goodsTag).setBackground(myGrad);
        }else{
            // With no parsable color, the default shape is restored, replacing any colored copy
            // left from a recycled row.
            holder.getView(R.id.goodsTag).setBackgroundResource(R.drawable.shape_special_grid_lable);
        }

    }



}
