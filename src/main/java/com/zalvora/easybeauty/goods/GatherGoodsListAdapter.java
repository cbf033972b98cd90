/*
 * Binds goods JSON objects into list rows. Each row shows the goods and country images, the
 * country name, the category, the goods name, the ad text, the promotion price and market price
 * with the currency symbol, an optional colored label, and a tag row. Tapping the row opens the
 * goods page. The cart button adds one unit tagged with promo_flag when the user is logged in, and
 * opens login otherwise. Every field is reset on each bind so recycled rows show no stale data.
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

public class GatherGoodsListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    /**
     * Read at click time, so setPromo_flag can be called after rows are bound. If it is never set,
     * null goes into the cart params.
     */
    String promo_flag;
    private String keyword;
    private boolean fromSearch = false;


    public GatherGoodsListAdapter(List<JSONObject> data) {
        super(R.layout.gather_listview_goods_item, data);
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

        // An explicit "" clears any country name left over from the item this recycled row showed
        // before.
        if (ShopHelper.isEmpty(item.optString("import_country_name"))) {
            helper.setText(R.id.countryName, "");
        } else {
            helper.setText(R.id.countryName, item.optString("import_country_name"));
        }

        // optString yields "" when gc_name is missing, so the category text is cleared in that
        // case as well.
        helper.setText(R.id.categoryName, item.optString("gc_name"));
        helper.setText(R.id.goodsName, item.optString("goods_name"));
        // An empty goods_ad clears the description instead of leaving the previous row's text.
        if (ShopHelper.isEmpty(item.optString("goods_ad"))) {
            helper.setText(R.id.goodsDesc, "");
        } else {
            helper.setText(R.id.goodsDesc, item.optString("goods_ad"));
        }
        // A missing price field leaves only the currency symbol, since optString returns "".
        helper.setText(R.id.price, ShopHelper.getSymbol() + item.optString("goods_promotion_price"));
        helper.setText(R.id.originPrice, ShopHelper.getSymbol() + item.optString("goods_marketprice"));

        // The label needs goods_tag both present and non-empty. Otherwise the label is hidden, but
        // its background is still updated below.
        if (item.has("goods_tag") && !ShopHelper.isEmpty(item.optString("goods_tag"))) {
            helper.setVisible(R.id.label, true);
            helper.setText(R.id.label, item.optString("goods_tag"));
        } else {
            helper.setVisible(R.id.label, false);
        }
        Integer color = ShopHelper.parseColor(item.optString("goods_tag_color"));
        // mutate() gives this view its own drawable state, so setColor does not recolor other rows
        // that share the background. The cast assumes both the layout background and label_bg are
        // GradientDrawables.
        GradientDrawable shape = (GradientDrawable) helper.getView(R.id.label).getBackground().mutate();
        if (color != null) {
            shape.setColor(color);
            helper.getView(R.id.label).setBackground(shape);
        } else {
            // Falls back to label_bg when parseColor yields null, undoing any color from an
            // earlier bind.
            helper.getView(R.id.label).setBackgroundResource(R.drawable.label_bg);
        }

        FlexboxLayout tagLayout = helper.getView(R.id.tagLayout);
        // Clearing first matters because recycled rows still hold the previous item's tags. They
        // are then added in order: own-shop, trade type, promotion label.
        tagLayout.removeAllViews();
        if (item.optInt("is_own_shop") == 1) {
            tagLayout.addView(ShopHelper.createOwnShopTags(mContext, "自营"));
        }
        if (!ShopHelper.isEmpty(item.optString("trade_type"))) {
            tagLayout.addView(ShopHelper.createOwnShopTags(mContext, item.optString("trade_type")));
        }
        JSONObject pi = item.optJSONObject("promotion_info");
        // The promotion tag is added whenever promotion_info is an object, even if
        // goods_promo_label is missing and becomes "".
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
                // Without a login the request is not sent; the user is taken to login and must tap
                // the button again afterwards.
                if (ShopHelper.isLogin()) {
                    Map<String, String> params = new HashMap<>();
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
