/*
 * Signs a user in with a username and password, or through a WeChat authorization, and passes the
 * server's reply to ShopHelper.login before closing. Text watchers keep the login button activated
 * only while username and password are both non-empty, and btnLoginClick acts only on an activated
 * button. A failed password login sets isyanyes, so the next focus on the password field opens a
 * slider captcha, and login stays blocked until the captcha reports ret 0. The WeChat path runs
 * onClick, then umAuthListener, a profile fetch on threadPool, and finally loginWx back through
 * handler. The activity also finishes when the string "login_success" arrives on EventBus.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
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
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Set in onCreate and used twice: to start the WeChat authorization and to receive
     * onActivityResult, which is how the result reaches umAuthListener.
     */
    private UMShareAPI mShareAPI = null;
    private Button btnLogin;
    private ImageView iv_pass;
    private LinearLayout ThreebtnLogin;
    private LinearLayout ivThreeLogin;
    TextView btnWeiXin;
    private ClearWriteEditText etUsername, etPassword, etyanzheng;
    private MainApplication myApplication;
    private String codeKey, openid, unionID, token;
    /**
     * Loading dialog for the request in flight; login and loginWx each replace it, and their
     * callbacks dismiss it.
     */
    private MyDialog dialog;
    private ImageView ivCode;
    /**
     * True while the password is masked; iv_pass flips it together with the transformation method
     * and the eye icon.
     */
    boolean passisChecked = true;
    /**
     * Set after a failed password login. While it is true, focusing the password field shows the
     * slider captcha, and the login button sends nothing until it is passed.
     */
    boolean isyanyes = false;

    public static Tencent mTencent;

    private RelativeLayout rl_yanzheng;
    @BindView(R.id.btnPhone) TextView btnPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_view);
        ButterKnife.bind(this);
        mShareAPI = UMShareAPI.get( this );
        myApplication = (MainApplication) getApplicationContext();
        MyExceptionHandler.getInstance().setContext(this);
        etUsername = findViewById(R.id.etUsername);
        etUsername.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                setBtnLoginState();
            }
        });
        etPassword = findViewById(R.id.etPassword);
        etPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                setBtnLoginState();
            }
        });
        // The captcha hangs on focus rather than on the button, so it shows as soon as the user
        // comes back to the password field after a failed login.
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (isyanyes) {
                        // 验证码
                        new TCaptchaDialog(context, "YOUR_CAPTCHA_APP_ID", new TCaptchaVerifyListener() {
                            @Override
                            public void onVerifyCallback(JSONObject json) {
                                // Only ret 0 clears the flag; any other result leaves it set, so
                                // login stays blocked.
                                if (json.optInt("ret") == 0) {
                                    isyanyes = false;
                                }
                            }
                        }, null).show();
                    }
                }
            }
        });
        btnLogin = findViewById(R.id.btnLogin);
        // Starts inactive; setBtnLoginState activates it once both fields hold text.
        btnLogin.setActivated(false);
        iv_pass = findViewById(R.id.iv_pass);
        iv_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field toggles nothing, so the mask state and the icon stay as they are.
                // Example: text present and masked, a tap shows it in plain text with pass_y; the
                // next tap masks it again with pass_n.
                if (!etPassword.getText().toString().equals("") && passisChecked) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passisChecked = false;
                    // Puts the cursor back at the end of the text after the switch.
                    etPassword.setSelection(etPassword.length());
                    iv_pass.setBackgroundResource(R.mipmap.pass_y);
                } else if (!etPassword.getText().toString().equals("")) {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_pass.setBackgroundResource(R.mipmap.pass_n);
                    passisChecked = true;
                    etPassword.setSelection(etPassword.length());
                }
            }
        });

        rl_yanzheng = findViewById(R.id.rl_yanzheng);
        etyanzheng = findViewById(R.id.etyanzheng);
        etyanzheng.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                setBtnLoginState();
            }
        });
        btnWeiXin = findViewById(R.id.btnWeiXin);
        btnWeiXin.setOnClickListener(this);
        ThreebtnLogin = findViewById(R.id.ThreebtnLogin);
        ivThreeLogin = findViewById(R.id.otherLogin);

        // 接收传入的用户名并展示
        etUsername.setText(getIntent().getStringExtra("userName"));

        // Paired with the unregister in onDestroy; it lets onEvent receive the login_success
        // broadcast while the screen is open.
        EventBus.getDefault().register(this);

        fullScreen(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finish() runs there; any other string is ignored. event
     * must not be null, since equals is called on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event.equals("login_success")) {
            // 登录成功关闭当前
            finish();
        }
    }

    @OnClick(R.id.btnPhone)
    public void onPhoneLogin() {
        startActivity(new Intent(this, PhoneLoginActivity.class));
        finish();
    }

    // 返回视图关闭当前界面
    public void btnBackClick(View v) {
        finish();
    }

    // 注册按钮
    public void btnRegisterClick(View v) {
        // Registration opens the same phone screen as btnPhone, and this activity finishes so Back
        // does not return to it.
        startActivity(new Intent(this, PhoneLoginActivity.class));
        finish();
    }

    // 登录按钮
    public void btnLoginClick(View v) {
        // A tap on the inactive button does nothing, not even a message. The checks below trim the
        // text, but setBtnLoginState does not. Example: a username of two spaces activates the
        // button and is still rejected here as empty.
        if (btnLogin.isActivated()) {
            String username = etUsername.getText().toString();
            String password = etPassword.getText().toString();
            if (username == null || username.trim().equals("")) {
                ShopHelper.showMessage(getApplicationContext(), "用户名不能为空");
                return;
            }
            if (password == null || password.trim().equals("")) {
                ShopHelper.showMessage(getApplicationContext(), "密码不能为空");
                return;
            }
            if (isyanyes) {
                // The captcha is still owed; losing focus lets the next tap on the field show it.
                etPassword.clearFocus();
                ShopHelper.showMessage(getApplicationContext(), "请先完成滑块验证");
                return;
            }
            // Reached only with both fields non-blank and no captcha owed.
            login(username, password);
        }
    }

    /**
     * Runs after every edit of the three fields. It compares with the empty string without
     * trimming, so input made only of spaces counts as filled.
     */
    private void setBtnLoginState() {
        String username = etUsername.getText().toString();
        String password = etPassword.getText().toString();
        if (!username.equals("") && !password.equals("")) {
            btnLogin.setActivated(true);
        } else {
            btnLogin.setActivated(false);
        }
    }

    // 验证登录
    private void login(String username, String password) {
        // 加载对话框
        dialog = MyDialog.showDialog(this, 1);
        dialog.show();
        // Sent as a form post; client is always "android".
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("client", "android");
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=login",
                params, new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData responseData) {
                        String data = responseData.getJson();
                        // Only 200 counts as success; every other code is handled as a failed
                        // login.
                        switch (responseData.getCode()) {
                            case 200:
                                rl_yanzheng.setVisibility(View.GONE);
                                // ShopHelper.login receives the raw response body, and the
                                // activity finishes right after.
                                ShopHelper.login(LoginActivity.this, myApplication, data);
                                finish();
                                break;
                            default:
                                // 登录失败后再次输入密码时需先通过滑块验证
                                isyanyes = true;
                                // Clearing the text and the focus forces the user to tap the field
                                // again, and that tap raises the captcha through the focus
                                // listener.
                                etPassword.getText().clear();
                                etPassword.clearFocus();
                                ShopHelper.showApiError(LoginActivity.this, data);
                                break;
                        }
                        // Runs after either branch, including after finish() on success.
                        dialog.dismiss();
                    }
                });
    }

    // 点击忘记密码
    public void btnFindPasswordClick(View v) {
        startActivity(new Intent(this, RetrievePasswordActivity.class));
        finish();
    }

    /**
     * Posts the WeChat openid and unionid to the shop server. The varargs carry the nickname and
     * then the headimgurl, and both are sent only when exactly two are given, so a call with no
     * profile sends neither.
     */
    private void loginWx(final String token, final String openid, final String unionid, String... userInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("client", "android");
        // openid登录
        params.put("openid", openid);
        params.put("unionid", unionid);
        if (userInfo != null && userInfo.length == 2) {
            params.put("nickname", userInfo[0]);
            params.put("headimgurl", userInfo[1]);
        }

        dialog = MyDialog.showDialog(this, 1);
        dialog.show();
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=connect&op=wxLoginByUnionid",
                params, new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData responseData) {
                        String data = responseData.getJson();
                        // Dismissed before the branch, unlike in login, so it is already gone when
                        // MobileBindFloat opens.
                        dialog.dismiss();
                        if (responseData.getCode() == 200) {
                            rl_yanzheng.setVisibility(View.GONE);
                            ShopHelper.login(LoginActivity.this, myApplication, data);
                            finish();
                        } else if (responseData.getCode() == 21003) {
                            Intent intent = new Intent(LoginActivity.this, MobileBindFloat.class);
                            intent.putExtra("openid", openid);
                            intent.putExtra("unionid", unionid);
                            if (userInfo != null && userInfo.length == 2) {
                                intent.putExtra("nickname", userInfo[0]);
                                intent.putExtra("headimgurl", userInfo[1]);
                            }
                            startActivityForResult(intent, 1999);
                        } else {
                            // Any other code shows the response body through
                            // ShopHelper.showDialog.
                            ShopHelper.showDialog(LoginActivity.this, data, null);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 微信登录
        mShareAPI.onActivityResult( requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // This listener is set only on btnWeiXin in onCreate, so the switch always assigns WEIXIN.
        SHARE_MEDIA media = null;
        switch (view.getId()) {
            case R.id.btnWeiXin:
                media = SHARE_MEDIA.WEIXIN;
                break;
        }
        mShareAPI.doOauthVerify(this, media, umAuthListener);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            // A null map ends the flow with no message and no dialog.
            if (map == null) {
                return;
            }

            // Only WEIXIN results are handled; a completion from any other platform does nothing.
            if (share_media == SHARE_MEDIA.WEIXIN) {
                final String access_token = map.get("access_token");
                final String openid = map.get("openid");
                final String unionid = map.get("unionid");
                final String url = "https://api.weixin.qq.com/sns/userinfo?access_token="+ access_token +"&openid="+ openid;
                // The profile request runs on threadPool, and the outcome is posted through
                // handler, so loginWx and its dialog start from there.
                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String content = HttpHelper.get(url);
                            Log.i("transform", content);
                            // Turns each char back into one byte with ISO-8859-1 and decodes those
                            // bytes as UTF-8 before parsing.
                            final JSONObject wxUser = new JSONObject(new String(content.getBytes("ISO-8859-1"), "UTF-8"));
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A reply with errcode still logs in, just without a nickname
                                    // and avatar. Otherwise both are sent, and optString gives
                                    // empty strings for missing keys.
                                    if (wxUser.has("errcode")) {
                                        loginWx(access_token, openid, unionid);
                                    } else {
                                        String nickname = wxUser.optString("nickname");
                                        String headimgurl = wxUser.optString("headimgurl");
                                        loginWx(access_token, openid, unionid, nickname, headimgurl);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // No dialog is up yet; the user is told on the main thread.
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ShopHelper.showMessage(getApplicationContext(), "授权失败");
                                }
                            });
                        }
                    }
                });
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            // Auth errors show only a toast; no dialog was opened, so none needs closing.
            ShopHelper.showMessage(getApplicationContext(), "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            // Cancelling shows a toast and leaves the screen as it was.
            ShopHelper.showMessage(getApplicationContext(), "取消授权");
        }
    };
}
