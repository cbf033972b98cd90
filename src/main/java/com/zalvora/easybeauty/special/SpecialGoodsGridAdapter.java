/*
 * Binds JSON goods objects to the special_view_good_grid_item layout. Name, ad line and goods tag
 * are shown or hidden depending on whether each string is empty, then prices, image and a
 * promotion label line are added in the same way as SpecialGoodsAdapter. The add-to-cart button
 * depends on login state. With a login key it calls ShopHelper.addCart. Without one it updates the
 * in-memory cart held in Global (the item count, the cartlist string and the store-grouped
 * cartListBeanArrayList) and then records the addition through ShopHelper.addCartTrack.
 */
package com.zalvora.easybeauty.special;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.CartListBean;
import com.zalvora.easybeauty.common.Global;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SpecialGoodsGridAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public SpecialGoodsGridAdapter(List<JSONObject> data) {
        super(R.layout.special_view_good_grid_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject jsonObject) {
        // Holders are reused, so each branch sets visibility both ways; otherwise a recycled row
        // could keep the previous item's hidden or shown state.
        if (!ShopHelper.isEmpty(jsonObject.optString("goods_name"))){
            helper.setText(R.id.secondTitle,jsonObject.optString("goods_name"));
            helper.getView(R.id.secondTitle).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.secondTitle).setVisibility(View.GONE);
        }

        if (!ShopHelper.isEmpty(jsonObject.optString("goods_ad"))){
            helper.setText(R.id.title,jsonObject.optString("goods_ad"));
            helper.getView(R.id.title).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.title).setVisibility(View.GONE);
        }

        if (!ShopHelper.isEmpty(jsonObject.optString("goods_tag"))) {
            helper.setText(R.id.goodsTag, jsonObject.optString("goods_tag"));
            helper.getView(R.id.goodsTag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.goodsTag).setVisibility(View.GONE);
        }
        final Integer tagColor = ShopHelper.parseColor(jsonObject.optString("goods_tag_color"));
        // The mutated drawable belongs to this tag alone, so the tint applied below stays local to
        // this item.
        GradientDrawable drawable = (GradientDrawable) helper.getView(R.id.goodsTag).getBackground().mutate();
        if (tagColor != null) {
            drawable.setColor(tagColor);
            helper.getView(R.id.goodsTag).setBackground(drawable);
        } else {
            // Setting the resource again also replaces any tint left on a recycled holder by an
            // earlier item.
            helper.getView(R.id.goodsTag).setBackgroundResource(R.drawable.shape_frame_cross_purple);
        }

        // These are captured as finals for the click listeners below, and the guest cart entry is
        // built from them.
        final String goodId = jsonObject.optString("goods_id");
        final String goodsImage = jsonObject.optString("goods_image");
        final String goodsName = jsonObject.optString("goods_name");
        final String storeId = jsonObject.optString("store_id");
        final String storeName = jsonObject.optString("store_name");
        helper.setText(R.id.price, ShopHelper.getSymbol() + jsonObject.optString("goods_promotion_price"));
        helper.setText(R.id.originPrice, ShopHelper.getSymbol() + jsonObject.optString("goods_marketprice"));
        ShopHelper.loadImage(mContext, (ImageView) helper.getView(R.id.image), goodsImage);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.showGoods(mContext, goodId);
            }
        };
        helper.itemView.setOnClickListener(onClickListener);

        //处理标签
        StringBuffer labelText = new StringBuffer();
        // Same labelling as SpecialGoodsAdapter: a missing promotion type gives 0 and no label,
        // then have_gift and group_flag (numeric 1 here) add labels joined by "|".
        switch (jsonObject.optInt("goods_promotion_type")) {
            case 1: {
                labelText.append("团购");
            }
            break;
            case 2: {
                labelText.append("限时折扣");
            }
            break;
            case 3: {
                labelText.append("限时购");
            }
            break;
            case 4: {
                labelText.append("闪购");
            }
            break;
            case 5: {
                labelText.append("限时购");
            }
            break;

        }
        if (jsonObject.optInt("have_gift") == 1) {
            if (labelText.length() > 0) {
                labelText.append("|");
            }
            labelText.append("赠");
        }
        if (jsonObject.optInt("group_flag") == 1) {
            if (labelText.length() > 0) {
                labelText.append("|");
            }
            labelText.append("降");
        }
        // The assembled text decides visibility, so an item with none of the promotion, gift or
        // drop values has the label row hidden.
        if (ShopHelper.isEmpty(labelText.toString())) {
            helper.getView(R.id.goodsCoupeTag).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.goodsCoupeTag).setVisibility(View.VISIBLE);
            helper.setText(R.id.goodsCoupeTag, labelText.toString());
        }

        helper.setOnClickListener(R.id.addCart, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty login key means a guest session, so the item is added to the local cart
                // held in Global instead of through ShopHelper.addCart.
                if (ShopHelper.isEmpty(MainApplication.getInstance().getLoginKey())) {
                    ShopHelper.showByMessage(mContext, "添加购物车成功");
                    // The count is raised before the broadcast with action "22" is sent, so any
                    // receiver that reads Global.cartnum gets the new value.
                    Global.cartnum++;
                    Intent intent = new Intent("22");
                    mContext.sendBroadcast(intent);
                    StringBuffer cartlist = new StringBuffer(Global.cartlist);
                    // Each addition appends "goodsId,1|", so adding goods 42 twice yields
                    // "42,1|42,1|" rather than a merged quantity.
                    cartlist.append(goodId + "," + 1 + "|");
                    Global.cartlist = cartlist.substring(0, cartlist.length());
                    CartListBean.GoodsBean goodsBean = new CartListBean.GoodsBean();
                    goodsBean.setGoods_image_url(goodsImage);
                    goodsBean.setGoods_id(goodId);
                    // Price and total both take the promotion price, which matches the quantity of
                    // 1.
                    goodsBean.setGoods_price(jsonObject.optString("goods_promotion_price"));
                    goodsBean.setGoods_num("1");
                    goodsBean.setGoods_name(goodsName);
                    goodsBean.setStore_name(jsonObject.optString("store_name"));
                    goodsBean.setStore_id(jsonObject.optString("store_id"));
                    // The cart id is goods_id with "1" appended; for example, goods 42 gives cart
                    // id "421".
                    goodsBean.setCart_id(goodId + "1");
                    goodsBean.setGoods_total(jsonObject.optString("goods_promotion_price"));
                    goodsBean.setGoods_spec("");
                    // Scans every store and every goods group for the same goods_id. A match adds
                    // this quantity to the stored count as integers, so "2" becomes "3", and marks
                    // the goods as present. A stored count that is not an integer makes
                    // Integer.valueOf throw NumberFormatException.
                    boolean isHaveSameGood = false;
                    for (int i = 0; i < Global.cartListBeanArrayList.size(); i++) {
                        CartListBean cartListBeanc = Global.cartListBeanArrayList.get(i);
                        for (int j = 0; j < cartListBeanc.getGoods().size(); j++) {
                            CartListBean.GoodsBeanList goodsBeanListc = cartListBeanc
                                    .getGoods().get(j);
                            int length = goodsBeanListc.getList().size();
                            for (int k = 0; k < length; k++) {
                                if (goodId.equals(goodsBeanListc.getList().get(k).getGoods_id())) {
                                    goodsBeanListc.getList().get(k).setGoods_num(""
                                            + (Integer.valueOf(goodsBeanListc.getList().get(k).getGoods_num())
                                            + Integer.valueOf(goodsBean.getGoods_num())));
                                    isHaveSameGood = true;
                                    break;
                                }
                            }
                        }
                    }
                    // New goods go into a single-item goods group. The group is appended to the
                    // first store whose store_id equals this item's, or else to a new store entry
                    // carrying store_id and store_name.
                    if (!isHaveSameGood) {
                        List<CartListBean.GoodsBean> goodsList = new ArrayList<CartListBean.GoodsBean>();
                        goodsList.add(goodsBean);
                        boolean isHaveStore = false;
                        for (int i = 0; i < Global.cartListBeanArrayList.size(); i++) {
                            if (Global.cartListBeanArrayList.get(i).getStore_id().equals(storeId)) {
                                CartListBean.GoodsBeanList goodsBeanList = new CartListBean.GoodsBeanList();
                                goodsBeanList.setList(goodsList);
                                List<CartListBean.GoodsBeanList> goodsBeanListList = new ArrayList<CartListBean.GoodsBeanList>();
                                goodsBeanListList.add(goodsBeanList);
                                Global.cartListBeanArrayList.get(i).getGoods().addAll(goodsBeanListList);
                                isHaveStore = true;
                                break;
                            }
                        }
                        if (!isHaveStore) {
                            CartListBean cartListBean = new CartListBean();
                            cartListBean.setStore_id(storeId);
                            cartListBean.setStore_name(storeName);
                            CartListBean.GoodsBeanList goodsBeanList = new CartListBean.GoodsBeanList();
                            goodsBeanList.setList(goodsList);
                            List<CartListBean.GoodsBeanList> goodsBeanListList = new ArrayList<CartListBean.GoodsBeanList>();
                            goodsBeanListList.add(goodsBeanList);
                            cartListBean.setGoods(goodsBeanListList);
                            Global.cartListBeanArrayList.add(cartListBean);
                        }
                    }
                    // Tracking runs on every guest add, whether the goods was merged into an
                    // existing entry or newly inserted.
                    ShopHelper.addCartTrack(goodId, "1");
                } else {
                    // Logged-in adds go through ShopHelper.addCart with quantity 1, and this
                    // method leaves Global untouched on that path.
                    ShopHelper.addCart(mContext, MainApplication.getInstance(), jsonObject.optString("goods_id"), 1);
                }
            }
        });

    }
}
