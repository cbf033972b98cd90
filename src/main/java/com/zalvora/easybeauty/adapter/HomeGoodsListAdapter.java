/*
 * Binds JSON product records to the list-style goods row: name, promotion and market prices,
 * advert text as the description, and the image. A tap anywhere on the row opens the goods page by
 * goods_id. The tag badge is hidden when goods_tag is empty. Its background is recoloured from
 * goods_tag_color or reset to the default shape.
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

public class HomeGoodsListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public HomeGoodsListAdapter(List<JSONObject> data) {
        super(R.layout.home_view_good_list_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {
        helper.setText(R.id.title,item.optString("goods_name"));
        helper.setText(R.id.price,ShopHelper.getSymbol()+item.optString("goods_promotion_price"));
        helper.setText(R.id.originPrice,ShopHelper.getSymbol()+item.optString("goods_marketprice"));
        helper.setText(R.id.desc,item.optString("goods_ad"));
        ShopHelper.loadImage(mContext,(ImageView)helper.getView(R.id.image),item.optString("goods_image"));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.showGoods(mContext,item.optString("goods_id"));
            }
        });
        // Visibility is set in both branches because a recycled holder keeps the last item's
        // state.
        if(ShopHelper.isEmpty(item.optString("goods_tag"))){
            helper.getView(R.id.goodsTag).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.goodsTag).setVisibility(View.VISIBLE);
            String tag = item.optString("goods_tag");
            // four-character tags are split over two lines
            if(tag.length()==4){
                tag = tag.substring(0,2)+"\n"+ tag.substring(2,4);
            }
            helper.setText(R.id.goodsTag,tag);
        }
        // The colour step runs even for a hidden badge, so its background is still reset for the
        // next item bound to this holder.
        Integer color = ShopHelper.parseColor(item.optString("goods_tag_color"));
        // mutate keeps this recolouring from reaching other rows that share the same shape
        // drawable.
        GradientDrawable background = (GradientDrawable)helper.getView(R.id.goodsTag).getBackground().mutate();
        if(color!=null){
            background.setColor(color);
            helper.getView(R.id.goodsTag).setBackground(background);
        }else{
            helper.getView(R.id.goodsTag).setBackgroundResource(R.drawable.shape_grid_lable);
        }
    }
}
