/*
 * Drives the first step of password recovery: the user fills two fields, passes a Tencent captcha,
 * asks the server to text a code, then has the server check that code before the next screen
 * opens. Text watchers on both fields show each field's clear icon and set the submit button's
 * activated flag, which btnRegSubmitClick reads as its gate. A tap on tv_time opens the captcha
 * dialog and then calls getphoneVerification, whose success callback starts a TimeCount countdown
 * sized by the server's sms_time. checkSmsCode sends the same two field values for checking and,
 * on success, passes them to RetrievePasswordCompleteActivity and closes this screen.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.custom.NCDialog;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.utils.TimeCount;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener {

    private Button btnRegSubmit;
    private EditText etPhone;
    private EditText etCode;
    private ImageView iv_usernameno;
    private ImageView iv_passwordno;
    private NCDialog ncDialog;
    String smsCode;
    private TimeCount timeCount;
    private TextView tv_time;
    /**
     * Countdown length in milliseconds, kept as a decimal string and parsed with Long.parseLong
     * when the countdown is built. getphoneVerification overwrites it before it calls done(), and
     * that callback is the only place that reads it, so the countdown never uses this default.
     */
    private String smsTime = "60000";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrievepassword);
        MyExceptionHandler.getInstance().setContext(this);

        btnRegSubmit = (Button) findViewById(R.id.btnRegSubmit);

        etPhone = (EditText) findViewById(R.id.etPhone);
        etPhone.addTextChangedListener(phoneTextWatcher);
        etPhone.setOnFocusChangeListener(focusChangeListener);

        etCode = (EditText) findViewById(R.id.etCode);
        etCode.addTextChangedListener(codeTextWatcher);
        etCode.setOnFocusChangeListener(focusChangeListener);

        iv_usernameno = (ImageView) findViewById(R.id.iv_usernameno);

        tv_time = (TextView) findViewById(R.id.tv_time);

        tv_time.setOnClickListener(this);

        iv_passwordno = (ImageView) findViewById(R.id.iv_passwordno);

        // The activated flag, not the enabled state, is the submit gate here; setEnabled is never
        // touched.
        btnRegSubmit.setActivated(false);
        setCommonHeader(getString(R.string.find_pwd));
        tv_time.setTextColor(context.getResources().getColor(R.color.baiyanghong));
        tv_time.setText(R.string.get_sms);
        // tv_time is handed to TimeCount when a countdown starts, so its text and clickability
        // after that point are managed there.
        tv_time.setClickable(true);

        fullScreen(this);
    }

    /**
     * Keeps the phone field's clear icon and the submit gate in step with its text. Activation
     * needs both fields to be non-empty, but emptying this field deactivates the button whatever
     * the other field holds.
     */
    TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // ShopHelper.isEmpty is applied to s here, while the activation test below compares
            // both fields' strings with "".
            if (!ShopHelper.isEmpty(s)) {
                if (iv_usernameno != null) {
                    iv_usernameno.setVisibility(View.VISIBLE);
                    // A new listener is attached on every non-empty change and replaces the
                    // previous one. Tapping the icon clears the field, which runs this watcher
                    // again with empty text and hides the icon.
                    iv_usernameno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (etPhone != null) {
                                etPhone.getText().clear();
                            }
                        }
                    });
                }
                if (!etPhone.getText().toString().equals("") && !etCode.getText().toString().equals("")) {
                    btnRegSubmit.setActivated(true);
                }
            } else {
                if (iv_usernameno != null) {
                    iv_usernameno.setVisibility(View.GONE);
                }
                btnRegSubmit.setActivated(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Mirrors phoneTextWatcher for etCode and its iv_passwordno icon, using the same two-field
     * activation rule.
     */
    TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!ShopHelper.isEmpty(s)) {
                if (iv_passwordno != null) {
                    iv_passwordno.setVisibility(View.VISIBLE);
                    iv_passwordno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (etCode != null) {
                                etCode.getText().clear();
                            }
                        }
                    });
                }
                if (!etPhone.getText().toString().equals("") && !etCode.getText().toString().equals("")) {
                    btnRegSubmit.setActivated(true);
                }
            } else {
                if (iv_passwordno != null) {
                    iv_passwordno.setVisibility(View.GONE);
                }
                btnRegSubmit.setActivated(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Focusing one field hides the other field's clear icon, so only one icon shows while a field
     * has focus. Losing focus shows the other icon again, even when that field is empty.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.etPhone:
                    if (hasFocus) {
                        iv_passwordno.setVisibility(View.GONE);
                    } else {
                        iv_passwordno.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.etCode:
                    if (hasFocus) {
                        iv_usernameno.setVisibility(View.GONE);
                    } else {
                        iv_usernameno.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_time) {
            // The check runs on etCode, the field whose text the SMS request later sends as phone.
            // Empty text shows a prompt and no captcha dialog opens.
            if (ShopHelper.isEmpty(etCode.getText().toString())) {
                ShopHelper.showMessage(RetrievePasswordActivity.this, "请输入手机号");
                return;
            }
            // Only a callback with ret 0 leads to an SMS request; any other ret value does nothing
            // here.
            new TCaptchaDialog(context, "YOUR_TCAPTCHA_APP_ID", new TCaptchaVerifyListener() {
                @Override
                public void onVerifyCallback(JSONObject jsonObject) {
                    if (jsonObject.optInt("ret") == 0) {
                        String ticket = jsonObject.optString("ticket");//验证返回码
                        String appId = jsonObject.optString("appid");//appid
                        String randstr = jsonObject.optString("randstr");//随机串
                        // The countdown is built inside done() so that it starts only after a 200
                        // response with a parseable JSON body, using the smsTime that response
                        // just set.
                        getphoneVerification(ticket, appId, randstr, new Call() {
                            @Override
                            public void done() {
                                timeCount = new TimeCount(RetrievePasswordActivity.this, Long.parseLong(smsTime), tv_time);
                                timeCount.start();
                            }
                        });
                    }
                }
            }, null).show();
        }
    }

    /**
     * Callback passed to getphoneVerification; done() runs once the send has succeeded.
     */
    public interface Call {
        void done();
    }

    /**
     * 按钮点击逻辑
     */
    public void btnRegSubmitClick(View view) {
        // Taps are ignored without a message until both fields have text, as set by the watchers.
        if (!btnRegSubmit.isActivated()) return;
        checkSmsCode();
    }

    /**
     * Sends the captcha results and the field value to the SMS endpoint and returns true at once,
     * before the asynchronous response arrives, so the return value says nothing about success.
     * Only a 200 response with a JSON body updates smsTime and calls call.done(). Other codes pass
     * the raw body to showApiError.
     */
    public boolean getphoneVerification(String ticket, String appId, String randstr, final Call call) {
        // etCode text goes into the phone parameter. type=3 is also sent by the check request in
        // checkSmsCode.
        String url = "https://api.example/app/v1.6/index.php?act=connect&op=get_sms_captcha&phone=" + Uri.encode(etCode.getText().toString()) + "&type=3&appid=" + appId + "&ticket=" + ticket + "&randstr=" + randstr;
        RemoteDataHandler.asyncDataStringGet(url,
                new RemoteDataHandler.Callback() {

                    @Override
                    public void dataLoaded(ResponseData responseData) {

                        String json = responseData.getJson();

                        switch (responseData.getCode()) {
                            case 200:
                                try {
                                    JSONObject smsCodeJson = new JSONObject(json);
                                    // Scales by 1000 by appending text: sms_time 60 becomes "60"
                                    // and then "60000". A missing or non-numeric sms_time makes
                                    // optInt return 0, giving "0000", which parses to 0.
                                    smsTime = smsCodeJson.optInt("sms_time") + "";
                                    smsTime = smsTime + "000";
                                    ShopHelper.showMessage(RetrievePasswordActivity.this, "验证码已发送");
                                    if (call != null) {
                                        call.done();
                                    }
                                } catch (JSONException e) {
                                    // A body that isn't JSON shows a failure message; no countdown
                                    // starts.
                                    e.printStackTrace();
                                    ShopHelper.showMessage(RetrievePasswordActivity.this, "获取短信验证码失败，请重试");
                                }
                                break;
                            default:
                                //请求失败，显示接口错误
                                ShopHelper.showApiError(RetrievePasswordActivity.this, json);
                                break;
                        }
                    }

                });
        return true;
    }

    /**
     * Asks the server to check the code with type=3, sending etCode's text as phone and etPhone's
     * text as captcha. Only a 200 response moves on to the next screen.
     */
    public void checkSmsCode() {
        String url = "https://api.example/app/v1.6/index.php?act=connect&op=check_sms_captcha&phone=" + Uri.encode(etCode.getText().toString()) + "&captcha=" + etPhone.getText().toString() + "&type=3";
        RemoteDataHandler.asyncDataStringGet(url,
                new RemoteDataHandler.Callback() {

                    @Override
                    public void dataLoaded(ResponseData responseData) {

                        String json = responseData.getJson();

                        switch (responseData.getCode()) {
                            case 200:

                                // The extras carry the same two values in the same roles: phone
                                // comes from etCode and code comes from etPhone.
                                // RetrievePasswordCompleteActivity reads them for its final
                                // request.
                                Intent intent = new Intent(RetrievePasswordActivity.this, RetrievePasswordCompleteActivity.class);
                                intent.putExtra("phone", etCode.getText().toString());
                                intent.putExtra("code", etPhone.getText().toString());
                                startActivity(intent);
                                // Finishing removes this screen from the back stack, so Back from
                                // the next step does not return here.
                                finish();
                                break;
                            default:
                                //请求失败，显示接口错误
                                ShopHelper.showApiError(RetrievePasswordActivity.this, json);
                                break;
                        }
                    }

                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_register_mobile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timeCount is set only after a successful SMS request, so it stays null when none was
        // made.
        if (timeCount != null) {
            timeCount.onFinish();
        }

    }

}
