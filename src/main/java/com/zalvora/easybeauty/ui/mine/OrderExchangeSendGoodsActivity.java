/*
 * Fetches the express companies for one return, fills a spinner with them, and posts the chosen
 * company id together with a typed waybill number. Companies are wrapped in the area spinner
 * adapter's CityList items: the express id goes in the id slot and the name in the name slot. The
 * screen closes only after the server accepts the shipment.
 */
package com.zalvora.easybeauty.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.AreaSpinnerAdapter;
import com.zalvora.easybeauty.bean.CityList;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Enters (or changes) the shipment of returned goods: the express company and the waybill number
 * for the return "id"; "type" carries the waybill number entered before, if any.
 */
public class OrderExchangeSendGoodsActivity extends BaseActivity {
    private static final String API = "https://www.shop.example/app/v1.6/index.php";

    /**
     * The return id from the intent; both the form request and the post use it.
     */
    private String returnId;
    private Spinner expressSpinner;
    private AreaSpinnerAdapter expressAdapter;
    private EditText invoiceNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_exchange_send_goods);
        fullScreen(this);
        setCommonHeader("填写物流信息");
        returnId = getIntent().getStringExtra("id");
        invoiceNo = (EditText) findViewById(R.id.invoiceNo);
        // Prefills the waybill box with the earlier number when a shipment is being changed; with
        // no extra the box stays empty.
        invoiceNo.setText(getIntent().getStringExtra("type"));
        expressSpinner = (Spinner) findViewById(R.id.expressSpinner);
        expressAdapter = new AreaSpinnerAdapter(this);
        expressSpinner.setAdapter(expressAdapter);
        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        String url = API + "?act=member_return&op=ship_form&return_id=" + returnId + "&key=" + MainApplication.getInstance().getLoginKey();
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() != 200) {
                    ShopHelper.showApiError(OrderExchangeSendGoodsActivity.this, data.getJson());
                    return;
                }
                try {
                    ArrayList<CityList> list = new ArrayList<>();
                    JSONArray express = new JSONObject(data.getJson()).optJSONArray("express_list");
                    // The null check in the loop condition means a response without express_list
                    // gives an empty spinner instead of throwing.
                    for (int i = 0; express != null && i < express.length(); i++) {
                        JSONObject item = express.optJSONObject(i);
                        list.add(new CityList(item.optString("express_id"), item.optString("express_name")));
                    }
                    expressAdapter.setAreaList(list);
                    expressAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void commit() {
        int position = expressSpinner.getSelectedItemPosition();
        // Catches an empty spinner (position -1, or a count of 0 before the form loads) as well as
        // an out-of-range position, so getItem below always gets a valid index.
        if (position < 0 || position >= expressAdapter.getCount()) {
            ShopHelper.showMessage(this, "请选择物流公司");
            return;
        }
        String number = invoiceNo.getText().toString().trim();
        if (ShopHelper.isEmpty(number)) {
            ShopHelper.showMessage(this, "请填写物流单号");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("return_id", returnId);
        // The express id sits in the CityList's area id field, where it was stored when the form
        // loaded.
        params.put("express_id", ((CityList) expressAdapter.getItem(position)).getArea_id());
        params.put("invoice_no", number);
        RemoteDataHandler.asyncLoginPostDataString(API + "?act=member_return&op=ship_post", params, MainApplication.getInstance(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // Only a 200 response closes the screen. An error keeps the form filled so it can
                // be sent again.
                if (data.getCode() == 200) {
                    ShopHelper.showMessage(OrderExchangeSendGoodsActivity.this, "提交成功");
                    finish();
                } else {
                    ShopHelper.showApiError(OrderExchangeSendGoodsActivity.this, data.getJson());
                }
            }
        });
    }
}
