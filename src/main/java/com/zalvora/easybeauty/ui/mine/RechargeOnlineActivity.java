/*
 * Lets a member top up their balance, either as a plain recharge or, when the launching intent
 * carries a non-negative double "data", as a fixed-amount upgrade recharge whose tier comes from
 * the int "type" extra. Each of the three working channel handlers checks the amount field and
 * posts the same member_balance recharge request with its own payment_code. Each then hands the
 * response to a different path: a bank card screen started for result, the WeChat SDK with extData
 * tagged WX_PAY_DATA, or PayDemoActivity with PayHandler. All three paths end in success(),
 * reached through onActivityResult, an EventBus String event or a Handler message. success() reads
 * the shared paySn, total and upgrade fields to fill the result screen and then finishes this one.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.pay.PayDemoActivity;
import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ui.type.BankCardActivity;
import com.zalvora.easybeauty.ui.type.RechargeSuccessfullActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeOnlineActivity extends BaseActivity{

    /**
     * Tag placed in the WeChat PayReq extData and matched in onBusEvent; a String event equal to
     * it on the default EventBus is what triggers success("weixin").
     */
    public static final String WX_PAY_DATA = "rechargePayWx";

    /**
     * Amount input; the TextWatcher set in onCreate keeps the currency symbol as its first
     * character, which is why every reader strips it with substring(1).
     */
    @BindView(R.id.payAmount)
    EditText payAmount;

    @BindView(R.id.rl_yinlian)
    RelativeLayout rlYinlian;
    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @BindView(R.id.rl_zhifubao)
    RelativeLayout rlZhifubao;
    @BindView(R.id.rl_yun)
    RelativeLayout rlYun;
    @BindView(R.id.tip)
    TextView tip;

    /**
     * Made visible only in upgrade mode, where it shows rechargeType as filled from the type extra
     * in onCreate.
     */
    @BindView(R.id.rechargeTypeLayout)
    View rechargeTypeLayout;
    @BindView(R.id.rechargeType)
    TextView rechargeType;

    /**
     * Payment serial taken from the latest recharge response's pay_sn; success() passes it on as
     * OrderNumber.
     */
    String paySn;
    /**
     * Amount shown on the result screen. onYinLian and onALi set it from the field before the
     * request, and onYinLian then replaces it with the server's amount; onWX sets it only after a
     * 200 response.
     */
    String total;

    /**
     * Bank card channel: posts a recharge with payment_code umfintech_yimei and, on code 200,
     * opens BankCardActivity for result with pay_sn and the amount. onActivityResult completes the
     * flow when that screen returns result code 300. A non-200 code shows the API error, and an
     * unparsable body shows a generic failure message.
     */
    @OnClick(R.id.rl_yinlian)
    public void onYinLian(){
        // An empty field stops here before any network call.
        if (ShopHelper.isEmpty(payAmount.getText().toString())) {
            ShopHelper.showMessage(this, "请输出充值金额");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("payment_code", "umfintech_yimei");
        // Upgrade recharges add a server type mapped from the intent's type: 1 sends 3, 2 sends 4,
        // 3 sends 2, and any other value sends no type. Plain recharges never send it.
        if(upgrade){
            if(type == 1) {
                params.put("type", String.valueOf(3));
            }else if(type ==2){
                params.put("type", String.valueOf(4));
            }else if(type ==3){
                params.put("type", String.valueOf(2));
            }
        }
        // Drops the first character, the symbol added by the watcher; a field reading the symbol
        // followed by 100 sends 100.
        total = payAmount.getText().toString().substring(1);
        params.put("recharge_amount", total);
        RemoteDataHandler.asyncPostDataString("https://shop.example/app/v1.6/index.php?act=member_balance&op=recharge", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {

                try {
                    // Parsed before the code check, so a non-JSON body lands in the catch even
                    // when the code is an error.
                    JSONObject object = new JSONObject(responseData.getJson());

                    if (responseData.getCode() == 200) {
                        Intent intent = new Intent(RechargeOnlineActivity.this, BankCardActivity.class);
                        paySn = object.optString("pay_sn");
                        // Replaces the typed amount with the server's amount, which the bank
                        // screen and later success() show.
                        total = object.optString("amount");

                        intent.putExtra("pay_sn", paySn);

                        intent.putExtra("crosstype", "0");
                        intent.putExtra("totalAll", total);
                        intent.putExtra("bank_type", "recharge");
                        // Request code 200 is the value onActivityResult checks for.
                        startActivityForResult(intent, 200);

                    } else
                        ShopHelper.showApiError(RechargeOnlineActivity.this, responseData.getJson());
                } catch (Exception e) {
                    e.printStackTrace();
                    ShopHelper.showMessage(RechargeOnlineActivity.this, "支付失败，请重试");
                }
            }

        });
    }

    @OnClick(R.id.rl_yun)
    public void onYun(){

    }

    /**
     * WeChat channel: posts with payment_code wxpay_yimei and, on code 200, builds a PayReq from
     * the response's params object and sends it through the SDK. No result comes back here
     * directly; success runs only when onBusEvent later receives WX_PAY_DATA. Non-200 responses
     * are dropped without a message, and a JSONException is only logged.
     */
    @OnClick(R.id.rl_weixin)
    public void onWX(){
        if (ShopHelper.isEmpty(payAmount.getText().toString())) {
            ShopHelper.showMessage(this, "请输出充值金额");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("payment_code", "wxpay_yimei");

        if(upgrade){
            if(type == 1) {
                params.put("type", String.valueOf(3));
            }else if(type ==2){
                params.put("type", String.valueOf(4));
            }else if(type ==3){
                params.put("type", String.valueOf(2));
            }

        }

        params.put("recharge_amount", payAmount.getText().toString().substring(1));

        RemoteDataHandler.asyncPostDataString("https://shop.example/app/v1.6/index.php?act=member_balance&op=recharge", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                if (responseData.getCode() == 200) {
                    try {
                        JSONObject obj = new JSONObject(responseData.getJson());
                        // Every PayReq field is copied from this object; optString turns a missing
                        // key into an empty string.
                        JSONObject wxpayapiParam = obj.optJSONObject("params");

                        String appid = wxpayapiParam.optString("appid");
                        String noncestr = wxpayapiParam.optString("noncestr");
                        String packageValue = wxpayapiParam.optString("package");
                        String partnerid = wxpayapiParam.optString("partnerid");
                        String prepayid = wxpayapiParam.optString("prepayid");
                        String sign = wxpayapiParam.optString("sign");
                        String timestamp = wxpayapiParam.optString("timestamp");

                        paySn = obj.optString("pay_sn");
                        // Here total comes from the field at response time, not from the server.
                        total = payAmount.getText().toString().substring(1);

                        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appid);
                        msgApi.registerApp("YOUR_WECHAT_APP_ID");
                        PayReq req = new PayReq();
                        req.appId = appid;
                        req.partnerId = partnerid;
                        req.prepayId = prepayid;
                        req.nonceStr = noncestr;
                        req.timeStamp = timestamp;
                        req.sign = sign;
                        req.packageValue = packageValue;
                        // Tagging the request is what lets the later bus event be matched in
                        // onBusEvent.
                        req.extData = WX_PAY_DATA;
                        msgApi.sendReq(req);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posts with payment_code alipay_yimei and, on code 200, passes the response's signStr and
     * PayHandler to PayDemoActivity. success("alipay") follows only if PayHandler receives a
     * message with what equal to 1.
     */
    @OnClick(R.id.rl_zhifubao)
    public void onALi(){
        if (ShopHelper.isEmpty(payAmount.getText().toString())) {
            ShopHelper.showMessage(this, "请输出充值金额");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("payment_code", "alipay_yimei");

        if(upgrade){
            if(type == 1) {
                params.put("type", String.valueOf(3));
            }else if(type ==2){
                params.put("type", String.valueOf(4));
            }else if(type ==3){
                params.put("type", String.valueOf(2));
            }
        }

        total = payAmount.getText().toString().substring(1);
        params.put("recharge_amount",total);

        RemoteDataHandler.asyncPostDataString("https://shop.example/app/v1.6/index.php?act=member_balance&op=recharge", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    JSONObject json = new JSONObject(responseData.getJson());
                    if (responseData.getCode() == 200) {
                        String sign = json.optString("signStr");
                        paySn = json.optString("pay_sn");

                        PayDemoActivity pay = new PayDemoActivity(context, sign,PayHandler);
                        pay.doPay();

                    } else {
                        ShopHelper.showApiError(RechargeOnlineActivity.this, responseData.getJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShopHelper.showMessage(RechargeOnlineActivity.this, "支付失败，请重试");
                }
            }
        });
    }



    /**
     * Created during construction on the main thread, so its messages run on the main looper; any
     * what other than 1 is ignored.
     */
    Handler PayHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                success("alipay");

            }
        }
    };

    /**
     * True when the intent carries a non-negative data extra; it decides the type parameter, the
     * locked amount field and the extras success() adds.
     */
    boolean upgrade = false;
    /**
     * Tier from the intent's type extra, -1 when absent; only 1, 2 and 3 change the label or the
     * request.
     */
    int type = -1;

    /**
     * Opens the result screen with the order number, a label for the channel, the amount and, in
     * upgrade mode, the upgrade flag and type. It then finishes this screen so that Back does not
     * return to it. A channel name other than the three checked adds no PaymentMethod extra.
     */
    public void success(String paymentMethod) {
        //充值成功
        Intent intent = new Intent(this, RechargeSuccessfullActivity.class);
        intent.putExtra("OrderNumber", paySn);
        if (paymentMethod.equals("alipay")) {
            intent.putExtra("PaymentMethod", "支付宝支付");
        } else if (paymentMethod.equals("yinlian")) {
            intent.putExtra("PaymentMethod", "银联");
        }else if (paymentMethod.equals("weixin")){
            intent.putExtra("PaymentMethod", "微信支付");
        }
        if(upgrade) {
            intent.putExtra("upgrade", true);
            // Re-reads the caller's type extra, so the result screen gets 1, 2 or 3 rather than
            // the 3, 4 or 2 sent to the server.
            intent.putExtra("type", getIntent().getIntExtra("type",-1));
        }
        intent.putExtra("PaymentAmount", total);

        startActivity(intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_online);
        ButterKnife.bind(this);
        // Keeps the symbol as the field's prefix: a lone symbol is cleared, and text lacking it is
        // rewritten with the symbol in front. With a one-character symbol, typing 5 into an empty
        // field gives the symbol followed by 5, with the cursor at 2. The setText call fires this
        // method again, but that text already starts with the symbol, so nothing more happens.
        payAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    String result = s.toString();
                    String symbol = ShopHelper.getSymbol();
                    if (result.equals(symbol)) {
                        payAmount.setText("");
                    } else {
                        if (!result.startsWith(symbol)) {
                            result = ShopHelper.getSymbol() + result;
                            payAmount.setText(result);
                            payAmount.setSelection(s.length() + 1);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        fullScreen(this);
        // Pairs with the unregister in onDestroy; onBusEvent can only fire between the two.
        EventBus.getDefault().register(this);

        // A missing data extra reads as -1 and selects plain mode; any value of 0 or more locks
        // the amount. For example, 199.0 becomes the text 199.0, the watcher prefixes it, and
        // substring(1) later turns it back into 199.0.
        double data = getIntent().getDoubleExtra("data",-1);
        if(data>=0){
            upgrade = true;
            payAmount.setEnabled(false);
            payAmount.setText(String.valueOf(data));
            tip.setText("充值完成后，自动升级您的会员等级，充值金额将充值到您的余额账户");
            rechargeTypeLayout.setVisibility(View.VISIBLE);

            setCommonHeader("升级充值");
            tip.setBackgroundColor(Color.parseColor("#FCEAE2"));
        }else{
            upgrade = false;

            payAmount.setEnabled(true);
            tip.setText("更多支付方式，敬请期待");
            rechargeTypeLayout.setVisibility(View.GONE);
            setCommonHeader("余额充值");
            tip.setBackgroundResource(R.color.baiyanghong_005);
        }
        type = getIntent().getIntExtra("type",-1);
        if(type ==1) {
            rechargeType.setText("普通升VP");
        }else if(type ==2){
            rechargeType.setText("VIP升VP");
        }else if(type ==3){
            rechargeType.setText("普通升VIP");
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted on the default bus, on the main thread; only WX_PAY_DATA
     * completes the WeChat payment, and other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(String event) {
        if (WX_PAY_DATA.equals(event)) {
            success("weixin");
        }
    }

    /**
     * Only result code 300 from the request-200 bank card screen counts as success; any other
     * result leaves this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode ==300)
            success("yinlian");
    }
}
