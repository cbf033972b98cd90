/*
 * Verifies the user by SMS before setting the pay password. sendSms asks the connect API to send a
 * code to the stored mobile, and a countdown then blocks resending. checkSms checks the typed
 * code, sending the same phone and SMS_TYPE as the send. Only after a successful check does
 * inputPassword show PayPwdInputFloat, whose done callback ends this screen with RESULT_OK.
 */
package com.zalvora.easybeauty.upgrade;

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

/**
 * Sets (or resets) the pay password: an SMS code sent to the bound mobile is checked first, then
 * the new password is entered twice in PayPwdInputFloat. Once it is saved the screen finishes with
 * RESULT_OK.
 */
public class PayPwdSmsFloat extends BaseActivity {
    private static final String API = "https://www.shop.example/app/v1.6/index.php?act=connect";
    /** The captcha type of the pay-password check. */
    private static final String SMS_TYPE = "4";

    private EditText code;
    private TextView countDown;
    /**
     * Seconds left before a resend is allowed. A successful send sets it to 60, and tick counts it
     * down.
     */
    private int time;

    /**
     * Runs once a second through handler: it shows the remaining seconds, decrements them and
     * reposts itself. At zero it re-enables the label and stops. Starting from 60 it shows 60s
     * down to 1s, then restores the text on the next run, about a minute later.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (time > 0) {
                countDown.setText(time + "s后可重发");
                time--;
                handler.postDelayed(this, 1000);
            } else {
                countDown.setEnabled(true);
                countDown.setText("获取验证码");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pay_pwd_sms_float);
        fullScreen(this);
        code = (EditText) findViewById(R.id.code);
        countDown = (TextView) findViewById(R.id.countDown);
        ((TextView) findViewById(R.id.tip)).setText("验证码将发送至 " + MainApplication.getInstance().getEncryptMobile());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        countDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms();
            }
        });
        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSms();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so a pending tick doesn't run on this screen's views after it is
        // destroyed.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    private void sendSms() {
        String mobile = MainApplication.getInstance().getMobile();
        // Without a stored mobile, nothing is sent and the user is asked to bind one.
        if (ShopHelper.isEmpty(mobile)) {
            ShopHelper.showMessage(this, "请先绑定手机号");
            return;
        }
        String url = API + "&op=get_sms_captcha&phone=" + mobile + "&type=" + SMS_TYPE
                + "&key=" + MainApplication.getInstance().getLoginKey()
                + "&client=app&skip_check_member=1&skip_captcha=1";
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // The countdown starts only once the server accepts the send, so a failed request
                // leaves the label tappable.
                if (data.getCode() == 200) {
                    ShopHelper.showMessage(PayPwdSmsFloat.this, "验证码已发送");
                    countDown.setEnabled(false);
                    time = 60;
                    handler.post(tick);
                } else {
                    ShopHelper.showApiError(PayPwdSmsFloat.this, data.getJson());
                }
            }
        });
    }

    private void checkSms() {
        String captcha = code.getText().toString().trim();
        // An empty code is rejected locally. A typed code is percent-encoded before it goes into
        // the query.
        if (ShopHelper.isEmpty(captcha)) {
            ShopHelper.showMessage(this, "请输入验证码");
            return;
        }
        String url = API + "&op=check_sms_captcha&phone=" + MainApplication.getInstance().getMobile()
                + "&type=" + SMS_TYPE + "&captcha=" + Uri.encode(captcha)
                + "&key=" + MainApplication.getInstance().getLoginKey();
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // Only a 200 from the check moves on. Any other code shows the server's error, and
                // the user can try again.
                if (data.getCode() == 200) {
                    inputPassword();
                } else {
                    ShopHelper.showApiError(PayPwdSmsFloat.this, data.getJson());
                }
            }
        });
    }

    private void inputPassword() {
        PayPwdInputFloat input = new PayPwdInputFloat(this, 0);
        input.setCallback(new PayPwdInputFloat.Callback() {
            @Override
            public void done(String password) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        input.init();
        input.showPopupWindow();
    }
}
