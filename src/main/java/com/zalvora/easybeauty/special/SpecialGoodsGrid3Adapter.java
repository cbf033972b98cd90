/*
 * Binds JSON goods objects to the home_view_good_grid3_item layout: name, promotion and market
 * prices, image, an optional coloured goods tag, and a promotion line. Both the whole item and its
 * buy button open the goods page for goods_id. The promotion line takes at most one label from a
 * chain of flags, then at most one from the promotion type. Each label is followed by "|", and the
 * last bar is cut before display.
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

public class SpecialGoodsGrid3Adapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public SpecialGoodsGrid3Adapter(List<JSONObject> data) {
        super(R.layout.home_view_good_grid3_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {
        helper.setText(R.id.title,item.optString("goods_name"));
        helper.setText(R.id.price,ShopHelper.getSymbol()+item.optString("goods_promotion_price"));
        helper.setText(R.id.originPrice,ShopHelper.getSymbol()+item.optString("goods_marketprice"));
        ShopHelper
                .loadImage(mContext,(ImageView) helper.getView(R.id.image),item.optString("goods_image"));
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.showGoods(mContext,item.optString("goods_id"));
            }
        };
        helper.itemView.setOnClickListener(onClickListener);

        //设置商品标签
        if (ShopHelper.isEmpty(item.optString("goods_tag"))){
            helper.getView(R.id.goodsTag).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.goodsTag).setVisibility(View.VISIBLE);
            helper.setText(R.id.goodsTag,item.optString("goods_tag"));
        }
        // A null colour restores the default resource background; otherwise the tag's existing
        // background is tinted.
        final Integer tagColor = ShopHelper.parseColor(item.optString("goods_tag_color"));
        // mutate() gives this view its own drawable state, so tinting one item's tag does not
        // change other views that share the same background resource.
        GradientDrawable drawable = (GradientDrawable)helper.getView(R.id.goodsTag).getBackground().mutate();
        if (tagColor!=null){
            drawable.setColor(tagColor);
            helper.getView(R.id.goodsTag).setBackground(drawable);
        }else{
            helper.getView(R.id.goodsTag).setBackgroundResource(R.drawable.shape_frame_right_corner_purple);
        }

        //设置优惠标签
        StringBuffer coupeTag = new StringBuffer();
        // The else-if chain stops at the first matching flag, so sole_flag outranks group_flag and
        // the rest. optBoolean is true only for a boolean true or the string "true", so a numeric
        // 1 in these three flags adds nothing.
        if (item.optBoolean("sole_flag")) {
            coupeTag.append("手机专享");
            coupeTag.append("|");
        }
        //处理营销标签
        else if (item.optBoolean("group_flag")) {
            coupeTag.append("降");
            coupeTag.append("|");
        }
        else if (item.optBoolean("xianshi_flag")) {
            coupeTag.append("降");
            coupeTag.append("|");
        }
        else if (item.optInt("is_appoint")==1) {
            coupeTag.append("预");
            coupeTag.append("|");
        }
        else if (item.optInt("is_fcode")==1) {
            coupeTag.append("F");
            coupeTag.append("|");
        }
        else if (item.optInt("is_presell")==1) {
            coupeTag.append("预");
            coupeTag.append("|");
        }
        else if (item.optInt("is_virtual")==1) {
            coupeTag.append("虚");
            coupeTag.append("|");
        }
        else if (item.optInt("have_gift")==1) {
            coupeTag.append("赠");
            coupeTag.append("|");
        }
        // A present, numeric promotion_type is read as a numeric code. Otherwise
        // goods_promotion_type decides the label.
        if(item.has("promotion_type") && !ShopHelper.isEmpty(item.optString("promotion_type"))
                && !Double.isNaN(item.optDouble("promotion_type"))){
            // The numeric code picks the label directly: a value of "2" or 2 gives the same text
            // as goods_promotion_type 2 below, and values outside 1 to 5 add nothing.
            final int promotionType = item.optInt("promotion_type");
            switch (promotionType){
                case 1:{
                    coupeTag.append("团购");
                    coupeTag.append("|");
                }
                break;
                case 2:{
                    coupeTag.append("限时折扣");
                    coupeTag.append("|");
                }
                break;
                case 3:{
                    coupeTag.append("限时购");
                    coupeTag.append("|");
                }
                break;
                case 4:{
                    coupeTag.append("闪购");
                    coupeTag.append("|");
                }
                break;
                case 5:{
                    coupeTag.append("限时购");
                    coupeTag.append("|");
                }
                break;

            }
        }else{
            // promotion_type here is missing, empty or non-numeric text. It matters only for
            // goods_promotion_type 1, where member shows the item's title and sole shows the same
            // label as sole_flag.
            final String promotionType = item.optString("promotion_type");
            final String bigTitle = item.optString("title");
            switch (item.optInt("goods_promotion_type")){
                case 1:{
                    switch (promotionType){
                        case "member":{
                            coupeTag.append(bigTitle);
                            coupeTag.append("|");
                        }
                        break;
                        case "sole":{
                            coupeTag.append("手机专享");
                            coupeTag.append("|");
                        }
                        break;
                    }

                }
                break;
                case 2:{
                    coupeTag.append("限时折扣");
                    coupeTag.append("|");
                }
                break;
                case 3:{
                    coupeTag.append("限时购");
                    coupeTag.append("|");
                }
                break;
                case 4:{
                    coupeTag.append("闪购");
                    coupeTag.append("|");
                }
                break;
                case 5:{
                    coupeTag.append("限时购");
                    coupeTag.append("|");
                }
                break;

            }
        }


        // Every label is appended with a trailing "|", so dropping the last character leaves bars
        // only between labels. For example, sole_flag true plus promotion_type 2 gives two labels
        // joined by one bar.
        if (coupeTag.length()>0){
            coupeTag.setLength(coupeTag.length()-1);
            helper.getView(R.id.goodsCoupeTag).setVisibility(View.VISIBLE);
            helper.setText(R.id.goodsCoupeTag,coupeTag.toString());
        }else{
            helper.getView(R.id.goodsCoupeTag).setVisibility(View.GONE);
        }

        // The buy button repeats the item-level click, opening the same goods page.
        helper.setOnClickListener(R.id.buy, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopHelper.showGoods(mContext,item.optString("goods_id"));
            }
        });
    }
}
