/*
 * Shows the commission detail of one order, identified by the order_id and order_state extras that
 * the list adapter sends. onCreate binds the views, sets up the goods list and starts a single
 * asynchronous POST. The callback fills the orderer, inviter, price, fee and settlement views, and
 * fills the goods adapter. It also stores orderSnString and the settlement fields on the activity.
 * copy() and onViewClicked read those stored fields, so they only carry loaded values once the
 * response has been handled. The order_state extra, not the response, decides several visibility
 * and label choices. This includes the label in the inner goods adapter, which reads the outer
 * field.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.TypefaceTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FunsOrderDetailActivity extends BaseActivity {


    @BindView(R.id.funsAvator)
    SimpleDraweeView funsAvator;
    @BindView(R.id.funsName)
    TypefaceTextView funsName;
    @BindView(R.id.funsRole)
    TypefaceTextView funsRole;
    @BindView(R.id.orderTime)
    TypefaceTextView orderTime;
    @BindView(R.id.orderSn)
    TextView orderSn;
    @BindView(R.id.fee)
    TypefaceTextView fee;
    @BindView(R.id.total)
    TypefaceTextView total;
    @BindView(R.id.disCount)
    TypefaceTextView disCount;
    @BindView(R.id.dataView)
    RecyclerView dataView;
    @BindView(R.id.orderAvator)
    SimpleDraweeView orderAvator;
    @BindView(R.id.orderName)
    TypefaceTextView orderName;
    @BindView(R.id.orderRole)
    TypefaceTextView orderRole;
    @BindView(R.id.orderTel)
    TypefaceTextView orderTel;
    @BindView(R.id.funsTel)
    TypefaceTextView funsTel;
    @BindView(R.id.orderPrice)
    TextView orderPrice;
    @BindView(R.id.orderFinancialState)
    TextView orderFinancialState;
    @BindView(R.id.orderPayState)
    TextView orderPayState;
    @BindView(R.id.orderTotal)
    TypefaceTextView orderTotal;
    @BindView(R.id.orderState)
    TextView orderState;
    @BindView(R.id.viewOrder)
    TypefaceTextView viewOrder;
    @BindView(R.id.orderStateLayout)
    View orderStateLayout;
    @BindView(R.id.tuiLayout)
    View tuiLayout;
    Adapter mAdapter;
    String settlement_id, order_id, extendString;

    /**
     * These fields start as null and are set only in the success path of the load callback;
     * onViewClicked sends them on to FunsOrderActivity.
     */
    String settlement_time, settlement_amount, after_tax_settlement_amount, settlement_type, typeName, month, orderSnString;
    int order_state;

    /**
     * Copies orderSnString, which holds the order_sn from the response; before the response
     * arrives it is still null.
     */
    @OnClick({R.id.orderSn_, R.id.copy})
    public void copy() {
        ShopHelper.clipboard(this, orderSnString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funs_order_detail);
        ButterKnife.bind(this);

        order_id = getIntent().getStringExtra("order_id");
        extendString = getIntent().getStringExtra("data");
        // The extra defaults to 0 when absent, which takes the non-10 path everywhere order_state
        // is tested.
        order_state = getIntent().getIntExtra("order_state", 0);

        fullScreen(this);

        setCommonHeader("任务订单明细");

        // The adapter must exist before loadData, because the callback calls setNewData on
        // mAdapter.
        initAdapter();
        loadData();
        if (order_state == 10) {
            tuiLayout.setVisibility(View.GONE);
        } else {
            tuiLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initAdapter() {
        mAdapter = new Adapter(new ArrayList<JSONObject>());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        dataView.setLayoutManager(manager);
        dataView.setAdapter(mAdapter);
        // Nested scrolling is disabled, so the list does not send nested scroll events to a
        // scrolling parent.
        dataView.setNestedScrollingEnabled(false);
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The request sends the login key from MainApplication together with the order id from the
        // intent.
        map.put("key", MainApplication.getInstance().getLoginKey());
        map.put("order_id", order_id);

        RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/Settlement/getOrderCommissionDetail", map, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    // Only response code 200 is parsed; any other code is handed to
                    // ShopHelper.showApiError with the raw JSON.
                    if (data.getCode() == 200) {
                        JSONObject json = new JSONObject(data.getJson());
                        JSONObject orderer = json.optJSONObject("member");
                        orderAvator.setImageURI(orderer.optString("member_avater"));

                        // Only the exact strings "VIP" and "VP" are shown as they are; any other
                        // level, including an empty one, shows the fixed fallback label.
                        if (orderer.optString("member_level").equals("VIP") || orderer.optString("member_level").equals("VP")) {
                            orderRole.setText(orderer.optString("member_level"));
                        } else {
                            orderRole.setText("普通");
                        }
                        orderName.setText(orderer.optString("member_name"));
                        orderTel.setText(orderer.optString("member_mobile"));

                        JSONObject funs = json.optJSONObject("invite_member");
                        funsAvator.setImageURI(funs.optString("member_avater"));

                        if (funs.optString("member_level").equals("VIP") || funs.optString("member_level").equals("VP")) {
                            funsRole.setText(funs.optString("member_level"));
                        } else {
                            funsRole.setText("普通");
                        }

                        funsName.setText(funs.optString("member_name"));
                        funsTel.setText(funs.optString("member_mobile"));

                        JSONObject orders = json.optJSONObject("orders");
                        orderSnString = orders.optString("order_sn");
                        orderSn.setText("订单编号：" + orders.optString("order_sn"));
                        orderPayState.setText(orders.optString("order_state"));

                        // This test uses order_state_code from the response, while other places on
                        // this screen test the order_state extra. The two can disagree.
                        if (orders.optInt("order_state_code") == 10) {
                            String txt = ShopHelper.getSymbol() + "0.00";
                            String priceText = "实付金额 " + txt;
                            SpannableString ss = new SpannableString(priceText);
                            // The span covers just the amount. If the symbol is one char and the
                            // price is "12.50", txt is 6 chars and sits after the 5-char prefix,
                            // so chars 5–10 are set to 16dp and black.
                            ss.setSpan(new AbsoluteSizeSpan(16, true), priceText.indexOf(txt), priceText.indexOf(txt) + txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(Color.BLACK), priceText.indexOf(txt), priceText.indexOf(txt) + txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            orderPrice.setText(ss);
                        } else {
                            String txt = ShopHelper.getSymbol() + orders.optString("order_pay_price");
                            String priceText = "实付金额 " + txt;
                            SpannableString ss = new SpannableString(priceText);
                            ss.setSpan(new AbsoluteSizeSpan(16, true), priceText.indexOf(txt), priceText.indexOf(txt) + txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(Color.BLACK), priceText.indexOf(txt), priceText.indexOf(txt) + txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            orderPrice.setText(ss);
                        }

                        orderTime.setText("下单时间：" + orders.optString("create_time"));
                        fee.setText("运费：" + ShopHelper.getSymbol() + orders.optString("shipping_fee") + "    税费：" + ShopHelper.getSymbol() + orders.optString("tax_money"));
                        total.setText(ShopHelper.getSymbol() + orders.optString("commission_total_money"));
                        disCount.setText("-" + ShopHelper.getSymbol() + orders.optString("commission_deduct"));

                        // Uses the intent's order_state, so an order passed in with 10 shows a
                        // zero total whatever order_commission holds.
                        if (order_state == 10) {
                            orderTotal.setText(ShopHelper.getSymbol() + "0.00");
                        } else {
                            orderTotal.setText(ShopHelper.getSymbol() + orders.optString("order_commission"));
                        }

                        String status = "";
                        JSONObject settlement = json.optJSONObject("settlement");
                        int state = settlement.optInt("settlement_state");
                        // States 1, 2 and 3 show the viewOrder button. Any other value, including
                        // 0 when the field is missing, shows the pending text, hides the button
                        // and centres orderFinancialState.
                        switch (state) {
                            case 1:
                                status = "财务核算中";
                                viewOrder.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                status = "打款中";
                                viewOrder.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                status = "已发放";
                                viewOrder.setVisibility(View.VISIBLE);
                                break;
                            default:
                                status = "待发放";
                                viewOrder.setVisibility(View.GONE);
                                orderFinancialState.setGravity(Gravity.CENTER);
                                break;
                        }

                        // For order_state 10 the settlement status views are hidden, so the status
                        // computed above is not displayed.
                        if (order_state == 10) {
                            orderState.setVisibility(View.GONE);
                            orderStateLayout.setVisibility(View.GONE);
                        } else {
                            orderState.setVisibility(View.VISIBLE);
                            orderStateLayout.setVisibility(View.VISIBLE);
                            orderState.setText(" 本单奖励结算状态：" + status);
                            orderFinancialState.setText("本单奖励结算状态：" + status);
                        }
                        settlement_id = settlement.optString("settlement_id");

                        settlement_type = settlement.optString("settlement_type");

                        JSONArray jsArray = json.optJSONArray("goods");
                        // setNewData replaces the adapter's list with the "goods" array converted
                        // to JSON objects.
                        mAdapter.setNewData(ShopHelper.jsonArray2List(jsArray));
                        mAdapter.notifyDataSetChanged();

                        // These values are kept only for onViewClicked, which puts time, amount
                        // and after-tax amount into the "commission" array in that order.
                        JSONObject commission = json.optJSONObject("settlement_info");
                        typeName = commission.optString("type_name");
                        settlement_time = commission.optString("settlement_time");
                        settlement_amount = commission.optString("settlement_amount");
                        after_tax_settlement_amount = commission.optString("after_tax_settlement_amount");
                        month = commission.optString("month");


                    } else {
                        ShopHelper.showApiError(FunsOrderDetailActivity.this, data.getJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens FunsOrderActivity for the stored settlement; saleType is 5 when settlement_type equals
     * "handle" and 6 for any other value.
     */
    @OnClick(R.id.viewOrder)
    public void onViewClicked() {
        Intent intent = new Intent(getApplicationContext(), FunsOrderActivity.class);
        intent.putExtra("settlement_id", settlement_id);
        intent.putExtra("type_name", typeName);

        if (settlement_type.equals("handle")) {
            intent.putExtra("commission", new String[]{settlement_time, settlement_amount, after_tax_settlement_amount});
        } else {
            intent.putExtra("commission", new String[]{settlement_time, settlement_amount, after_tax_settlement_amount});
        }
        intent.putExtra("saleType", settlement_type.equals("handle") ? 5 : 6);
        startActivity(intent);
    }

    /**
     * An inner class, so convert can read the activity's order_state to pick the price label.
     */
    class Adapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        public Adapter(List<JSONObject> data) {
            super(R.layout.view_funs_order_detail_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JSONObject item) {

            ImageView pic = helper.getView(R.id.image);
            ShopHelper.loadImage(pic, item.optString("goods_image"));

            // refund_state 0 hides the frame tag; values 1 to 4 pick the array entry at
            // refundState − 1, so 1 shows the first label and 4 the last.
            int refundState = item.optInt("refund_state");
            final String[] status = new String[]{
                    "申退中", "部分申退中", "已申退", "部分已申退"
            };

            if (refundState == 0) {
                helper.setGone(R.id.frame, false);
            } else {
                helper.setGone(R.id.frame, true);
                helper.setText(R.id.frame, status[refundState - 1]);
            }

            helper.setText(R.id.name, item.optString("goods_name"));
            helper.setText(R.id.num, "数量：" + item.optString("goods_num"));
            String txt = ShopHelper.getSymbol() + item.optString("goods_pay_price");
            String txtPraticipate = ShopHelper.getSymbol() + item.optString("goods_commission_money");
            String priceText = "";
            if(order_state == 10){
                priceText = "应付金额";
            }else{
                priceText = "实付金额";
            }
            // Builds one line from the price label, the pay amount, a four-space gap and the
            // reward label with its amount. Spans are then placed with indexOf on each amount
            // string.
            priceText = priceText + txt + "    预估奖励" + txtPraticipate;
            SpannableString spannableString = new SpannableString(priceText);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), priceText.indexOf(txt), priceText.indexOf(txt) + txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // Refund state 3 strikes through the reward amount; every other state colours it with
            // the opaque ARGB value 0xFFFFB000 instead. Both cases size it to 14dp.
            if (refundState == 3) {
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), priceText.indexOf(txtPraticipate), priceText.indexOf(txtPraticipate) + txtPraticipate.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StrikethroughSpan(), priceText.indexOf(txtPraticipate), priceText.indexOf(txtPraticipate) + txtPraticipate.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            } else {
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), priceText.indexOf(txtPraticipate), priceText.indexOf(txtPraticipate) + txtPraticipate.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xFFFFB000), priceText.indexOf(txtPraticipate), priceText.indexOf(txtPraticipate) + txtPraticipate.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            helper.setText(R.id.price, spannableString);
        }
    }
}
