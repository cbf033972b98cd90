/*
 * Fills one row of a product grid from a JSONObject of goods data: image, current price,
 * struck-through original price, an optional coloured tag, a set of small label views, and a click
 * that opens the goods page. Every read uses the JSONObject opt methods, so a missing key yields
 * an empty string, zero, false or the given default instead of throwing. Rows are recycled, so
 * convert sets each piece of row state again on every call, including clearing the label
 * container.
 */
package com.zalvora.easybeauty.brand;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * Uses one item layout for every row; the list passed to the constructor becomes the adapter's
 * data.
 */
public class BrandDetailGoodsAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public BrandDetailGoodsAdapter(List<JSONObject> list) {
        super(R.layout.view_brand_detail_goods_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // Both position parities get 2.5dp left and right, 3.5dp top and 1.5dp bottom, converted
        // to pixels by ShopHelper.dp2px.
        int position = helper.getAdapterPosition();
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        if (position % 2 == 0) {
            lp.rightMargin = ShopHelper.dp2px(2.5f);
            lp.leftMargin = ShopHelper.dp2px(2.5f);
            lp.topMargin = ShopHelper.dp2px(3.5f);
            lp.bottomMargin = ShopHelper.dp2px(1.5f);
        } else {
            lp.leftMargin = ShopHelper.dp2px(2.5f);
            lp.rightMargin = ShopHelper.dp2px(2.5f);
            lp.topMargin = ShopHelper.dp2px(3.5f);
            lp.bottomMargin = ShopHelper.dp2px(1.5f);
        }
        // Setting the params back makes the recycled item view lay out again with the new margins.
        helper.itemView.setLayoutParams(lp);

        ImageView goodsImage = helper.getView(R.id.goodsImage);
        TextView goodsTitle = helper.getView(R.id.goodsTitle);
        TextView goodsPrice = helper.getView(R.id.goodsPrice);
        TextView goodsOriginPrice = helper.getView(R.id.goodsOriginPrice);
        FlexboxLayout tags = helper.getView(R.id.tagLayout);
        ShopHelper.loadImage(mContext, goodsImage, item.optString("goods_image_url"));
        // Prices are the raw JSON strings prefixed with the currency symbol, so a missing key
        // shows only the symbol.
        goodsPrice.setText(ShopHelper.getSymbol() + item.optString("goods_promotion_price"));
        goodsOriginPrice.setText(ShopHelper.getSymbol() + item.optString("goods_marketprice"));
        // The tag text view is hidden when its text is empty, but its background is still reset
        // below either way.
        if (ShopHelper.isEmpty(item.optString("goods_tag"))) {
            helper.getView(R.id.goodsTag).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.goodsTag).setVisibility(View.VISIBLE);
            helper.setText(R.id.goodsTag, item.optString("goods_tag"));
        }
        // mutate() gives this view its own drawable state, so setColor does not recolour other
        // views that share the background. When no colour parses, the default resource is
        // restored, so a colour from a recycled row does not linger.
        Integer color = ShopHelper.parseColor(item.optString("goods_tag_color"));
        GradientDrawable gd = (GradientDrawable) helper.getView(R.id.goodsTag).getBackground().mutate();
        if (color != null) {
            gd.setColor(color);
            helper.getView(R.id.goodsTag).setBackground(gd);
        } else {
            helper.getView(R.id.goodsTag).setBackgroundResource(R.drawable.brand_goods_tab_bg);
        }
        ShopHelper.strikethroughTextview(goodsOriginPrice);
        int crossType = item.optInt("goods_crosstype");
        int ownShop = item.optInt("is_own_shop");

        // Clearing first matters because the holder is recycled; without it, labels from earlier
        // rows would pile up.
        tags.removeAllViews();
        if (ownShop == 1) {
            if (crossType == 1) {
                tags.addView(ShopHelper.createOwnShopTags(mContext, "自营"));
            } else {
                tags.addView(ShopHelper.createOwnShopTags(mContext, "自营"));
            }
        }


