/*
 * Runs the account-deletion flow. The user re-enters the bound phone number and requests an SMS
 * code. The code is then submitted for a server check, and only a 200 check response leads to the
 * destroy request. After a successful destroy, a popup shows the member ID and the current date,
 * and dismissing it finishes the activity. While a code is pending, the countdown label stays
 * disabled and a Runnable posted to handler lowers time once per second. Each network step runs in
 * a RemoteDataHandler callback and starts the next step from the previous step's success branch.
 */
package com.zalvora.easybeauty.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.utils.CommonUtils;
import com.zalvora.easybeauty.utils.TimeUtil;
import com.zalvora.easybeauty.widght.ClearWriteEditText;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

public class LogoutPerformActivity extends BaseActivity {

    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.phone)
    ClearWriteEditText phone;
    @BindView(R.id.code)
    ClearWriteEditText code;
    @BindView(R.id.countDown)
    TextView countDown;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.commit)
    TextView commit;

    /**
     * Reached through the click listener that the generated binding puts on the countDown view, so
     * every tap on the label asks for a new code.
     */
    @OnClick(R.id.countDown)
    public void countDown() {
        getsms();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_perform);
        // Binding must come after setContentView so the views exist; commit, back and tip are null
        // until this call returns.
        ButterKnife.bind(this);
        fullScreen(this);

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checksms();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The tip shows the value from getEncryptMobile, while getsms compares the typed number
        // against getMobile, so the two need not be the same string.
        String mobile= MainApplication.getInstance().getEncryptMobile();

        tip.setText("您当前使用的手机号是"+mobile);
    }

    private void getsms(){

        String phoneStr=phone.getText().toString();

        // Two local checks run in order, format first and then equality with the bound number;
        // either failure shows a message and sends no request.
        if (!CommonUtils.isMobile(phoneStr)) {
            ShopHelper.showMessage(this, "请输入正确的手机号码");
            return;
        }

        if(!phoneStr.equals(MainApplication.getInstance().getMobile())){
            ShopHelper.showMessage(this, "您输入的手机号与绑定手机号不一致");
            return;
        }

        String url = "https://www.shop.example/app/v1.6/index.php" + "?act=connect&op=get_sms_captcha";
        url += "&phone=" + phoneStr;
        // checksms sends the same type value, so both requests must change together.
        url += "&type=8";
        url += "&key=" + MainApplication.getInstance().getLoginKey();
        url += "&client=app";
        url += "&platform_sign=baiyangyimei";
        url += "&skip_check_member=1";
        url += "&skip_captcha=1";
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                // Only a 200 response starts the countdown; any other code is ignored without a
                // message, and the label stays enabled for another try.
                if (responseData.getCode() == 200) {
                    ShopHelper.showMessage(context, "验证码已发送");
                    // The label is disabled before the runnable is posted, so a second tap cannot
                    // post a second chain that would lower time twice per second.
                    countDown.setEnabled(false);
                    handler.post(runnable);
                }
            }
        });

    }

    /**
     * 校验验证码
     */
    private void checksms(){

        // Only emptiness is checked here; whether the code is right is left to the server.
        if (ShopHelper.isEmpty(code.getText().toString())) {
            ShopHelper.showMessage(LogoutPerformActivity.this, "请输入验证码");
            return;
        }

        String url = "https://www.shop.example/app/v1.6/index.php" + "?act=connect&op=check_sms_captcha";
        url += "&key=" + MainApplication.getInstance().getLoginKey();
        // The phone box is read again at submit time rather than reusing the number checked in
        // getsms, so it holds whatever the box contains now.
        url += "&phone=" + phone.getText().toString();
        url += "&type=8";
        url += "&captcha=" + code.getText().toString();

        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {

                // Success chains straight into logout, so the destroy request is sent only after
                // the code has been accepted.
                if (responseData.getCode() == 200) {
                    logout();
                } else {
                    ShopHelper.showApiError(context, responseData.getJson());
                }
            }
        });

    }

    private void logout() {
        String url = "https://www.shop.example/app/v1.6/index.php" + "?act=member_index&op=accountDestroy";
        HashMap<String, String> params = new HashMap<>();
        // The login key is the only parameter of the destroy request.
        params.put("key",MainApplication.getInstance().getLoginKey());

        RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                if(responseData.getCode()==200){
                    LogoutFloat logoutFloat=new LogoutFloat(context);
                    // The date shown in the popup is taken when the destroy response arrives.
                    String date=TimeUtil.getDate(System.currentTimeMillis());
                    logoutFloat.init(MainApplication.getInstance().getMemberID(),date);
                    // After a successful destroy, the activity stays open until the popup is
                    // dismissed.
                    logoutFloat.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            finish();
                        }
                    });
                    logoutFloat.showPopupWindow();
                }else {
                    ShopHelper.showApiError(context, responseData.getJson());
                }
            }
        });
    }

    /**
     * Each tick shows time and then lowers it. Starting at 60, the label reads 60s down to 1s. The
     * tick after the one that shows 1s finds time at 0, resets it to 60 and re-enables the label,
     * so a countdown lasts about 60 seconds.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (time > 0) {
                countDown.setText(time + "s后可重发");
                time--;
                handler.postDelayed(this, 1000);

            } else {
                time = 60;
                countDown.setEnabled(true);
                countDown.setText("获取验证码");
            }

        }
    };
    /**
     * Only the runnable changes this value, and it resets it to 60 at the end so the next
     * countdown starts full.
     */
    int time = 60;



}
