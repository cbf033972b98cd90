/*
 * Binds each goods JSON object to a row of a BaseQuickAdapter-driven list. convert fills the
 * images, country, category, name, ad text, description line, prices, a coloured label and a flex
 * row of tag chips, then makes the row open the goods by goods_id. Fields are read through
 * org.json opt* calls, so absent keys come back as "", 0 or false. Rows are recycled, so each bind
 * rewrites the views it uses; when no chip applies, the tag row stays empty.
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

import java.util.List;

import org.json.JSONObject;

public class GoodsListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    private boolean fromSearch = false;
    private String keyword;

    public GoodsListAdapter(List<JSONObject> list){
        // Every id looked up in convert must exist in this row layout; the list becomes the
        // adapter's data.
        super(R.layout.new_listview_goods_item, list);
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    public void setFromSearch(boolean fromSearch){
        this.fromSearch = fromSearch;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        ImageView image = (ImageView)helper.getView(R.id.image);
        ImageView countryImage = (ImageView)helper.getView(R.id.countryImage);
        ShopHelper.loadImage(mContext, image, item.optString("goods_image_url"));
        // optString turns a missing image key into "", so loadImage is never handed null here.
        ShopHelper.loadImage(mContext, countryImage, item.optString("import_country_img"));

        if(ShopHelper.isEmpty(item.optString("import_country_name"))){
            helper.setText(R.id.countryName, "");
        }else{
            helper.setText(R.id.countryName, item.optString("import_country_name"));
        }

        // gc_name is written directly, so a missing key shows an empty category rather than the
        // previous row's.
        helper.setText(R.id.categoryName, item.optString("gc_name"));

        helper.setText(R.id.goodsName, item.optString("goods_name"));

        // Both branches write text, so a recycled row cannot keep the previous item's ad line.
        if(ShopHelper.isEmpty(item.optString("goods_ad"))){
            helper.setText(R.id.goodsDesc, "");
        }else{
            helper.setText(R.id.goodsDesc, item.optString("goods_ad"));
        }

        String goodsDescText = item.optString("goods_tag_des");
        // Empty description text hides the line with GONE so it takes no space; otherwise the text
        // is shown.
        if(ShopHelper.isEmpty(goodsDescText)){
            helper.setGone(R.id.goodsDescText, false);
        }else{
            helper.setGone(R.id.goodsDescText, true);
            helper.setText(R.id.goodsDescText, goodsDescText);
        }


        // The ShopHelper symbol prefixes the raw promotion price string; with symbol S, "59.90"
        // becomes "S59.90", and a missing price shows only S.
        helper.setText(R.id.price, ShopHelper.getSymbol() + item.optString("goods_promotion_price"));

        // setGone(id, false) hides the market price for prescription drugs; every other item shows
        // the symbol plus goods_marketprice.
        if(item.optInt("is_prescription_drug") == 1){
            helper.setGone(R.id.originPrice, false);
        }else{
            helper.setGone(R.id.originPrice, true);
            helper.setText(R.id.originPrice, ShopHelper.getSymbol() + item.optString("goods_marketprice"));
        }

        // The label turns INVISIBLE, not GONE, when goods_tag is missing or empty, so it keeps its
        // space.
        if(item.has("goods_tag") && !ShopHelper.isEmpty(item.optString("goods_tag"))){
            helper.setVisible(R.id.label, true);
            helper.setText(R.id.label, item.optString("goods_tag"));
        }else{
            helper.setVisible(R.id.label, false);
        }

        // A usable colour tints the label background; a null colour restores label_bg.
        Integer color = ShopHelper.parseColor(item.optString("goods_tag_color"));
        // mutate keeps the tint from reaching other views that share this drawable; the cast needs
        // the current background, label_bg included, to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable)helper.getView(R.id.label).getBackground().mutate();
        if(color != null){
            drawable.setColor(color);
            helper.getView(R.id.label).setBackground(drawable);
        }else{
            helper.getView(R.id.label).setBackgroundResource(R.drawable.label_bg);
        }

        FlexboxLayout tagLayout = (FlexboxLayout) helper.getView(R.id.tagLayout);
        // Clearing first stops chips left from a recycled row's earlier item from piling up.
        tagLayout.removeAllViews();

        // Own-shop and trade_type chips are independent of each other and are added before any
        // flag chip.
        if (1 == item.optInt("is_own_shop")){
            View tagView = ShopHelper.createOwnShopTags(mContext, "自营");
            tagLayout.addView(tagView);
        }
        if (!ShopHelper.isEmpty(item.optString("trade_type"))){
            View tagView = ShopHelper.createOwnShopTags(mContext, item.optString("trade_type"));
            tagLayout.addView(tagView);
        }

        // The else-if chain adds at most one flag chip, taking the first true flag in order;
        // group_flag true with is_virtual 1 yields only "降".
        if(item.optBoolean("sole_flag")){
            View tagView = ShopHelper.createGoodsTags(mContext, "手机专享");
            tagLayout.addView(tagView);
        }else if(item.optBoolean("group_flag")){
            View tagView = ShopHelper.createGoodsTags(mContext, "降");
            tagLayout.addView(tagView);
        }else if(item.optBoolean("xianshi_flag")){
            View tagView = ShopHelper.createGoodsTags(mContext, "降");
            tagLayout.addView(tagView);
        }else if(item.optInt("is_appoint") == 1){
            View tagView = ShopHelper.createGoodsTags(mContext, "预");
            tagLayout.addView(tagView);
        }else if(item.optInt("is_fcode") == 1){
            View tagView = ShopHelper.createGoodsTags(mContext, "F");
            tagLayout.addView(tagView);
        }else if(item.optInt("is_presell") == 1){
            View tagView = ShopHelper.createGoodsTags(mContext, "预");
            tagLayout.addView(tagView);
        }else if(item.optInt("is_virtual") == 1){
            View tagView = ShopHelper.createGoodsTags(mContext, "虚");
            tagLayout.addView(tagView);
        }else if(item.optInt("have_gift") == 1){
            View tagView = ShopHelper.createGoodsTags(mContext, "赠");
            tagLayout.addView(tagView);
        }


        // With promotion_type present and non-empty, optInt maps a numeric string such as "4" to
        // case 4, and a word like "sole" to 0, which lands in default to be matched as text.
        if(item.has("promotion_type") && !ShopHelper.isEmpty(item.optString("promotion_type"))){
            switch (item.optInt("promotion_type")){
                case 1:// 团购
                    View tagView = ShopHelper.createGoodsTags(mContext, "团购");
                    tagLayout.addView(tagView);
                    break;
                case 2:// 限时折扣
                    View tagView2 = ShopHelper.createGoodsTags(mContext, "限时折扣");
                    tagLayout.addView(tagView2);
                    break;
                case 3:
                    View tagView3 = ShopHelper.createGoodsTags(mContext, "限时购");
                    tagLayout.addView(tagView3);
                    break;
                case 4:// 闪购
                    View tagView4 = ShopHelper.createGoodsTags(mContext, "闪购");
                    tagLayout.addView(tagView4);
                    break;
                case 5:// 限时购
                    View tagView5 = ShopHelper.createGoodsTags(mContext, "限时购");
                    tagLayout.addView(tagView5);
                    break;
                default: // 0 普通，判断promotion_type
                    // "member" uses the item's own title as the chip text and "sole" shows "手机专享";
                    // other texts add nothing.
                    if("member".equals(item.optString("promotion_type"))){
                        View tagView6 = ShopHelper.createGoodsTags(mContext, item.optString("title"));
                        tagLayout.addView(tagView6);
                    }else if("sole".equals(item.optString("promotion_type"))){
                        View tagView6 = ShopHelper.createGoodsTags(mContext, "手机专享");
                        tagLayout.addView(tagView6);
                    }
                    break;
            }
        }else{
            // goods_promotion_type is read only when promotion_type is absent or empty; a missing
            // value reads as 0, and values outside 0 to 5 add nothing.
            switch (item.optInt("goods_promotion_type")){
                // 0 and 1 share the member and sole string checks, but only 1 reaches the "团购"
                // chip, so 0 alone adds nothing.
                case 0:
                case 1:
                    if("member".equals(item.optString("promotion_type"))){
                        View tagView6 = ShopHelper.createGoodsTags(mContext, item.optString("title"));
                        tagLayout.addView(tagView6);
                    }else if("sole".equals(item.optString("promotion_type"))){
                        View tagView6 = ShopHelper.createGoodsTags(mContext, "手机专享");
                        tagLayout.addView(tagView6);
                    }else if(item.optInt("goods_promotion_type") == 1){
                        View tagView = ShopHelper.createGoodsTags(mContext, "团购");
                        tagLayout.addView(tagView);
                    }
                    break;
                case 2:// 限时折扣
                    View tagView2 = ShopHelper.createGoodsTags(mContext, "限时折扣");
                    tagLayout.addView(tagView2);
                    break;
                case 3:
                    View tagView3 = ShopHelper.createGoodsTags(mContext, "限时购");
                    tagLayout.addView(tagView3);
                    break;
                case 4:// 闪购
                    View tagView4 = ShopHelper.createGoodsTags(mContext, "闪购");
                    tagLayout.addView(tagView4);
                    break;
                case 5:// 限时购
                    View tagView5 = ShopHelper.createGoodsTags(mContext, "限时购");
                    tagLayout.addView(tagView5);
                    break;
            }
        }
        // The listener is replaced on every bind, so a recycled row always opens the goods_id of
        // its current item.
        helper.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                ShopHelper.showGoods(mContext, item.optString("goods_id"));
            }
        });
    }
}