        goodsTitle.setText(item.optString("goods_name"));
        if (item.optBoolean("sole_flag", false)) {
            tags.addView(ShopHelper.createGoodsTags(mContext, "手机专享"));
        }
        if (item.optBoolean("group_flag")) {
            tags.addView(ShopHelper.createGoodsTags(mContext, "降"));
        }
        if (item.optBoolean("xianshi_flag")) {
            tags.addView(ShopHelper.createGoodsTags(mContext, "降"));
        }
        // optString returns an empty string for a missing key, so these equals checks never
        // receive null.
        if (item.optString("is_appoint").equals("1")) {
            tags.addView(ShopHelper.createGoodsTags(mContext, "预"));
        }
        if (item.optString("is_fcode").equals("1")) {
            tags.addView(ShopHelper.createGoodsTags(mContext, "F"));
        }
        if (item.optString("is_presell").equals("1")) {
            tags.addView(ShopHelper.createGoodsTags(mContext, "预"));
        }

        if (item.optString("is_virtual").equals("1")) {
            tags.addView(ShopHelper.createGoodsTags(mContext, "虚"));
        }
        if (item.optBoolean("mansong")) {
            tags.addView(ShopHelper.createGoodsTags(mContext, "满即送"));
        }

        if (item.optString("have_gift").equals("1")) {
            tags.addView(ShopHelper.createGoodsTags(mContext, "赠"));
        }
        // A value of -1 marks a missing or non-numeric goods_promotion_type. In that case the
        // string promotion_type is checked twice: once for member or sole in this chain, and once
        // for its numeric codes below. Types 3 and 5 both add the same label.
        int type = item.optInt("goods_promotion_type", -1);
        if (type == 2) {
            tags.addView(ShopHelper.createGoodsTags(mContext, "限时折扣"));
        } else if (type == 5 || type == 3) {
            tags.addView(ShopHelper.createGoodsTags(mContext, "限时购"));
        } else if (type == 4) {
            tags.addView(ShopHelper.createGoodsTags(mContext, "闪购"));
        } else if ("member".equals(item.optString("promotion_type"))) {
            tags.addView(ShopHelper.createGoodsTags(mContext, item.optString("title")));
        } else if ("sole".equals(item.optString("promotion_type"))) {
            tags.addView(ShopHelper.createGoodsTags(mContext, "手机专享"));
        }
        if (type == -1) {
            String promotionType = item.optString("promotion_type");
            if (promotionType.equals("2")) {
                tags.addView(ShopHelper.createGoodsTags(mContext, "限时折扣"));
            } else if (promotionType.equals("5") || promotionType.equals("3")) {
                tags.addView(ShopHelper.createGoodsTags(mContext, "限时购"));
            } else if (promotionType.equals("1")) {
                tags.addView(ShopHelper.createGoodsTags(mContext, "团购"));
            } else if (promotionType.equals("4")) {
                tags.addView(ShopHelper.createGoodsTags(mContext, "闪购"));
            }
        }

        // The listener captures this row's item, so a recycled holder gets a fresh listener bound
        // to its new data on every convert.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ShopHelper.showGoods(mContext, item.optString("goods_id"));
            }
        });
        // An invisible placeholder label keeps the label row's height when nothing was added, so
        // unlabelled rows line up with labelled ones. The check runs before trade_type is added,
        // so a row whose only label is the trade type gets both.
        if (tags.getChildCount() == 0) {
            View v = ShopHelper.createGoodsTags(mContext, "闪购");
            v.setVisibility(View.INVISIBLE);
            tags.addView(v);
        }
        // The trade type uses the own-shop label style and is always appended last.
        if (!ShopHelper.isEmpty(item.optString("trade_type"))) {
            tags.addView(ShopHelper.createOwnShopTags(mContext, item.optString("trade_type")));
        }
    }
}
