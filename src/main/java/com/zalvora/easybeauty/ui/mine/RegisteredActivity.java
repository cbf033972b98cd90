/*
 * Second registration step: it tells the user where the SMS code went, asks the server to send
 * that code, then registers the phone number with the typed SMS code and password and logs
 * straight in. The phone number, picture-captcha answer and captcha key arrive as intent extras
 * from RegisteredtoPhoneActivity. The first SMS request reuses those extras, while later resends
 * read a fresh captcha answer from etyanzheng. A 60-second TimeCount drives the resend label
 * tv_time; when it ends, the captcha row appears and a new image is loaded, whose key replaces
 * sec_key. The submit button's activated state, kept by the two text watchers, gates
 * btnRegSubmitClick.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.Login;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.utils.TimeCount;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegisteredActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Captcha image filled by ButterKnife.bind; each tap loads a new image and stores its key in
     * sec_key.
     */
    @BindView(R.id.ivCode)
    ImageView ivCode;

    /**
     * Captcha answer, read only for resends, when call is true.
     */
    @BindView(R.id.etyanzheng)
    EditText etyanzheng;
    private Button btnRegSubmit;
    /**
     * Despite its name, this field holds the SMS code: btnRegSubmitClick sends its text as
     * "captcha".
     */
    private EditText etPhone;
    /**
     * Holds the password, which must be 6 to 20 characters long at submit.
     */
    private EditText etCode;
    private TextView tv_phone;
    private TextView tv_time;
    private ImageView iv_usernameno;
    private ImageView iv_passwordno;
    private ImageView iv_pass;
    /**
     * Created in onCreate and restarted by each resend that getphoneVerification accepts.
     */
    private TimeCount timeCount;
    /**
     * Phone number from the "phone" extra; used in the SMS request, the registration, the login
     * and the hand-off to the login screen.
     */
    private String phone;
    /**
     * Set from the "sms_time" field of a successful SMS response.
     */
    private String smsTime;
    /**
     * Starts as the "sec_val" extra and is overwritten from etyanzheng on each resend.
     */
    private String sec_val;
    /**
     * Starts as the "sec_key" extra and is replaced by the key each new captcha load reports, so a
     * resend answer goes with the latest image.
     */
    private String sec_key;

    /**
     * Row holding the captcha image and answer field; hidden in onCreate and shown once the
     * countdown ends.
     */
    @BindView(R.id.rl_yanzheng)
    RelativeLayout rl_yanzheng;
    /**
     * Toggled by iv_pass: true means the password is masked now, so the next tap reveals it.
     */
    boolean passisChecked = true; // 为true时点击显示密码

    /**
     * 输入框内容变化时更新清除按钮和提交按钮状态
     */
    TextWatcher smsCodeWatcher = new TextWatcher() {

        // Non-empty text shows iv_usernameno, whose click clears etPhone, and activates submit
        // only if both etPhone and etCode have text; empty text hides the icon and deactivates
        // submit. For example, a code typed while the password is empty leaves submit inactive.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!ShopHelper.isEmpty(s)) {
                if (iv_usernameno != null) {
                    iv_usernameno.setVisibility(View.VISIBLE);
                    // A new listener is set on every keystroke, each replacing the previous one.
                    iv_usernameno.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (etPhone != null) {
                                etPhone.getText().clear();
                            }
                        }
                    });
                }

                // Both fields are read, not just s, because submit needs the SMS code and the
                // password together.
                if (!etPhone.getText().toString().equals("") &&
                        !etCode.getText().toString().equals("")) {
                    btnRegSubmit.setActivated(true);
                }
            } else {
                if (iv_usernameno != null) {
                    iv_usernameno.setVisibility(View.GONE);
                }

                if (btnRegSubmit.isActivated()) {
                    btnRegSubmit.setActivated(false);
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Same rules as smsCodeWatcher, but for the password field etCode and its clear icon
     * iv_passwordno.
     */
    TextWatcher passwordWatcher = new TextWatcher() {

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
                if (!etPhone.getText().toString().equals("") &&
                        !etCode.getText().toString().equals("")) {
                    btnRegSubmit.setActivated(true);
                }
            } else {
                if (iv_passwordno != null) {
                    iv_passwordno.setVisibility(View.GONE);
                }

                // Unlike the other watcher, this one clears the activated state without checking
                // it first; the result is the same.
                btnRegSubmit.setActivated(false);
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * When etPhone gains focus the password clear icon hides, and when it loses focus that icon
     * shows even if etCode is empty; etCode does the same with iv_usernameno.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registered_view);
        // Must run before ivCode, rl_yanzheng and etyanzheng are used below, because it fills
        // them.
        ButterKnife.bind(this);
        MyExceptionHandler.getInstance().setContext(this);

        btnRegSubmit = (Button) findViewById(R.id.btnRegSubmit);

        etPhone = (EditText) findViewById(R.id.etPhone);
        etPhone.addTextChangedListener(smsCodeWatcher);
        etPhone.setOnFocusChangeListener(focusChangeListener);

        etCode = (EditText) findViewById(R.id.etCode);
        etCode.addTextChangedListener(passwordWatcher);
        etCode.setOnFocusChangeListener(focusChangeListener);

        tv_phone = (TextView) findViewById(R.id.tv_phone);
        iv_usernameno = (ImageView) findViewById(R.id.iv_usernameno);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setOnClickListener(this);
        iv_passwordno = (ImageView) findViewById(R.id.iv_passwordno);
        iv_pass = (ImageView) findViewById(R.id.iv_pass);
        iv_pass.setOnClickListener(this);
        // Submit starts inactive until both fields have text.
        btnRegSubmit.setActivated(false);
        setCommonHeader(getString(R.string.regist));
        // These three extras are set by RegisteredtoPhoneActivity.btnRegSubmitClick.
        phone = getIntent().getStringExtra("phone");
        sec_val = getIntent().getStringExtra("sec_val");
        sec_key = getIntent().getStringExtra("sec_key");
        tv_phone.setText("短信验证码已发送至" + phone);

        // 60000L ms is 60 seconds; the timer writes its countdown into tv_time.
        timeCount = new TimeCount(this, 60000L, tv_time);

        timeCount.setCallback(new TimeCount.TimeCallback() {
            @Override
            public void finish() {
                // Posts to the main thread so the views change there, whatever thread the timer
                // calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rl_yanzheng.setVisibility(View.VISIBLE);
                        // Simulates a tap to load a new captcha through the listener set just
                        // below, which is already in place when the countdown ends.
                        ivCode.performClick();
                    }
                });

            }
        });
        ivCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadImageCode shows a new image in ivCode and hands its key to done, which
                // replaces sec_key.
                loadImageCode(ivCode, new BaseCallback() {
                    @Override
                    public void done(String codeKey) {
                        sec_key = codeKey;

                    }
                });
            }
        });
        // The order is: the timer starts, the captcha row is hidden, then the first SMS is
        // requested with the extras, because call is still false.
        timeCount.start();
        rl_yanzheng.setVisibility(View.GONE);
        getphoneVerification();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                // Marks this and later requests as resends, so getphoneVerification takes the
                // answer from etyanzheng instead of the extra.
                call = true;
                //发送短信验证码
                if (getphoneVerification()) {
                    // The countdown restarts only when the request was sent; an empty captcha
                    // answer leaves it stopped.
                    timeCount.start();
                }
                break;
            case R.id.iv_pass:
                // Nothing happens while the password field is empty.
                if (!etCode.getText().toString().equals("")) {
                    if (passisChecked) {
                        etCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        passisChecked = false;
                        // Keeps the cursor after the last character once the transformation method
                        // changes.
                        etCode.setSelection(etCode.length());
                        iv_pass.setBackgroundResource(R.drawable.pass_yes);
                    } else {
                        etCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        iv_pass.setBackgroundResource(R.drawable.pass_no);
                        passisChecked = true;
                        etCode.setSelection(etCode.length());
                    }
                }

                break;
            default:
                break;

        }
    }

    /**
     * Starts the registration over on the phone-number screen and finishes this one.
     */
    public void btnRegClick(View view) {
        Intent i = new Intent(RegisteredActivity.this, RegisteredtoPhoneActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * 联系我们
     *
     * @param view
     */
    public void tv_tophone(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "4000000000");
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * False for the first request from onCreate; any tv_time tap sets it true, and it is never
     * reset.
     */
    boolean call = false;

    /**
     * Returns false only when a resend has no captcha answer. Otherwise it builds a GET URL with
     * phone, type=1, sec_val and sec_key, sends it asynchronously and returns true at once, before
     * any response. On code 200 the reply's sms_time is stored. Any other code opens a dialog with
     * the server's error that offers the login screen (phone prefilled) or a restart at the
     * phone-number screen; either choice finishes this activity. A body that is not JSON shows a
     * retry message.
     */
    public boolean getphoneVerification() {
        if (call) {
            sec_val = etyanzheng.getText().toString();
            if (ShopHelper.isEmpty(sec_val)) {
                ShopHelper.showMessage(this, "请输入图片验证码");
                return false;
            }
        }
        String api_url = "https://www.shop.example/app/v1.6/index.php?act=connect&op=get_sms_captcha" +
                "&phone=" + phone +
                "&type=1" +
                "&sec_val=" + sec_val +
                "&sec_key=" + sec_key;
        RemoteDataHandler.asyncDataStringGet(api_url, new RemoteDataHandler.Callback() {

            @Override
            public void dataLoaded(ResponseData data) {
                String body = data.getJson();
                try {
                    JSONObject json = new JSONObject(body);
                    // The body is parsed before the status check, so a non-JSON body shows the
                    // retry message even with code 200.
                    if (data.getCode() == 200) {
                        smsTime = json.getString("sms_time");
                    } else {
                        ShopHelper.showDialog(context, getString(R.string.alertTip), json.optString("error"),
                                RegisteredActivity.this.context.getString(R.string.gotologin),
                                getString(R.string.cancel), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(RegisteredActivity.this, LoginActivity.class);
                                        intent.putExtra("userName", phone);
                                        startActivity(intent);
                                        finish();
                                    }
                                },

                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(RegisteredActivity.this, RegisteredtoPhoneActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShopHelper.showMessage(RegisteredActivity.this, "获取短信验证码失败，请重试");
                }
            }
        });
        return true;
    }

    /**
     * 注册
     *
     * @param view
     */
    public void btnRegSubmitClick(View view) {
        // Does nothing unless both fields have text, as the watchers keep it.
        if (btnRegSubmit.isActivated()) {
            final String password = etCode.getText().toString();
            int passwordLength = password.length();
            // Both bounds are inclusive: 6 or 20 characters pass, while 5 or 21 show the length
            // message.
            if (passwordLength >= 6 && passwordLength <= 20) {//密码
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("phone", phone);
                // "captcha" is the SMS code typed into etPhone.
                params.put("captcha", etPhone.getText().toString());
                params.put("password", password);
                params.put("client", "android");

                RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=connect&op=sms_register", params, new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        if (data.getCode() == 200) {
                            // A successful registration is followed by a login with the same phone
                            // and password.
                            ShopHelper.login(phone, password, new RemoteDataHandler.Callback() {

                                @Override
                                public void dataLoaded(ResponseData responseData) {
                                    // A failed login after a successful registration shows the API
                                    // error and stays on this screen.
                                    if (responseData.getCode() != 200) {
                                        ShopHelper.showApiError(RegisteredActivity.this, responseData.getJson());
                                        return;
                                    }
                                    Login loginInfo = Login.newInstanceList(responseData.getJson());
                                    // A null parse result shows a retry message and stops before
                                    // any session is stored.
                                    if (loginInfo == null) {
                                        ShopHelper.showMessage(RegisteredActivity.this, "登录失败，请重试");
                                        return;
                                    }
                                    // Stores the session in MainApplication, then loads user info
                                    // with the same key and id.
                                    MainApplication.getInstance().setLoginKey(loginInfo.getKey());
                                    MainApplication.getInstance().setUserName(loginInfo.getUsername());
                                    MainApplication.getInstance().setMemberID(loginInfo.getUserid());
                                    MainApplication.getInstance().loadingUserInfo(loginInfo.getKey(), loginInfo.getUserid());
                                    // Broadcast with action "2"; receivers registered for that
                                    // action learn of the login.
                                    Intent intent = new Intent("2");
                                    sendBroadcast(intent);

                                    // Finishes after opening VoucherListActivity, so Back does not
                                    // return to registration.
                                    Intent i = new Intent(RegisteredActivity.this, VoucherListActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            });
                        } else {
                            ShopHelper.showApiError(RegisteredActivity.this, data.getJson());
                        }
                    }
                });
            } else {
                ShopHelper.showMessage(RegisteredActivity.this, "请输入6-20位密码");
            }
        }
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

        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the timer's finish hook as the activity goes away; timeCount was created in
        // onCreate.
        timeCount.onFinish();
    }


}
