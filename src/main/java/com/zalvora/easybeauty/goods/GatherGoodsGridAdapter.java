/*
 * Binds goods JSON objects into grid cells. Each cell shows the goods and country images, the
 * country name, the goods name, the promotion price and market price prefixed with the currency
 * symbol, an optional colored label, and a row of tags. Tapping the cell opens the goods page. The
 * cart button adds one unit with this adapter's promo_flag for a logged-in user, or starts login
 * otherwise.
 */
package com.zalvora.easybeauty.goods;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GatherGoodsGridAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    /**
     * Read when the cart button is clicked, not at bind time, so a value set after binding still
     * applies. If it is never set, null goes into the params.
     */
    String promo_flag;
    private String keyword;
    private boolean fromSearch = false;

    public GatherGoodsGridAdapter(List<JSONObject> data) {
        super(R.layout.gather_gridview_goods_item, data);
    }

    public void setPromo_flag(String promo_flag) {
        this.promo_flag = promo_flag;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {
        ImageView goodsImage = helper.getView(R.id.image);
        ImageView countryImage = helper.getView(R.id.countryImage);
        ShopHelper.loadImage(mContext, goodsImage, item.optString("goods_image_url"));
        ShopHelper.loadImage(mContext, countryImage, item.optString("import_country_img"));

        // The name is set to "" explicitly so a recycled cell does not keep the previous item's
        // country name.
        if (ShopHelper.isEmpty(item.optString("import_country_name"))) {
            helper.setText(R.id.countryName, "");
        } else {
            helper.setText(R.id.countryName, item.optString("import_country_name"));
        }
        helper.setText(R.id.goodsName, item.optString("goods_name"));
        // optString yields "" for a missing price, so the cell then shows only the symbol.
        helper.setText(R.id.price, ShopHelper.getSymbol() + item.optString("goods_promotion_price"));
        helper.setText(R.id.originPrice, ShopHelper.getSymbol() + item.optString("goods_marketprice"));

        // The label is shown only when goods_tag is present and non-empty.
        if (item.has("goods_tag") && !ShopHelper.isEmpty(item.optString("goods_tag"))) {
            helper.setVisible(R.id.label, true);
            helper.setText(R.id.label, item.optString("goods_tag"));
        } else {
            helper.setVisible(R.id.label, false);
        }
        Integer color = ShopHelper.parseColor(item.optString("goods_tag_color"));
        // mutate() stops the color change from reaching other views that share the same background
        // drawable. The cast requires the label's background, including label_bg restored below,
        // to be a GradientDrawable.
        GradientDrawable shape = (GradientDrawable) helper.getView(R.id.label).getBackground().mutate();
        if (color != null) {
            shape.setColor(color);
            helper.getView(R.id.label).setBackground(shape);
        } else {
            // When parseColor yields null, the default label_bg background is restored, so a
            // recycled cell loses the previous item's color.
            helper.getView(R.id.label).setBackgroundResource(R.drawable.label_bg);
        }

        FlexboxLayout tagLayout = helper.getView(R.id.tagLayout);
        // The tag row is cleared on every bind because recycled cells still hold the previous
        // item's tags. Tags are then added in order: own-shop, trade type, promotion label.
        tagLayout.removeAllViews();
        if (item.optInt("is_own_shop") == 1) {
            tagLayout.addView(ShopHelper.createOwnShopTags(mContext, "自营"));
        }
        if (!ShopHelper.isEmpty(item.optString("trade_type"))) {
            tagLayout.addView(ShopHelper.createOwnShopTags(mContext, item.optString("trade_type")));
        }
        JSONObject pi = item.optJSONObject("promotion_info");
        // The promotion tag is added whenever promotion_info is an object, even if its
        // goods_promo_label is missing and optString gives "".
        if (pi != null) {
            tagLayout.addView(ShopHelper.createGoodsTags(mContext, pi.optString("goods_promo_label")));
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.showGoods(mContext, item.optString("goods_id"));
            }
        });

        helper.getView(R.id.addCart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShopHelper.isLogin()) {
                    Map<String, String> params = new HashMap<>();
                    // The quantity is always "1". Each tap sends a separate add-to-cart request.
                    params.put("num", "1");
                    params.put("goods_id", item.optString("goods_id"));
                    params.put("promo_flag", promo_flag);
                    ShopHelper.addMatchCart(params);
                } else {
                    ShopHelper.goLogin(mContext);
                }
            }
        });
    }
}
