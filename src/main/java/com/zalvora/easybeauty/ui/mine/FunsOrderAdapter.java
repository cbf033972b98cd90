/*
 * Renders a list of order rows from JSON objects in one of two layouts, chosen by the type value
 * at bind time. Type 4 binds a flat record keyed by refund_sn. Any other type binds an order with
 * buyer info and a goods list, showing either one goods block or a strip of thumbnails. Every row,
 * and every thumbnail, shares one click listener that opens FunsOrderDetailActivity with the
 * item's order_id and order_state. The extendObj set on the adapter is added as the "data" extra
 * when present.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.utils.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The type field is read each time convert runs, so after setType only rows bound later use the
 * new layout; rows already on screen keep theirs until they are rebound.
 */
public class FunsOrderAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    int type;
    JSONObject extendObj;

    public FunsOrderAdapter(List<JSONObject> data, int type) {
        super(R.layout.view_funs_order_item, data);
        this.type = type;
    }

    public JSONObject getExtendObj() {
        return extendObj;
    }

    /**
     * The listener reads extendObj when the click happens, not at bind time, so the object set
     * most recently is the one sent; null leaves the "data" extra out.
     */
    public void setExtendObj(JSONObject extendObj) {
        this.extendObj = extendObj;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {

        final View view = helper.getView(R.id.llLayout);

        // One listener instance serves the row, the multi-goods layout and every thumbnail added
        // below, so all of them open the same detail screen for this item.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FunsOrderDetailActivity.class);
                intent.putExtra("order_id", item.optString("order_id"));
                intent.putExtra("order_state", item.optInt("order_state"));
                if (extendObj != null) {
                    intent.putExtra("data", extendObj.toString());
                }
                mContext.startActivity(intent);
            }
        };

        helper.itemView.setOnClickListener(click);
        helper.getView(R.id.multyGoodsLayout).setOnClickListener(click);

        if (type == 4) {
            helper.getView(R.id.copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopHelper.clipboard(mContext, item.optString("refund_sn"));
                }
            });
            helper.getView(R.id.orderId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopHelper.clipboard(mContext, item.optString("refund_sn"));
                }
            });
            helper.setText(R.id.orderId, ("售后单号：" + item.optString("refund_sn")));

            helper.setText(R.id.orderState, item.optString("state_msg"));
            // add_time is multiplied by 1000 before TimeUtil.getDate formats it; for example
            // 1700000000 is passed on as 1700000000000.
            helper.setText(R.id.orderTime, TimeUtil.getDate(item.optLong("add_time") * 1000));

            helper.setText(R.id.earnings, ShopHelper.getSymbol() + item.optString("commission_deduct"));
            helper.setText(R.id.price, ShopHelper.getSymbol() + item.optString("refund_amount"));

            // In this adapter library, setGone(id, true) makes the view visible and false removes
            // it, so the single goods block is shown here and the thumbnail strip is hidden.
            helper.setGone(R.id.goodsLayout, true);
            helper.setGone(R.id.multyGoodsLayout, false);

            helper.setText(R.id.goodsName, item.optString("goods_name"));
            SimpleDraweeView draw = helper.getView(R.id.image);
            draw.setImageURI(item.optString("goods_image"));
            helper.setText(R.id.storeName, "所属店铺：" + item.optString("store_name"));
            helper.setText(R.id.orderCount, "数量：" + item.optString("goods_num"));

            helper.setGone(R.id.orderSn, true);
            helper.setText(R.id.orderSn, getSpan("所属单号：", item.optString("order_sn")));

            // This branch makes the row 70dp high and the other branch makes it 60dp; without the
            // reset, a recycled row would keep the height from its previous binding. The cast
            // requires llLayout's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = ShopHelper.dp2px(70);
            view.setLayoutParams(params);

            helper.setText(R.id.priceLable, "退款金额");
            helper.setText(R.id.earningsLable, "退款扣除金额");

        } else {
            helper.getView(R.id.copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopHelper.clipboard(mContext, item.optString("order_sn"));
                }
            });
            helper.getView(R.id.orderId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopHelper.clipboard(mContext, item.optString("order_sn"));
                }
            });
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = ShopHelper.dp2px(60);
            view.setLayoutParams(params);

            helper.setGone(R.id.orderSn, false);
            // If order_goods_list is absent, the buyer info and copy handlers are still bound, but
            // the goods, store, price and state views are left untouched.
            final JSONArray goods = item.optJSONArray("order_goods_list");
            JSONObject funs = item.optJSONObject("buyer_info");
            SimpleDraweeView avator = helper.getView(R.id.avator);
            avator.setImageURI(funs.optString("member_avatar"));
            helper.setText(R.id.name, funs.optString("member_name"));
            helper.setText(R.id.phone, funs.optString("member_mobile"));

            if (goods != null) {
                int length = goods.length();

                // Exactly one goods item uses the single-goods block; zero or two or more items
                // take the thumbnail branch, which with zero items just clears the strip.
                if (length == 1) {//一个商品
                    JSONObject goodsItem = goods.optJSONObject(0);
                    helper.setGone(R.id.goodsLayout, true);
                    helper.setGone(R.id.multyGoodsLayout, false);
                    helper.setText(R.id.goodsName, goodsItem.optString("goods_name"));
                    SimpleDraweeView goodsDraw = helper.getView(R.id.image);
                    goodsDraw.setImageURI(goodsItem.optString("goods_image"));
                    helper.setText(R.id.orderCount, "数量：" + goodsItem.optString("goods_num"));
                    helper.setText(R.id.orderTime, TimeUtil.getDate(item.optLong("add_time") * 1000));
                } else {
                    helper.setGone(R.id.goodsLayout, false);
                    helper.setGone(R.id.multyGoodsLayout, true);
                    LinearLayout goodsLinear = helper.getView(R.id.goodsLinear);
                    helper.setText(R.id.orderTimeMulty, TimeUtil.getDate(item.optLong("add_time") * 1000));

                    // The recycled holder may still hold thumbnails from an earlier item, so they
                    // are removed before this item's goods are added.
                    goodsLinear.removeAllViews();
                    for (int i = 0; i < length; i++) {
                        JSONObject goodsItem = goods.optJSONObject(i);
                        SimpleDraweeView goodsDraw = new SimpleDraweeView(mContext);
                        LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(
                                ShopHelper.dp2px(70), ShopHelper.dp2px(70));
                        thumbParams.rightMargin = ShopHelper.dp2px(10);
                        goodsDraw.setImageURI(goodsItem.optString("goods_image"));
                        goodsDraw.setOnClickListener(click);
                        goodsLinear.addView(goodsDraw, thumbParams);
                    }

                }

                helper.setText(R.id.storeName, "所属店铺：" + item.optString("store_name"));
                helper.setText(R.id.orderId, "订单编号：" + item.optString("order_sn"));
                helper.setText(R.id.orderState, item.optString("order_state_msg"));

                helper.setText(R.id.price, ShopHelper.getSymbol() + item.optString("order_amount"));
                // When order_state is 10, the price label switches and earnings is fixed at symbol
                // plus "0.00"; otherwise the commission field is shown.
                if (item.optInt("order_state") == 10) {
                    helper.setText(R.id.priceLable, "应付金额");
                    helper.setText(R.id.earnings, ShopHelper.getSymbol() + "0.00");
                } else {
                    helper.setText(R.id.priceLable, "付款金额");
                    helper.setText(R.id.earnings, ShopHelper.getSymbol() + item.optString("commission"));
                }

            }
        }
    }

    /**
     * Colours only the prefix. For prefix "所属单号：" (5 chars) and value "12345", txt has 10 chars,
     * so length = 10 − 5 = 5 and chars 0–4 get the colour. The value keeps the view's default
     * colour.
     */
    private SpannableString getSpan(String txt, String value) {
        txt = txt + value;
        SpannableString ss = new SpannableString(txt);
        int length = (txt.length() - value.length());
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.cl_333333)), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }


}
