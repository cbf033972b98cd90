/*
 * Two-step checkout for virtual goods. loadData posts buy_step1 with the goods id and quantity and
 * fills in the name, price, image and total. submit posts buy_step2 with the same parameters plus
 * the buyer's phone and message. A successful step 2 opens OrderSubmissionActivity with the
 * returned pay_sn and the total kept from step 1, then closes this screen.
 */
package com.zalvora.easybeauty.ui.type;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Checkout of virtual goods ("goods_id", "goodscount"): nothing is shipped, the redeem code goes to
 * the mobile entered here. The order is placed and paid in OrderSubmissionActivity.
 */
public class VBuyStep1Activity extends BaseActivity {
    private static final String API = "https://www.shop.example/app/v1.6/index.php";

    private String goodsId;
    private String quantity;
    private EditText buyerPhone;
    private EditText buyerMessage;
    /**
     * Order total from step 1's goods_info.goods_total. It stays null until that answer arrives
     * and is handed on at submit.
     */
    private String total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vbuy_step1);
        fullScreen(this);
        setCommonHeader("确认订单");
        goodsId = getIntent().getStringExtra("goods_id");
        quantity = getIntent().getStringExtra("goodscount");
        buyerPhone = (EditText) findViewById(R.id.buyerPhone);
        buyerMessage = (EditText) findViewById(R.id.buyerMessage);
        // The phone is prefilled from the app's stored mobile. Step 1 only fills it from
        // member_info when the field is still empty, so neither source overwrites the other.
        buyerPhone.setText(MainApplication.getInstance().getMobile());
        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        loadData();
    }

    /**
     * Parameters shared by both steps, built new on each call so submit can add to its own copy.
     */
    private HashMap<String, String> params() {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("goods_id", goodsId);
        params.put("quantity", quantity);
        return params;
    }

    private void loadData() {
        showLoading();
        // The loading indicator is dismissed first in the callback, whatever code comes back.
        RemoteDataHandler.asyncLoginPostDataString(API + "?act=member_vr_buy&op=buy_step1", params(), MainApplication.getInstance(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                dismissLoading();
                // Any code but 200 shows the server's error and leaves the page unfilled.
                if (data.getCode() != 200) {
                    ShopHelper.showApiError(VBuyStep1Activity.this, data.getJson());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(data.getJson());
                    JSONObject goods = json.optJSONObject("goods_info");
                    // Name, unit price with quantity (e.g. symbol + 99.00 + " ×2") and total are
                    // filled only when goods_info is present. A missing field shows as empty text.
                    if (goods != null) {
                        ((TextView) findViewById(R.id.goodsName)).setText(goods.optString("goods_name"));
                        ((TextView) findViewById(R.id.goodsPrice)).setText(ShopHelper.getSymbol() + goods.optString("goods_price") + " ×" + quantity);
                        ShopHelper.loadImage(VBuyStep1Activity.this, (ImageView) findViewById(R.id.goodsImage), goods.optString("goods_image_url"));
                        total = goods.optString("goods_total");
                        ((TextView) findViewById(R.id.total)).setText("合计：" + ShopHelper.getSymbol() + total);
                    }
                    JSONObject member = json.optJSONObject("member_info");
                    if (member != null && ShopHelper.isEmpty(buyerPhone.getText())) {
                        buyerPhone.setText(member.optString("member_mobile"));
                    }
                } catch (Exception e) {
                    // A malformed response is only logged, and the screen stays as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    private void submit() {
        String phone = buyerPhone.getText().toString().trim();
        // Accepts exactly 11 digits starting with 1, after trimming. 13800138000 passes;
        // 1380013800 (10 digits) and 23800138000 fail, and nothing is sent.
        if (!phone.matches("1\\d{10}")) {
            ShopHelper.showMessage(this, "请填写正确的手机号码");
            return;
        }
        HashMap<String, String> params = params();
        params.put("buyer_phone", phone);
        params.put("buyer_msg", buyerMessage.getText().toString().trim());
        // Only submit's copy carries buyer_phone and buyer_msg; step 1 never sends them.
        showLoading();
        RemoteDataHandler.asyncLoginPostDataString(API + "?act=member_vr_buy&op=buy_step2", params, MainApplication.getInstance(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                dismissLoading();
                if (data.getCode() != 200) {
                    ShopHelper.showApiError(VBuyStep1Activity.this, data.getJson());
                    return;
                }
                try {
                    // pay_sn is handed to OrderSubmissionActivity with the step-1 total as
                    // totalAll. crosstype is forwarded from this screen's g_crosstype extra.
                    JSONObject order = new JSONObject(data.getJson());
                    Intent intent = new Intent(VBuyStep1Activity.this, OrderSubmissionActivity.class);
                    intent.putExtra("pay_sn", order.optString("pay_sn"));
                    intent.putExtra("totalAll", total);
                    intent.putExtra("crosstype", getIntent().getStringExtra("g_crosstype"));
                    startActivity(intent);
                    // Because this screen finishes, going back from the payment screen skips this
                    // checkout.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
