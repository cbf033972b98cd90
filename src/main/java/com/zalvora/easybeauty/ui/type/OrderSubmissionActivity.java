/*
 * Shows the payment choices for one order, identified by the pay_sn extra, and sends the user on
 * to PaymentSuccessfulActivity once a payment completes. onCreate reads the order extras and looks
 * up the views. It then starts two server requests: one fills the payer-name tip, and the other
 * decides which payment rows become visible. Tapping a payment row first runs canPay, a server
 * check, and only on HTTP 200 starts that row's payment flow. A success comes back by one of three
 * routes: a String EventBus event equal to PAY_TAG, a PayHandler message with what 1, or
 * onActivityResult. Each route builds the same success intent and finishes this screen. The
 * EventBus registration in onCreate is paired with the unregister in onDestroy.
 */
package com.zalvora.easybeauty.ui.type;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.pay.PayDemoActivity;
import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.PayMenuBean;
import com.zalvora.easybeauty.bean.PayMenuItemBean;
import com.zalvora.easybeauty.common.Constants;
import com.zalvora.easybeauty.common.JsonUtil;
import com.zalvora.easybeauty.common.LogHelper;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单提交
 */
public class OrderSubmissionActivity extends BaseActivity {
    /**
     * Bound by ButterKnife in onCreate; loadingAuthen writes the payer tip into it.
     */
    @BindView(R.id.payTip)
    TextView mPayTip;
    String payment_code;
    /**
     * Copied from the launching intent and passed unchanged to the success screen by every success
     * route.
     */
    boolean isPrescription;
    String mIsRecipe;
    String ownshop;
    private OrderSubmissionActivity mActivity;
    private MainApplication myApplication;
    /**
     * Looked up in intentView. loadingPaymentMenu makes a row visible when the server lists a
     * matching payment code; nothing here hides a row again.
     */
    private RelativeLayout rl_weixin, rl_zhifubao, rl_yinlian;
    private TextView tv_tatoeall;
    /**
     * pay_sn is sent with every request. totalAll is parsed as a double for display and forwarded
     * as the paid amount. crosstype "1" picks the cross-border branches, and several places call
     * equals on it, so the extra must be present.
     */
    private String pay_sn, totalAll, crosstype;
    private TextView weixin, weixin_des, zhifubao, zhifubao_des;
    /**
     * Filled from the payment-menu response. They are used as fallbacks when the intent's own
     * give_amount or pd_amount extra is not positive.
     */
    double pd_amount, give_amount;
    /**
     * Placed in the WeChat request's extData and compared in onPayEvent, so that only this
     * screen's payment event leads to the success screen.
     */
    final String PAY_TAG = "YIMEI_WXPAY";
    @BindView(R.id.rl_yun)
    RelativeLayout rl_yun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Binding has to happen before intentView or the requests run, because their callbacks
        // write to mPayTip and rl_yun.
        ButterKnife.bind(this);
        // Registration lets onPayEvent receive the payment result event; it is removed in
        // onDestroy.
        EventBus.getDefault().register(this);
        mActivity = this;
        myApplication = (MainApplication) getApplicationContext();
        pay_sn = getIntent().getStringExtra("pay_sn");
        totalAll = getIntent().getStringExtra("totalAll");
        crosstype = getIntent().getStringExtra("crosstype");
        payment_code = getIntent().getStringExtra("payment_code");
        isPrescription = getIntent().getBooleanExtra("isPrescription", false);
        mIsRecipe = getIntent().getStringExtra("mIsRecipe");
        ownshop = getIntent().getStringExtra("shopType");
        // The views must be looked up before the two requests below, because their callbacks
        // change visibility and text on those views.
        intentView();
        loadingAuthen();
        loadingPaymentMenu(MainApplication.getInstance().getLoginKey(), pay_sn);
        fullScreen(this);
    }

    /**
     * Gate used by the WeChat, bank-card and Alipay rows. It asks the server whether this pay_sn
     * can still be paid and runs the given action only when the answer is HTTP 200.
     */
    private void canPay(final Runnable runnable) {
        //检查是否可以支付
        String username = MainApplication.getInstance().getLoginKey();
        String url = "https://www.shop.example/mapi/order/pay_check?key=" + username;
        RemoteDataHandler.asyncDataStringGet(url + "&pay_sn=" + pay_sn, new RemoteDataHandler.Callback() {
            public void dataLoaded(ResponseData data) {
                try {
                    int code = data.getCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        // The action runs after a 200 ms delay on handler, not directly inside the
                        // callback.
                        handler.postDelayed(runnable, 200);
                    } else {
                        // On any other status, only the server error is shown and the payment
                        // action is dropped.
                        ShopHelper.showApiError(context, data.getJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Unlike the other rows, this one skips canPay. It posts the order and reads the "tn" field
     * from the JSON reply, hands it to UPPayAssistEx.startPay, and shows the integer that startPay
     * returns as a message.
     */
    @OnClick(R.id.rl_yun)
    public void yunClick() {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("key", myApplication.getLoginKey());
        parms.put("pay_sn", pay_sn);
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_payment&op=upacp_app_pay", parms, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.getJson());
                    int v = UPPayAssistEx.startPay(OrderSubmissionActivity.this, null, null, jsonObject.optString("tn"), "00");
                    ShopHelper.showMessage(OrderSubmissionActivity.this, v + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the payer details for the order as a JSON array. Each element overwrites the tip, so
     * the last element decides the final text. A non-200 reply leaves the tip unchanged, and any
     * parse exception is only printed.
     */
    private void loadingAuthen() {
        String username = MainApplication.getInstance().getLoginKey();
        String url = "https://www.shop.example/mobile/index.php?act=member_order&op=get_gio_info&pay_sn=" + pay_sn + "&key=" + username;
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            public void dataLoaded(ResponseData data) {
                String return_json = data.getJson();
                try {
                    int code = data.getCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        JSONArray jsonArray = new JSONArray(return_json);
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            String truename = jsonObject.optString("true_name");
                            // The generic morePay text is used when true_name is empty or the
                            // order is not cross-border. For example, true_name "Li" with
                            // crosstype "1" gets the coloured name tip, while "Li" with crosstype
                            // "0" gets morePay.
                            if (ShopHelper.isEmpty(truename) || !crosstype.equals("1")) {
                                mPayTip.setText(R.string.morePay);
                            } else {
                                mPayTip.setText(getTip(truename));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void intentView() {
        tv_tatoeall = (TextView) findViewById(R.id.tv_tatoeall);
        // totalAll must be a numeric string. Double.valueOf throws on null or on text that is not
        // a number, and that aborts onCreate. For example, "12.5" is shown as "¥12.50".
        tv_tatoeall.setText("¥" + String.format("%.2f", Double.valueOf(totalAll)));
        rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
        rl_zhifubao = (RelativeLayout) findViewById(R.id.rl_zhifubao);
        rl_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canPay(new Runnable() {
                    @Override
                    public void run() {
                        loadingWXPaymentData(pay_sn);
                    }
                });
            }
        });
        rl_yinlian = (RelativeLayout) findViewById(R.id.rl_yinlian);
        rl_yinlian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canPay(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(OrderSubmissionActivity.this, BankCardActivity.class);
                        intent.putExtra("pay_sn", pay_sn);
                        intent.putExtra("crosstype", crosstype);
                        intent.putExtra("totalAll", totalAll);
                        // BankCardActivity is started with request code 200; onActivityResult
                        // treats result code 300 for that request as a successful payment.
                        startActivityForResult(intent, 200);
                    }
                });
            }
        });
        rl_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canPay(new Runnable() {
                    @Override
                    public void run() {
                        // Cross-border orders use the global Alipay endpoint; all others use the
                        // native Alipay endpoint.
                        if (crosstype.equals("1")) {
                            interloadingAlipayNativePaymentData(pay_sn);
                        } else {
                            loadingAlipayNativePaymentData(pay_sn);
                        }

                    }
                });
            }
        });


        weixin = (TextView) findViewById(R.id.weixin);
        weixin_des = (TextView) findViewById(R.id.weixin_des);
        zhifubao = (TextView) findViewById(R.id.zhifubao);
        zhifubao_des = (TextView) findViewById(R.id.zhifubao_des);
    }

    /**
     * Builds the tip by wrapping the name in parentheses, inserting it into the payTip format
     * string, and colouring the first occurrence of that bracketed text. For example, "Li" becomes
     * "(Li)", and the span covers those 4 characters.
     */
    private SpannableString getTip(String truename) {
        String string = "(" + truename + ")";
        String format = String.format(getString(R.string.payTip), string);
        SpannableString spannableString = new SpannableString(format);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF764719);
        spannableString.setSpan(foregroundColorSpan, format.indexOf(string), format.indexOf(string) + string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Asks the server for a signed order string (field "signStr") and passes it to PayDemoActivity
     * along with PayHandler. PayHandler then acts only on message 1.
     */
    public void loadingAlipayNativePaymentData(String pay_sn) {
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("key", myApplication.getLoginKey());
        parms.put("pay_sn", pay_sn);
        RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_payment&op=alipay_native_pay", parms, myApplication, new RemoteDataHandler.Callback() {
            public void dataLoaded(ResponseData data) {
                String return_json = data.getJson();
                int code = data.getCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject obj = new JSONObject(return_json);
                        String signStr = obj.optString("signStr");
                        Log.d("dev-----nativePay", signStr);
                        new PayDemoActivity(context, signStr, PayHandler).doPay();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ShopHelper.showApiError(getApplicationContext(), return_json);
                }
            }
        });

    }

    /**
     * Cross-border variant: it sends the order under "payordersn" instead of "pay_sn" and reads
     * the signed string from the "data" field. Success is reported through the same PayHandler.
     */
    public void interloadingAlipayNativePaymentData(String pay_sn) {
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("key", myApplication.getLoginKey());
        parms.put("payordersn", pay_sn);
        RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_payment&op=get_global_alipay&payment_code=globalalipay", parms, myApplication, new RemoteDataHandler.Callback() {
            public void dataLoaded(ResponseData data) {
                String return_json = data.getJson();
                int code = data.getCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject obj = new JSONObject(return_json);
                        String signStr = obj.optString("data");
                        Log.d("dev-----nativePay", signStr);
                        new PayDemoActivity(context, signStr, PayHandler).doPay();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ShopHelper.showApiError(getApplicationContext(), return_json);
                }
            }
        });

    }


    public void btnBackClick(View view) {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back press always asks for confirmation first. The negative button only dismisses the
        // dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.alertTip)
                .setMessage(R.string.orderCancelMessage).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The qualified super call is needed inside the anonymous listener.
                        // Calling this.onBackPressed here would just show the dialog again instead
                        // of leaving the screen.
                        OrderSubmissionActivity.super.onBackPressed();
                    }
                });
        dialog.create().show();
    }

    /**
     * 付款接口
     */
    public void loadingWXPaymentData(String pay_sn) {
        // Every field is read with getString, so if any one of the seven is missing a
        // JSONException is printed and no payment request is sent.
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("key", myApplication.getLoginKey());
        parms.put("pay_sn", pay_sn);

        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_payment&op=wx_app_pay3", parms, new RemoteDataHandler.Callback() {
            public void dataLoaded(ResponseData data) {
                String return_json = data.getJson();
                int code = data.getCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject obj = new JSONObject(return_json);
                        String appId = obj.getString("appid");
                        String noncestr = obj.getString("noncestr");
                        String packg = obj.getString("package");
                        String partnerid = obj.getString("partnerid");
                        String prepayid = obj.getString("prepayid");
                        String sign = obj.getString("sign");
                        String timestamp = obj.getString("timestamp");
                        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
                        api.registerApp("YOUR_WX_APP_ID");
                        /* 微信支付接口 */
                        PayReq req = new PayReq();
                        req.appId = appId;
                        req.partnerId = partnerid;
                        req.prepayId = prepayid;
                        req.nonceStr = noncestr;
                        req.timeStamp = timestamp;
                        req.sign = sign;
                        req.packageValue = packg;
                        // Tags the request so the result can be matched against PAY_TAG in
                        // onPayEvent.
                        req.extData = PAY_TAG;
                        api.sendReq(req);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ShopHelper.showApiError(getApplicationContext(), return_json);
                }
            }
        });
    }

    /**
     * Requests the order's payment options and parses "pay_info" into a PayMenuBean. The paid
     * amounts are stored only when parsing succeeded. Each listed payment code shows at most one
     * row; codes that match no branch are ignored, and the two explicitly listed codes leave every
     * row unchanged.
     */
    private void loadingPaymentMenu(String username, final String pay_sn) {
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("key", username);
        parms.put("pay_sn", pay_sn);
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_buy&op=pay", parms, new RemoteDataHandler.Callback() {

            @Override
            public void dataLoaded(ResponseData data) {
                String return_json = data.getJson();
                final int code = data.getCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    try {

                        JSONObject jsonObject = new JSONObject(return_json);
                        String payInfo = jsonObject.optString("pay_info");
                        PayMenuBean payMenuBean = JsonUtil.getBean(payInfo, PayMenuBean.class);
                        if (payMenuBean != null) {
                            pd_amount = payMenuBean.getPayed_pd_amount();
                            give_amount = payMenuBean.getPayed_give_amount();
                        }
                        if (payMenuBean != null && payMenuBean.getPayment_list() != null) {
                            for (int i = 0; i < payMenuBean.getPayment_list().size(); i++) {
                                PayMenuItemBean payMenuItemBean = payMenuBean.getPayment_list().get(i);

                                if ("umfintech".equals(payMenuItemBean.getPayment_code()) ||
                                        "umfintech_international".equals(payMenuItemBean.getPayment_code())) {
                                    rl_yinlian.setVisibility(View.VISIBLE);
                                } else if ("umfintech_international_weixinh5".equals(payMenuItemBean.getPayment_code()) ||
                                        "umfintech_internationnal_wxpay_jsapi".equals(payMenuItemBean.getPayment_code())) {
                                    // 这两种支付方式不显示
                                } else if ("wxpay_native".equals(payMenuItemBean.getPayment_code())) {
                                    rl_weixin.setVisibility(View.VISIBLE);
                                } else if ("globalalipay".equals(payMenuItemBean.getPayment_code()) && crosstype.equals("1")) {
                                    rl_zhifubao.setVisibility(View.VISIBLE);
                                    zhifubao.setText("国际支付宝支付");
                                    zhifubao_des.setText("推荐支付宝用户使用");
                                } else if ("native_global_wxpay".equals(payMenuItemBean.getPayment_code()) && crosstype.equals("1")) {
                                    rl_zhifubao.setVisibility(View.VISIBLE);
                                    zhifubao.setText("国际支付宝支付");
                                    zhifubao_des.setText("推荐支付宝用户使用");
                                } else if ("alipay".equals(payMenuItemBean.getPayment_code()) || "alipay_native".equals(payMenuItemBean.getPayment_code())) {
                                    rl_zhifubao.setVisibility(View.VISIBLE);
                                } else if ("upacp".equalsIgnoreCase(payMenuItemBean.getPayment_code())) {
                                    rl_yun.setVisibility(View.VISIBLE);
                                }


                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ShopHelper.showApiError(getApplicationContext(), return_json);
                }
            }
        });
    }

    /**
     * Delivered on the main thread for any String posted on the default bus; only an event equal
     * to PAY_TAG opens the success screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(String event) {
        if (event != null && event.equals(PAY_TAG)) {
            Intent intent = new Intent(mActivity, PaymentSuccessfulActivity.class);
            android.util.Log.i("transform", "wwwwwwwwwww1dddddddddddddddd");
            intent.putExtra("OrderNumber", pay_sn);
            intent.putExtra("PaymentMethod", "微信支付");
            intent.putExtra("PaymentAmount", totalAll);
            intent.putExtra("isPrescription", isPrescription);
            intent.putExtra("is_upgrade", getIntent().getBooleanExtra("is_upgrade", false));
            intent.putExtra("mIsRecipe", mIsRecipe);
            // Extras from the launching intent win when they are positive. For example, an intent
            // give_amount of 3.0 is forwarded as 3.0, while a missing or 0 extra forwards the menu
            // value, such as 5.0.
            if (getIntent().getDoubleExtra("give_amount", 0) > 0) {
                intent.putExtra("give_amount", getIntent().getDoubleExtra("give_amount", 0));
            } else {
                intent.putExtra("give_amount", give_amount);
            }
            if (getIntent().getDoubleExtra("pd_amount", 0) > 0) {
                intent.putExtra("pd_amount", getIntent().getDoubleExtra("pd_amount", 0));
            } else {
                intent.putExtra("pd_amount", pd_amount);
            }
            intent.putExtra("online", "微信支付");
            intent.putExtra("pintuan_sn", getIntent().getStringExtra("pintuan_sn"));
            startActivity(intent);
            finish();
            // The shared success flag is cleared after the success screen has been started.
            Constants.isPAYMENT_SUCCESS = false;
        }
    }

    /**
     * Created as a field initializer, so it is bound to the main thread's Looper. Only what == 1
     * is handled, and it leads to the Alipay success screen; every other message is ignored.
     */
    Handler PayHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Intent intent = new Intent(mActivity, PaymentSuccessfulActivity.class);
                    intent.putExtra("OrderNumber", pay_sn);
                    intent.putExtra("PaymentMethod", "支付宝支付");
                    intent.putExtra("PaymentAmount", totalAll);
                    intent.putExtra("is_upgrade", getIntent().getBooleanExtra("is_upgrade", false));
                    intent.putExtra("isPrescription", isPrescription);
                    intent.putExtra("mIsRecipe", mIsRecipe);
                    if (getIntent().getDoubleExtra("give_amount", 0) > 0) {
                        intent.putExtra("give_amount", getIntent().getDoubleExtra("give_amount", 0));
                    } else {
                        intent.putExtra("give_amount", give_amount);
                    }
                    if (getIntent().getDoubleExtra("pd_amount", 0) > 0) {
                        intent.putExtra("pd_amount", getIntent().getDoubleExtra("pd_amount", 0));
                    } else {
                        intent.putExtra("pd_amount", pd_amount);
                    }
                    intent.putExtra("online", "支付宝支付");
                    intent.putExtra("pintuan_sn", getIntent().getStringExtra("pintuan_sn"));
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6568) {
            // RESULT_OK opens the success screen, shows msg and finishes. Any other result only
            // shows msg with a merchant prefix and keeps this screen open.
            if (resultCode == Activity.RESULT_OK) {
                android.util.Log.i("transform", "hhhhhhhhhhhhhhhhhhhhhh");
                String str = data.getStringExtra("msg");
                Intent intent = new Intent(mActivity, PaymentSuccessfulActivity.class);
                intent.putExtra("OrderNumber", pay_sn);
                intent.putExtra("PaymentMethod", "微信支付");
                intent.putExtra("PaymentAmount", totalAll);
                intent.putExtra("is_upgrade", getIntent().getBooleanExtra("is_upgrade", false));
                intent.putExtra("isPrescription", isPrescription);
                intent.putExtra("mIsRecipe", mIsRecipe);
                if (getIntent().getDoubleExtra("give_amount", 0) > 0) {
                    intent.putExtra("give_amount", getIntent().getDoubleExtra("give_amount", 0));
                } else {
                    intent.putExtra("give_amount", give_amount);
                }
                if (getIntent().getDoubleExtra("pd_amount", 0) > 0) {
                    intent.putExtra("pd_amount", getIntent().getDoubleExtra("pd_amount", 0));
                } else {
                    intent.putExtra("pd_amount", pd_amount);
                }
                intent.putExtra("online", "微信支付");
                intent.putExtra("pintuan_sn", getIntent().getStringExtra("pintuan_sn"));
                startActivity(intent);
                ShopHelper.showMessage(getApplicationContext(), str);
                finish();
            } else {
                String str = data.getStringExtra("msg");
                ShopHelper.showMessage(getApplicationContext(), "[商户]" + str);
            }
            LogHelper.e("TAG:onActivityResult", "requestCode:" + requestCode + "  data:" + data.toString());
        } else if (requestCode == 200 && resultCode == 300) {
            Intent intent = new Intent(mActivity, PaymentSuccessfulActivity.class);
            intent.putExtra("OrderNumber", pay_sn);
            intent.putExtra("PaymentMethod", "银联支付");
            intent.putExtra("is_upgrade", getIntent().getBooleanExtra("is_upgrade", false));
            intent.putExtra("PaymentAmount", totalAll);
            intent.putExtra("isPrescription", isPrescription);
            intent.putExtra("mIsRecipe", mIsRecipe);
            if (getIntent().getDoubleExtra("give_amount", 0) > 0) {
                intent.putExtra("give_amount", getIntent().getDoubleExtra("give_amount", 0));
            } else {
                intent.putExtra("give_amount", give_amount);
            }
            if (getIntent().getDoubleExtra("pd_amount", 0) > 0) {
                intent.putExtra("pd_amount", getIntent().getDoubleExtra("pd_amount", 0));
            } else {
                intent.putExtra("pd_amount", pd_amount);
            }
            intent.putExtra("online", "银联支付");
            intent.putExtra("pintuan_sn", getIntent().getStringExtra("pintuan_sn"));
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that onCreate registered, so the finished activity stops
        // receiving pay events.
        EventBus.getDefault().unregister(this);

    }

}
