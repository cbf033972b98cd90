/*
 * Runs a login screen where the user signs in with a phone number and an SMS code, or through
 * WeChat authorization. Requesting a code first shows a captcha, whose ticket is sent with the
 * phone number to the SMS endpoint. A successful send starts a 60-second countdown on the code
 * button, driven by the shared handler, runnable and time fields. Login posts the phone and code,
 * then either opens an invite-code step or hands the response to ShopHelper.login and closes. The
 * WeChat path authorizes through the Umeng share API, fetches the profile on a background pool,
 * and posts back to the main thread to call the union-id login.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.ProtocolActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bargain.StepInviteCodeActivity;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.custom.dialog.MyDialog;
import com.zalvora.easybeauty.http.HttpHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.implement.SimpleTextWatcher;
import com.zalvora.easybeauty.widght.ClearWriteEditText;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "PhoneLoginActivity";

    private ClearWriteEditText etUsername;
    private ClearWriteEditText etPassword;

    private Button btnLogin;
    private TextView iv_pass;
    TextView btnWeiXin;
    private LinearLayout ThreebtnLogin;

    /**
     * Shared by login and loginWx; each call replaces it with a new dialog, and that request's
     * callback dismisses whatever the field holds when it runs.
     */
    private MyDialog dialog;
    private MainApplication myApplication;
    private LinearLayout ivThreeLogin;
    /**
     * Bound by PhoneLoginActivity_ViewBinding through ButterKnife.bind, together with loginTip and
     * the onPhoneLogin click.
     */
    @BindView(R.id.btnPhone)
    TextView btnPhone;
    @BindView(R.id.loginTip)
    CheckedTextView loginTip;

    @OnClick(R.id.btnPhone)
    public void onPhoneLogin() {
        // Finishing here means Back from LoginActivity does not return to this screen.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        ButterKnife.bind(this);
        // Must be set before onClick and onActivityResult, which use it without a null check.
        mShareAPI = UMShareAPI.get(this);

        this.myApplication = (MainApplication) this.getApplicationContext();
        MyExceptionHandler.getInstance().setContext(this);
        this.etUsername = (ClearWriteEditText) this.findViewById(R.id.etUsername);
        this.etUsername.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Each edit re-checks whether both fields are non-empty.
                setBtnLoginState();
            }
        });

        this.etPassword = (ClearWriteEditText) this.findViewById(R.id.etPassword);
        this.etPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                setBtnLoginState();
            }
        });

        this.btnLogin = (Button) this.findViewById(R.id.btnLogin);
        // The gate is the activated flag, not the enabled flag, so taps still reach btnLoginClick,
        // which returns early while the button is inactive.
        this.btnLogin.setActivated(false);
        iv_pass = (TextView) findViewById(R.id.iv_pass);
        iv_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A phone number is required before the captcha is shown, because the SMS request
                // reads it from this field.
                if (ShopHelper.isEmpty(etUsername.getText().toString())) {
                    ShopHelper.showMessage(PhoneLoginActivity.this, "请输入手机号");
                    return;
                }
                new TCaptchaDialog(context, "YOUR_CAPTCHA_APP_ID", new TCaptchaVerifyListener() {
                    @Override
                    public void onVerifyCallback(JSONObject jsonObject) {
                        // Only a ret of 0 leads to an SMS request; any other captcha result is
                        // ignored without a message.
                        if (jsonObject.optInt("ret") == 0) {
                            final String ticket = jsonObject.optString("ticket");
                            final String appId = jsonObject.optString("appid");
                            final String randStr = jsonObject.optString("randstr");
                            // The request is asynchronous, so getphoneVerification returns before
                            // any reply; on a 200 reply its callback starts the countdown.
                            boolean sent = getphoneVerification(ticket, appId, randStr);

                            if (sent) {
                                handler.post(runnable);
                            }
                        }
                    }
                }, null).show();
            }
        });
        btnWeiXin = (TextView) findViewById(R.id.btnWeiXin);
        btnWeiXin.setOnClickListener(this);

        ThreebtnLogin = (LinearLayout) findViewById(R.id.ThreebtnLogin);
        ivThreeLogin = (LinearLayout) findViewById(R.id.otherLogin);

        Intent intent = this.getIntent();
        // Prefills the phone from the "userName" extra; a missing extra leaves the field empty.
        etUsername.setText(intent.getStringExtra("userName"));
        // Needed for onEvent to receive posts; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        fullScreen(this);
        // Runs after ButterKnife.bind, because it uses the bound loginTip.
        initLoginTip();
    }

    /**
     * Sends the captcha ticket, app id and random string with the phone number to request an SMS
     * code, and reports the outcome in a toast.
     */
    public boolean getphoneVerification(final String ticket, final String appId, final String randStr) {
        // Only the phone number is Uri-encoded; the captcha values are appended as received.
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=connect&op=get_sms_captcha&phone=" + Uri.encode(etUsername.getText().toString()) + "&type=2&appid=" + appId + "&ticket=" + ticket + "&randstr=" + randStr + "&skip_check_member=1", new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                if (data.getCode() == 200) {
                    // The countdown starts before the body is parsed, so a body that is not JSON
                    // still leaves the button counting down.
                    handler.post(runnable);
                    try {
                        // The parse only checks that the body is JSON; if it fails, the error is
                        // logged and the confirmation toast is skipped.
                        new JSONObject(json);
                        ShopHelper.showMessage(PhoneLoginActivity.this, "验证码已发送");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any non-200 reply passes the body to showApiError.
                    ShopHelper.showApiError(PhoneLoginActivity.this, json);
                }
            }
        });
        return false;
    }

    /**
     * Makes the two bracketed titles in the consent text clickable, and lets a tap elsewhere on
     * the text toggle the checkbox that btnLoginClick requires.
     */
    public void initLoginTip() {
        SpannableString ss = new SpannableString("登录即表明您已阅读并同意示例商城《注册协议》及《隐私协议》\n若您未曾注册账号，登录成功后将自动为您创建账号");
        final ClickableSpan agreementSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent it = new Intent(context, ProtocolActivity.class);
                // Passes type 2 to ProtocolActivity; the privacy span passes 1.
                it.putExtra("type", 2);
                startActivity(it);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link text without an underline, in a fixed opaque color.
                ds.setUnderlineText(false);
                ds.setColor(0xff331eff);
            }
        };

        final ClickableSpan privacySpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent it = new Intent(context, ProtocolActivity.class);
                it.putExtra("type", 1);
                startActivity(it);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(0xff331eff);
            }
        };
        // Offsets index the text above: 16 to 22 (exclusive) covers the first bracketed title, at
        // characters 16 to 21. 23 to 29 covers the second, at 23 to 28. Any change to the text
        // requires new offsets.
        ss.setSpan(agreementSpan, 16, 22, Spanned
                .SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(privacySpan, 23, 29, Spanned
                .SPAN_INCLUSIVE_EXCLUSIVE);
        loginTip.setText(ss);
        // Without LinkMovementMethod, taps would not reach the ClickableSpans.
        loginTip.setMovementMethod(LinkMovementMethod.getInstance());
        loginTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked state is toggled by hand, because CheckedTextView does not toggle on
                // click by itself.
                loginTip.setChecked(!loginTip.isChecked());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending tick, so the countdown does not touch iv_pass after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        // Any other string posted on the bus is ignored.
        if (message.equals("login_success")) {
            finish();
        }
    }

    public void btnBackClick(View v) {
        this.finish();
    }

    //点击注册
    public void btnRegisterClick(View v) {
        Intent intent = new Intent(this, RegisteredtoPhoneActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 点击登录
     */
    public void btnLoginClick(View v) {

        // The consent check comes first, so an unchecked box shows a prompt even while the button
        // is inactive.
        if (!loginTip.isChecked()) {
            ShopHelper.showMessage(this, "请先阅读并同意协议");
            return;
        }
        if (!this.btnLogin.isActivated()) {
            return;
        }

        String username = this.etUsername.getText().toString();
        String password = this.etPassword.getText().toString();

        // Trimming rejects whitespace-only input, which the watcher still treats as non-empty.
        if (username == null || username.trim().equals("")) {
            ShopHelper.showMessage(this.getApplicationContext(), "用户名不能为空");
            return;
        }

        if (password == null || password.trim().equals("")) {
            ShopHelper.showMessage(this.getApplicationContext(), "请输入验证码");
            return;
        }

        this.login(username, password);
    }

    //手机号和验证码都不为空时，设置按钮为可点击状态
    private void setBtnLoginState() {
        // Compares without trimming, so a single space counts as input and activates the button.
        if (this.etUsername.getText().toString().equals("") || this.etPassword.getText().toString().equals("")) {
            this.btnLogin.setActivated(false);
        } else {
            this.btnLogin.setActivated(true);
        }
    }

    boolean isyanyes = false;
    /**
     * Created when the activity is constructed on the main thread, so posted runnables run on the
     * UI thread.
     */
    Handler handler = new Handler();
    /**
     * Seconds left in the countdown; it is reset to 60 once it reaches zero.
     */
    int time = 60;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 60, the first tick shows "59s" and the 60th shows "0s"; the tick after
            // that resets time, re-enables the button and restores its label.
            if (time <= 0) {
                time = 60;
                iv_pass.setEnabled(true);
                iv_pass.setText("获取验证码");
                handler.removeCallbacks(this);
            } else {
                time--;
                iv_pass.setEnabled(false);
                iv_pass.setText(time + "s");
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Posts the phone and SMS code; on success it follows the step field in the reply.
     */
    private void login(final String username, String mobilecode) {
        dialog = MyDialog.showDialog(this, 1);
        dialog.show();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("usermobile", username);
        params.put("mobilecode", mobilecode);
        params.put("client", "android");

        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=login&op=login4sms", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                if (data.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String step = jsonObject.optString("step");
                        // An "invite_code" step opens the invite-code screen with the phone number
                        // and keeps this screen open.
                        if (step.equals("invite_code")) {
                            Intent intent = new Intent(PhoneLoginActivity.this, StepInviteCodeActivity.class);
                            intent.putExtra("username", username);
                            startActivity(intent);
                        } else {
                            ShopHelper.login(PhoneLoginActivity.this, PhoneLoginActivity.this.myApplication, json);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    isyanyes = true;
                    // Clearing the code also deactivates the login button through the watcher.
                    PhoneLoginActivity.this.etPassword.getText().clear();
                    ShopHelper.showApiError(PhoneLoginActivity.this, json);
                }
                // Runs on every path, including after a caught exception.
                PhoneLoginActivity.this.dialog.dismiss();
            }
        });
    }


    /**
     * 点击忘记密码
     */
    public void btnFindPasswordClick(View v) {
        startActivity(new Intent(this, RetrievePasswordActivity.class));
    }


    /**
     * 微信登录
     *
     * @param userInfo 带昵称和头像
     */
    private void loginWx(final String accessToken, final String openid, final String unionid, String... userInfo) {
        // Logs in with WeChat identifiers; nickname and headimgurl are sent only when exactly two
        // userInfo values are given.
        String url = "https://www.shop.example/app/v1.6/index.php?act=connect&op=wxLoginByUnionid";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("client", "android");
        params.put("openid", openid);
        params.put("unionid", unionid);
        if (userInfo != null && userInfo.length == 2) {
            params.put("nickname", userInfo[0]);
            params.put("headimgurl", userInfo[1]);
        }
        dialog = MyDialog.showDialog(this, 1);
        dialog.show();
        RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                // Dismissed before the result is handled, so the bind screen opens without the
                // dialog.
                dialog.dismiss();
                if (data.getCode() == 200) {
                    ShopHelper.login(PhoneLoginActivity.this, myApplication, json);
                    finish();
                } else {
                    // Code 21003 opens MobileBindFloat with the same identifiers and profile,
                    // under request code 1999.
                    if (data.getCode() == 21003) {
                        Intent intent = new Intent(PhoneLoginActivity.this, MobileBindFloat.class);
                        intent.putExtra("openid", openid);
                        intent.putExtra("unionid", unionid);
                        if (userInfo != null && userInfo.length == 2) {
                            intent.putExtra("nickname", userInfo[0]);
                            intent.putExtra("headimgurl", userInfo[1]);
                        }
                        startActivityForResult(intent, 1999);
                        return;
                    }
                    // Any other error is shown as a dialog built from the reply body.
                    ShopHelper.showDialog(PhoneLoginActivity.this, json, null);
                }

            }
        });
    }

    //微信
    private UMShareAPI mShareAPI = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, because the Umeng API needs it to finish the WeChat
        // authorization.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only btnWeiXin maps to a platform; any other id leaves this null.
        SHARE_MEDIA platFroms = null;
        switch (v.getId()) {
            case R.id.btnWeiXin:
                platFroms = SHARE_MEDIA.WEIXIN;
                break;
            default:
        }

        mShareAPI.doOauthVerify(PhoneLoginActivity.this, platFroms, umAuthListener);
    }

    /**
     * Receives the WeChat authorization result and chains a profile fetch into loginWx.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        //授权成功
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //获取相关授权信息
            if (platform == SHARE_MEDIA.WEIXIN) {
                // Read from the authorization map; a missing key yields null, which is passed on
                // as is.
                final String accessToken = data.get("access_token");
                final String openid = data.get("openid");
                final String unionid = data.get("unionid");
                String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openid;
                // The profile request is a blocking HttpHelper.get, so it runs on the pool rather
                // than the main thread.
                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String result = HttpHelper.get(url);
                            Log.i("transform", "https://api.weixin.qq.com/sns/userinfo?openid=" + openid);
                            Log.i("transform", result);
                            // Turns the string back into bytes as Latin-1 and decodes them as
                            // UTF-8. This recovers non-ASCII nicknames only if the body was first
                            // decoded as Latin-1.
                            result = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                            final JSONObject wxuser = new JSONObject(result);
                            Log.i("transform", wxuser.toString());
                            // Returns to the main thread, because loginWx shows a dialog and
                            // starts activities.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // An errcode in the profile reply falls back to login without
                                    // nickname and avatar.
                                    if (wxuser.has("errcode")) {
                                        loginWx(accessToken, openid, unionid);
                                    } else {
                                        String nickname = wxuser.optString("nickname");
                                        String headimgurl = wxuser.optString("headimgurl");
                                        loginWx(accessToken, openid, unionid, nickname, headimgurl);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception during the fetch or parse also falls back to login
                            // without a profile.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loginWx(accessToken, openid, unionid);
                                }
                            });
                        }
                    }
                });
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ShopHelper.showMessage(PhoneLoginActivity.this.getApplicationContext(), "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ShopHelper.showMessage(PhoneLoginActivity.this.getApplicationContext(), "取消授权");
        }
    };
}
