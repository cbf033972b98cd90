/*
 * Fills a grid cell for a JSONObject goods entry with name, prices, image and a tag whose
 * background colour comes from goods_tag_color. It also builds one badge line that joins labels
 * from own-shop status, trade type, the first matching flag and a promotion type, separated by
 * "|". Both the whole cell and its buy button open the goods detail for goods_id.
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

public class HomeGoodsGrid3Adapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public HomeGoodsGrid3Adapter(List<JSONObject> data) {
        super(R.layout.home_view_good_grid3_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {

        helper.setText(R.id.title, item.optString("goods_name"));
        helper.setText(R.id.price, ShopHelper.getSymbol() + item.optString("goods_promotion_price"));
        helper.setText(R.id.originPrice, ShopHelper.getSymbol() + item.optString("goods_marketprice"));
        ShopHelper.loadImage(mContext, (ImageView) helper.getView(R.id.image), item.optString("goods_image"));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.showGoods(mContext, item.optString("goods_id"));
            }
        };

        helper.itemView.setOnClickListener(listener);


        // An empty tag is hidden with GONE, so it takes no space in the cell.
        if (ShopHelper.isEmpty(item.optString("goods_tag"))) {
            helper.getView(R.id.goodsTag).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.goodsTag).setVisibility(View.VISIBLE);
            helper.setText(R.id.goodsTag, item.optString("goods_tag"));
        }

        Integer color = ShopHelper.parseColor(item.optString("goods_tag_color"));
        // mutate keeps this cell's colour change off the drawable state shared with other cells.
        // The colour is set either way, so recycled cells never keep a stale colour.
        GradientDrawable goodsNewTagDrawable = (GradientDrawable) helper.getView(R.id.goodsTag).getBackground().mutate();
        if (color != null) {
            goodsNewTagDrawable.setColor(color);
            helper.getView(R.id.goodsTag).setBackground(goodsNewTagDrawable);
        } else {
            helper.getView(R.id.goodsTag).setBackgroundResource(R.drawable.shape_frame_right_corner_purple);
        }

        // A new buffer is made on each bind, so no labels carry over from a recycled cell. Each
        // label is appended together with a trailing "|".
        StringBuffer sb=new StringBuffer();
        // optInt gives 0 for a missing key, so an entry without is_own_shop adds nothing here.
        if (item.optInt("is_own_shop")==1){
            sb.append("自营");
            sb.append("|");
        }

        if (!ShopHelper.isEmpty(item.optString("trade_type"))){
            sb.append(item.optString("trade_type"));
            sb.append("|");
        }

        // Only the first true flag in this else-if chain adds a label. For example, group_flag and
        // have_gift both set give only the group label.
        if (item.optBoolean("sole_flag")){
            sb.append("手机专享");
            sb.append("|");
        } else if (item.optBoolean("group_flag")){
            sb.append("降");
            sb.append("|");
        } else if (item.optBoolean("xianshi_flag")){
            sb.append("降");
            sb.append("|");
        } else if (item.optInt("is_appoint")==1){
            sb.append("预");
            sb.append("|");
        }else if (item.optInt("is_fcode")==1){
            sb.append("F");
            sb.append("|");
        }else if (item.optInt("is_presell")==1){
            sb.append("预");
            sb.append("|");
        }else if (item.optInt("is_virtual")==1){
            sb.append("虚");
            sb.append("|");
        }else if (item.optInt("have_gift")==1){
            sb.append("赠");
            sb.append("|");
        }



        // A non-empty, numeric promotion_type takes precedence over goods_promotion_type, and
        // types 3 and 5 show the same text.
        if (item.has("promotion_type") && !ShopHelper.isEmpty(item.optString("promotion_type"))
                && !Double.isNaN(item.optDouble("promotion_type"))){
            // optInt truncates a fractional value, so 2.7 is read as 2. Values outside 1 to 5 add
            // no label.
            switch(item.optInt("promotion_type")) {
                case 1:
                    sb.append("团购");
                    sb.append("|");
                    break;
                case 2:
                    sb.append("限时折扣");
                    sb.append("|");
                    break;
                case 3:
                    sb.append("限时购");
                    sb.append("|");
                    break;
                case 4:
                    sb.append("闪购");
                    sb.append("|");
                    break;
                case 5:
                    sb.append("限时购");
                    sb.append("|");
                    break;
            }
        }else {
            // Reached when promotion_type is missing, empty or non-numeric.
            switch(item.optInt("goods_promotion_type")) {
                case 1:
                    // For member promotions the label is the entry's own title text, not a fixed
                    // string.
                    if ("member".equals(item.optString("promotion_type"))){
                        sb.append(item.optString("title"));
                        sb.append("|");
                    }else if ("sole".equals(item.optString("promotion_type"))) {
                        sb.append("手机专享");
                        sb.append("|");
                    }else {
                        sb.append("团购");
                        sb.append("|");
                    }
                    break;
                case 2:
                    sb.append("限时折扣");
                    sb.append("|");
                    break;
                case 3:
                    sb.append("限时购");
                    sb.append("|");
                    break;
                case 4:
                    sb.append("闪购");
                    sb.append("|");
                    break;
                case 5:
                    sb.append("限时购");
                    sb.append("|");
                    break;
            }
        }




        // For example, own shop plus trade type T builds "自营|T|", which is trimmed to "自营|T". An
        // empty buffer means no labels, so the badge is hidden.
        if (sb.length() > 0) {
            // drop the trailing separator
            sb.setLength(sb.length() - 1);
            helper.getView(R.id.goodsCoupeTag).setVisibility(View.VISIBLE);
            helper.setText(R.id.goodsCoupeTag, sb.toString());
        } else {
            helper.getView(R.id.goodsCoupeTag).setVisibility(View.GONE);
        }

        // The buy button gets its own listener, because a child view with a click handler takes
        // the tap instead of itemView.
        helper.setOnClickListener(R.id.buy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.showGoods(mContext, item.optString("goods_id"));
            }
        });
    }

}
