/*
 * Runs a two-step form. The get-code button checks the number, shows a captcha and, once the
 * captcha is passed, asks the server to text a code; the button then counts down 60 seconds before
 * it works again. The commit button sends the number and the typed code. Subclasses override
 * mobile, smsType and commit to change the number used, the SMS type and the final step, and can
 * call checkCode to verify a code without binding.
 */
package com.zalvora.easybeauty.ui.mine;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Binds a mobile number to the account: after the captcha an SMS code is sent to the number typed
 * in, and the number is bound with that code. Finishes with RESULT_OK once bound.
 * UnbindMobileActivity and ModifyPasswordStep1Activity reuse the form for the bound number.
 */
public class BindMobileActivity extends BaseActivity {
    /**
     * Base endpoint shared with subclasses; each request appends its own act and op query
     * parameters.
     */
    protected static final String API = "https://www.shop.example/app/v1.6/index.php";

    protected EditText mobileInput;
    protected EditText codeInput;
    private TextView getCode;
    /**
     * Seconds left on the resend countdown; it only matters while tick is posted.
     */
    private int time;

    /**
     * Each run shows the current count, lowers it by one and reposts itself a second later. At 0
     * it restores the button. With time set to 60 the runs show 60 down to 1, and the 61st run
     * re-enables the button.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (time > 0) {
                getCode.setText(getString(R.string.codeCountDown, String.valueOf(time)));
                time--;
                handler.postDelayed(this, 1000);
            } else {
                getCode.setEnabled(true);
                getCode.setText(R.string.getcode);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        fullScreen(this);
        setCommonHeader("绑定手机号");
        mobileInput = (EditText) findViewById(R.id.mobileInput);
        codeInput = (EditText) findViewById(R.id.codeInput);
        getCode = (TextView) findViewById(R.id.getCode);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty code is caught locally; the number's format is checked only when a
                // code is requested.
                String code = codeInput.getText().toString().trim();
                if (ShopHelper.isEmpty(code)) {
                    ShopHelper.showMessage(BindMobileActivity.this, "请输入验证码");
                } else {
                    commit(mobile(), code);
                }
            }
        });
    }

    protected String mobile() {
        return mobileInput.getText().toString().trim();
    }

    /** The captcha type of the SMS code sent here. */
    protected String smsType() {
        return "6";
    }

    private void sendCode() {
        final String mobile = mobile();
        // Accepts exactly 11 digits starting with 1, such as 12345678901. Anything else stops
        // here, before the captcha is shown.
        if (!mobile.matches("1\\d{10}")) {
            ShopHelper.showMessage(this, getString(R.string.mobileErrorTip));
            return;
        }
        new TCaptchaDialog(this, "YOUR_CAPTCHA_APP_ID", new TCaptchaVerifyListener() {
            @Override
            public void onVerifyCallback(JSONObject result) {
                // Any ret other than 0 returns without a request, so only a passed captcha leads
                // to an SMS.
                if (result.optInt("ret") != 0) {
                    return;
                }
                String url = API + "?act=connect&op=get_sms_captcha&phone=" + mobile + "&type=" + smsType()
                        + "&appid=" + result.optString("appid") + "&ticket=" + result.optString("ticket")
                        + "&randstr=" + result.optString("randstr") + "&skip_check_member=1&client=app"
                        + "&key=" + MainApplication.getInstance().getLoginKey();
                RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        if (data.getCode() == 200) {
                            ShopHelper.showMessage(BindMobileActivity.this, getString(R.string.smsToast) + mobile);
                            // The countdown starts only after the server accepts the request, so a
                            // failed send leaves the button usable.
                            getCode.setEnabled(false);
                            time = 60;
                            handler.post(tick);
                        } else {
                            ShopHelper.showApiError(BindMobileActivity.this, data.getJson());
                        }
                    }
                });
            }
        }, null).show();
    }

    protected void commit(final String mobile, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("mobile", mobile);
        params.put("captcha", code);
        RemoteDataHandler.asyncLoginPostDataString(API + "?act=member_account&op=bind_mobile", params, MainApplication.getInstance(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    // Stores the new number in the application object before finishing, so screens
                    // that read it later get the bound number.
                    MainApplication.getInstance().setMobile(mobile);
                    ShopHelper.showMessage(BindMobileActivity.this, "绑定成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ShopHelper.showApiError(BindMobileActivity.this, data.getJson());
                }
            }
        });
    }

    /** Checks the SMS code sent to the mobile; passed runs when it is right. */
    protected void checkCode(String mobile, String code, final Runnable passed) {
        // Uses the same smsType as sendCode, so the code is checked against the type it was sent
        // with.
        String url = API + "?act=connect&op=check_sms_captcha&phone=" + mobile + "&type=" + smsType()
                + "&captcha=" + Uri.encode(code) + "&key=" + MainApplication.getInstance().getLoginKey();
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    // passed runs only on a 200 response. Any other response shows the server
                    // error, and passed is never called.
                    passed.run();
                } else {
                    ShopHelper.showApiError(BindMobileActivity.this, data.getJson());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes a pending tick so the countdown stops touching the views once the activity is
        // gone.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
