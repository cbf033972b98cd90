/*
 * Loads the refund form for the order or goods named by the intent, shows the goods, prefills the
 * amount with the most that may be refunded, lists the server's reasons, then posts the request.
 * formUrl, postUrl and refundType are the hooks subclasses override. onCreate starts loadForm,
 * whose answer feeds showForm, and commit reads the reason list, maxAmount and the inputs that
 * showForm filled. For a single goods, commit checks a reason and the amount before posting;
 * without orderGoodsId it posts only the order and the message.
 */
package com.zalvora.easybeauty.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.TuihuoAdapter;
import com.zalvora.easybeauty.bean.ReasonBean;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks a refund (money only) for one goods of an order ("order_id", "order_goods_id"): a reason
 * from the server's list, the amount (at most what was paid for the goods) and a message.
 * OrderGoodsTuiGoodsActivity asks a return the same way, OrderExchangeActivity a refund of the
 * whole order.
 */
public class OrderGoodsTuiMoneyActivity extends BaseActivity {
    /**
     * Base of every form and post URL here; subclasses build on it through formUrl and postUrl.
     */
    protected static final String API = "https://www.shop.example/app/v1.6/index.php";

    protected String orderId;
    protected String orderGoodsId;
    /**
     * Protected so subclasses can show or prefill these inputs.
     */
    protected EditText refundAmount;
    protected EditText goodsNum;
    protected View reasonLayout;
    private EditText buyerMessage;
    /**
     * Refilled in place by showForm; commit scans it for the selected reason.
     */
    private ArrayList<ReasonBean> reasons = new ArrayList<>();
    private TuihuoAdapter reasonAdapter;
    /**
     * Refund ceiling set by showForm. It stays 0 until the form loads, so commit refuses every
     * amount before that.
     */
    private double maxAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        fullScreen(this);
        setCommonHeader("申请退款");
        orderId = getIntent().getStringExtra("order_id");
        orderGoodsId = getIntent().getStringExtra("order_goods_id");
        refundAmount = (EditText) findViewById(R.id.refundAmount);
        goodsNum = (EditText) findViewById(R.id.goodsNum);
        buyerMessage = (EditText) findViewById(R.id.buyerMessage);
        reasonLayout = findViewById(R.id.reasonLayout);
        // Hidden for a money-only refund; OrderGoodsTuiGoodsActivity shows it again after this
        // runs.
        goodsNum.setVisibility(View.GONE);
        RecyclerView reasonList = (RecyclerView) findViewById(R.id.reasonList);
        reasonList.setLayoutManager(new LinearLayoutManager(this));
        reasonAdapter = new TuihuoAdapter(this, new Handler());
        reasonAdapter.setReasonLists(reasons);
        reasonAdapter.setParent(reasonList);
        reasonList.setAdapter(reasonAdapter);
        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        // Started last, once every view the answer fills has been found.
        loadForm();
    }

    /** The form and the post of this request: a single goods, or the whole order. */
    protected String formUrl() {
        return API + "?act=member_refund&op=refund_form&order_id=" + orderId + "&order_goods_id=" + orderGoodsId;
    }

    protected String postUrl() {
        return API + "?act=member_refund&op=refund_post";
    }

    /** 1 refund (money only), 2 return (goods and money). */
    protected String refundType() {
        return "1";
    }

    private void loadForm() {
        // The login key goes in the query string because this is a GET. A non-200 answer shows the
        // API error and leaves the form empty; a parse failure is only logged.
        RemoteDataHandler.asyncDataStringGet(formUrl() + "&key=" + MainApplication.getInstance().getLoginKey(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() != 200) {
                    ShopHelper.showApiError(OrderGoodsTuiMoneyActivity.this, data.getJson());
                    return;
                }
                try {
                    showForm(new JSONObject(data.getJson()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showForm(JSONObject form) {
        JSONObject order = form.optJSONObject("order");
        JSONObject goods = form.optJSONObject("goods");
        JSONArray goodsList = form.optJSONArray("goods_list");
        // Single-goods forms carry "goods"; otherwise the first entry of "goods_list" is shown.
        if (goods == null && goodsList != null) {
            goods = goodsList.optJSONObject(0);
        }
        if (goods != null) {
            ((TextView) findViewById(R.id.goodsName)).setText(goods.optString("goods_name"));
            ShopHelper.loadImage(this, (ImageView) findViewById(R.id.goodsImage), goods.optString("goods_image_url"));
            goodsNum.setText(goods.optString("goods_num"));
        }
        // Whole-order requests (no orderGoodsId) are capped by the order's order_amount, goods
        // requests by goods_pay_price, and the cap is 0 when the matching object is missing. For
        // example, goods_pay_price 59.9 gives maxAmount 59.9, which is shown as the prefilled
        // amount and in the tip.
        maxAmount = orderGoodsId == null && order != null ? order.optDouble("order_amount", 0)
                : goods != null ? goods.optDouble("goods_pay_price", 0) : 0;
        refundAmount.setText(ShopHelper.getPriceString(maxAmount));
        ((TextView) findViewById(R.id.refundTip)).setText("最多可退 " + ShopHelper.getSymbol() + ShopHelper.getPriceString(maxAmount));
        // Cleared first so a reload does not duplicate reasons; entries that
        // ReasonBean.getInstance returns as null are skipped.
        reasons.clear();
        JSONArray list = form.optJSONArray("reason_list");
        for (int i = 0; list != null && i < list.length(); i++) {
            ReasonBean reason = ReasonBean.getInstance(list.optJSONObject(i).toString());
            if (reason != null) {
                reasons.add(reason);
            }
        }
        reasonAdapter.notifyDataSetChanged();
    }

    private void commit() {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("order_id", orderId);
        params.put("buyer_message", buyerMessage.getText().toString().trim());
        // Reason, amount and count are checked and sent only for a single goods.
        if (orderGoodsId != null) {
            String reasonId = null;
            // Scans the whole list, so if several reasons are flagged the last one wins.
            for (ReasonBean reason : reasons) {
                if (reason.isIsboolean()) {
                    reasonId = reason.getReason_id();
                }
            }
            if (reasonId == null) {
                ShopHelper.showMessage(this, "请选择退款原因");
                return;
            }
            double amount;
            try {
                amount = Double.parseDouble(refundAmount.getText().toString().trim());
            } catch (NumberFormatException e) {
                // Blank or non-numeric input becomes -1, so the range check below refuses it.
                amount = -1;
            }
            // Accepts 0 < amount ≤ maxAmount. With maxAmount 59.9, the values 59.9 and 30 pass,
            // while 0 and 60 are refused.
            if (amount <= 0 || amount > maxAmount) {
                ShopHelper.showMessage(this, "请输入正确的退款金额");
                return;
            }
            params.put("order_goods_id", orderGoodsId);
            params.put("refund_type", refundType());
            params.put("reason_id", reasonId);
            // The parsed number is formatted again, so the server gets ShopHelper's price format
            // rather than the raw text.
            params.put("refund_amount", ShopHelper.getPriceString(amount));
            // Sent for both refund types; when the field is hidden it still holds the goods_num
            // that showForm put there.
            params.put("goods_num", goodsNum.getText().toString().trim());
        }
        showLoading();
        RemoteDataHandler.asyncLoginPostDataString(postUrl(), params, MainApplication.getInstance(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // The loading view is dismissed for either outcome. On success the screen closes;
                // on failure it stays open for another try.
                dismissLoading();
                if (data.getCode() == 200) {
                    ShopHelper.showMessage(OrderGoodsTuiMoneyActivity.this, "提交成功，请等待商家处理");
                    finish();
                } else {
                    ShopHelper.showApiError(OrderGoodsTuiMoneyActivity.this, data.getJson());
                }
            }
        });
    }
}
