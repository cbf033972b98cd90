/*
 * Binds a phone number to an account identity passed in through the Intent: openid, unionid,
 * nickname and avatar URL. The user enters a number and passes a captcha dialog, and the captcha
 * result goes with the number to request an SMS code. A successful request starts a 60-second
 * countdown on the get-code button, driven by the Handler. Commit posts the number, the SMS code
 * and the identity, and the response code decides between login, a rebind confirmation, an extra
 * identity step or the server's message. A separate code key is fetched at start and after each
 * SMS failure.
 */
package com.zalvora.easybeauty.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bargain.StepInviteCodeActivity;
import com.zalvora.easybeauty.common.AnimateFirstDisplayListener;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.SystemHelper;
import com.zalvora.easybeauty.custom.dialog.MyDialog;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.implement.SimpleTextWatcher;
import com.zalvora.easybeauty.utils.IOSDialog;
import com.zalvora.easybeauty.widght.ClearWriteEditText;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileBindFloat extends BaseActivity {
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.mobileInput)
    ClearWriteEditText mobileInput;

    @BindView(R.id.getCode)
    TextView getCode;

    @BindView(R.id.codeInput)
    ClearWriteEditText codeInput;

    @BindView(R.id.commit)
    Button commit;

    /**
     * Identity values are copied from the launching Intent in onCreate and sent unchanged with
     * every bind request.
     */
    String openid;
    String unionid;
    String nickname;
    String headimg;
    /**
     * Holds the number used for the SMS request and is reused in the success toast.
     */
    String phone;

    /**
     * Set by refreshCode from the makecodekey reply; a failed parse leaves the previous value.
     */
    String codeKey;

    /**
     * Loading dialog shared by the SMS request and the bind request. Each request replaces it with
     * a new dialog before showing it, and its callback dismisses it.
     */
    Dialog dialog ;


    ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * msg.what is the number of seconds left. Starting at 60, each message shows what-1 and
     * reposts what-1 one second later. So 60 shows 59, and 1 shows 0. The final 0 falls to the
     * else branch, which restores the label and enables the button again. Any value outside 1..60
     * resets at once.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what<=60&&msg.what>0){
                getCode.setText(String.format(getString(R.string.codeCountDown), msg.what - 1));
                sendEmptyMessageDelayed(msg.what - 1, 1000);
            }else {
                getCode.setText(R.string.getcode);
                getCode.setEnabled(true);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_mobile_bind_float);
        ButterKnife.bind(this);
        // A missing extra comes back as null and is stored as null.
        openid=getIntent().getStringExtra("openid");
        unionid=getIntent().getStringExtra("unionid");
        nickname=getIntent().getStringExtra("nickname");
        headimg=getIntent().getStringExtra("headimgurl");
        init();
        fullScreen(this);
    }

    @OnClick({R.id.getCode, R.id.commit, R.id.back, R.id.veryCode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.getCode:
                // Only emptiness is checked here; the number's format is left to the server.
                if (!ShopHelper.isEmpty(mobileInput.getText().toString())){
                    //验证码
                    TCaptchaDialog tCaptchaDialog = new TCaptchaDialog(context, "YOUR_CAPTCHA_APP_ID", new TCaptchaVerifyListener() {
                        @Override
                        public void onVerifyCallback(JSONObject jsonObject) {
                            // Only ret 0 leads to the SMS request; any other result does nothing.
                            if (jsonObject.optInt("ret") == 0) {
                                //验证成功，调用您后台接口进行验证
                                String ticket = jsonObject.optString("ticket");
                                String appid=jsonObject.optString("appid");
                                String randstr=jsonObject.optString("randstr");
                                getphoneVerification(ticket,appid,randstr);
                            }
                        }
                    }, null);
                    tCaptchaDialog.show();
                }else {
                    ShopHelper.showMessage(this,getString(R.string.mobileErrorTip));
                }
                break;
            case R.id.commit:
                 commit();
                break;
            case R.id.veryCode:
                // The veryCode view has only this click route, and it just fetches a new code key.
                refreshCode();
                break;
        }
    }

    public void init() {
        // Both inputs share one watcher, so an edit in either one re-checks the commit button. The
        // button is enabled only while both fields are non-empty.
        SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (!ShopHelper.isEmpty(mobileInput.getText().toString()) && !ShopHelper.isEmpty(codeInput.getText().toString())) {
                    commit.setEnabled(true);
                } else {
                    commit.setEnabled(false);
                }
            }
        };
        mobileInput.addTextChangedListener(simpleTextWatcher);
        codeInput.addTextChangedListener(simpleTextWatcher);
        // The first code key is fetched as soon as the screen is set up.
        refreshCode();
    }
    /**
     * Posts the phone, the SMS code and the identity, then branches on the response code. 200 logs
     * in, posts "login_success" on EventBus and closes. 21001 asks for confirmation and posts
     * again with proceed=1. 21004 hands the number to StepInviteCodeActivity and closes. Any other
     * code shows the server's message if the body has one.
     */
    private void commit() {
        dialog =MyDialog.showDialog(this,1);
        dialog.show();
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", mobileInput.getText().toString());
        param.put("client", "app");
        param.put("captcha", codeInput.getText().toString());
        param.put("openid", openid);
        param.put("unionid", unionid);
        param.put("nickname", nickname);
        param.put("headimgurl", headimg);
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=connect&op=bind_wx", param, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String ret = data.getJson();
                if (data.getCode() == 200) {
                    ShopHelper.login(MobileBindFloat.this, MainApplication.getInstance(), ret);
                    // Posted only after ShopHelper.login has run with the response body.
                    EventBus.getDefault().post("login_success");
                    finish();
                } else if (data.getCode() == 21001) {
                    // 继续绑定时复用当前回调
                    final RemoteDataHandler.Callback callback = this;
                    // The retry uses this same callback, so its reply goes through the same
                    // branches again: 200 logs in, and another 21001 asks again.
                    IOSDialog.showDialog(MobileBindFloat.this,
                            getString(R.string.already_bind_title),
                            getString(R.string.already_bind_message),
                            getString(R.string.continue_bind),
                            getString(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The loading dialog was dismissed at the end of the first
                                    // reply. It is shown again here and dismissed when the retry's
                                    // reply arrives.
                                    dialog.show();
                                    HashMap<String, String> param = new HashMap<>();
                                    param.put("phone", mobileInput.getText().toString());
                                    // The retry differs from the first request only in the client
                                    // value and the added proceed flag.
                                    param.put("client", "android");
                                    param.put("proceed", "1");
                                    param.put("captcha", codeInput.getText().toString());
                                    param.put("openid", openid);
                                    param.put("unionid", unionid);
                                    param.put("nickname", nickname);
                                    param.put("headimgurl", headimg);
                                    RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=connect&op=bind_wx", param, callback);
                                }
                            },
                            null).show();
                } else if(data.getCode() == 21004){//需要继续验证身份
                    Intent intent = new Intent(MobileBindFloat.this, StepInviteCodeActivity.class);
                    intent.putExtra("username",mobileInput.getText().toString());
                    startActivity(intent);
                    finish();
                }else {
                    JSONObject jsonObject = data.getObj();
                    if (jsonObject != null && jsonObject.has("message")) {
                        ShopHelper.showMessage(MobileBindFloat.this, jsonObject.optString("message"));
                    }
                }
                // Runs after every branch, including the ones that already called finish.
                dialog.dismiss();
            }
        });
    }
    /**
     * Requests a fresh code key. Only a 200 reply is parsed, and any other code or bad JSON keeps
     * the old key.
     */
    private void refreshCode(){
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=seccode&op=makecodekey", new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String ret = data.getJson();
                if (data.getCode()== 200){
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(ret);
                        codeKey = jsonObject.getString("codekey");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Called only after a successful captcha. It sends the URL-encoded phone with the captcha
     * ticket, app id and random string. On 200 it disables the button and starts the countdown at
     * 60.
     */
    public void getphoneVerification(String ticket, String appid, String randstr) {
        dialog =MyDialog.showDialog(this,0);
        dialog.show();
        phone = mobileInput.getText().toString();
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=connect&op=get_sms_captcha&phone=" + Uri.encode(phone) + "&type=6" + "&appid=" + appid + "&ticket=" + ticket + "&randstr=" + randstr + "&skip_check_member=1", new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {

                String ret = data.getJson();
                JSONObject jsonObject = null;
                try {
                    // Parsing comes before the code check, so an unparseable body takes the catch
                    // path even on 200. The key is refreshed, a failure message is shown and no
                    // countdown starts.
                    jsonObject = new JSONObject(ret);
                    if (data.getCode() == 200) {
                        ShopHelper.showMessage(MobileBindFloat.this, getString(R.string.smsToast) + phone);
                        getCode.setEnabled(false);//60秒之内不可点击
                        handler.sendEmptyMessage(60);
                    } else {
                        // When the server refuses, the button stays usable, a new code key is
                        // fetched and the server's error text is shown.
                        getCode.setEnabled(true);
                        refreshCode();
                        ShopHelper.showMessage(MobileBindFloat.this, jsonObject.optString("error"));
                    }
                } catch (Exception e) {
                    refreshCode();
                    e.printStackTrace();
                    ShopHelper.showMessage(MobileBindFloat.this, "获取短信验证码失败，请重试");
                }
                // Every path reaches this line, since both branches and the catch fall through to
                // it.
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown messages are dropped, so the Handler stops touching the button once
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        getCode.setEnabled(true);
        getCode.setText(R.string.getcode);
    }
}
