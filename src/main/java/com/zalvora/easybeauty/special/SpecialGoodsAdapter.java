/*
 * Binds JSON goods objects to the special_view_good_nowrap_item layout for a list: ad line, name,
 * promotion price with the currency symbol, image, and a tap that opens the goods page. A tag line
 * is assembled from the promotion type and the gift and price-drop flags, and is hidden when none
 * of them applies.
 */
package com.zalvora.easybeauty.special;

import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class SpecialGoodsAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public SpecialGoodsAdapter(List<JSONObject> data) {
        super(R.layout.special_view_good_nowrap_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {

        helper.setText(R.id.title,item.optString("goods_ad"));
        helper.setText(R.id.secondTitle,item.optString("goods_name"));
        // optString yields an empty string for a missing key, so a missing price shows the symbol
        // alone.
        helper.setText(R.id.price,ShopHelper.getSymbol()+item.optString("goods_promotion_price"));

        ShopHelper
                .loadImage(mContext,(ImageView) helper.getView(R.id.image),item.optString("goods_image"));
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.showGoods(mContext,item.optString("goods_id"));
            }
        };
        helper.itemView.setOnClickListener(onClickListener);
        StringBuffer goodsTag = new StringBuffer();
        // optInt returns 0 for a missing or non-numeric value, so such goods get no promotion
        // label; types 3 and 5 share the same text.
        switch (item.optInt("goods_promotion_type")){
            case 1:{
                goodsTag.append("团购");
            }
            break;
            case 2:{
                goodsTag.append("限时折扣");
            }
            break;
            case 3:{
                goodsTag.append("限时购");
            }
            break;
            case 4:{
                goodsTag.append("闪购");
            }
            break;
            case 5:{
                goodsTag.append("限时购");
            }
            break;

        }
        if (item.optInt("have_gift")==1){
            // Separators go only between labels, so type 2 with have_gift 1 and group_flag 1 shows
            // three labels joined by "|", with no leading or trailing bar.
            if (goodsTag.length()>0){
                goodsTag.append("|");
            }
            goodsTag.append("赠");
        }
        if (item.optInt("group_flag")==1){
            if (goodsTag.length()>0){
                goodsTag.append("|");
            }
            goodsTag.append("降");
        }
        if (ShopHelper.isEmpty(goodsTag.toString())){
            helper.getView(R.id.coupeTag).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.coupeTag).setVisibility(View.VISIBLE);
            helper.setText(R.id.coupeTag,goodsTag.toString());
        }

    }
}
