/*
 * Runs the invite-code step of sign-in in one of two modes chosen by the "type" extra. "check"
 * binds a code to the member already holding a login key, and any other value registers the mobile
 * number from the "username" extra together with the code. onCreate binds the views, sets the
 * title, builds the agreement and customer-service clickable texts, and asks the server whether
 * the no-code route is open. Submitting requires the agreement box to be ticked; on success it
 * posts "login_success" on the EventBus and closes. Backing out in check mode clears the local
 * login state before closing.
 */
package com.zalvora.easybeauty.bargain;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.ProtocolActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.custom.entry.BYCustomManager;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.track.Statistics;
import com.zalvora.easybeauty.widght.ClearWriteEditText;
import com.base.zalvora.widget.TypefaceTextView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class StepInviteCodeActivity extends BaseActivity {

    @BindView(R.id.inviteCode)
    ClearWriteEditText inviteCode;
    @BindView(R.id.checked)
    CheckedTextView checked;
    @BindView(R.id.next)
    TypefaceTextView next;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.kefu)
    TextView kefu;
    @BindView(R.id.nocode)
    TextView nocode;

    /**
     * Mobile number from the launching intent; it is sent with either bind request and passed on
     * to the no-code screen.
     */
    String username;
    /**
     * "check" selects the bind-to-existing-login behaviour for the title, submit and back
     * handling; any other value, or none, means registration.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_step_invite_float);
        // Binding must follow setContentView, because the bound views are looked up in the
        // activity's window.
        ButterKnife.bind(this);

        username = getIntent().getStringExtra("username");
        type = getIntent().getStringExtra("type");
        if(!ShopHelper.isEmpty(type) && type.equals("check")){
            setCommonHeader("填写优惠码");
        }else{
            setCommonHeader("注册");
        }

        // Each tap flips the agreement box; the submit and no-code handlers refuse to proceed
        // while it is unchecked.
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked.setChecked(!checked.isChecked());
            }
        });


        text.setText(getSpannableString());
        // LinkMovementMethod routes taps to the ClickableSpans; without it the spans are drawn but
        // do not respond.
        text.setMovementMethod(LinkMovementMethod.getInstance());

        kefu.setText(getKefuSpannableString());
        kefu.setMovementMethod(LinkMovementMethod.getInstance());
        fullScreen(this);
        // The request is fire-and-forget, so nocode keeps its layout visibility until the response
        // arrives.
        openRegister();
    }

    @Override
    public void onBackPressed() {
        // In check mode, leaving without binding clears the stored key, level, member id, avatar
        // and name. It also resets the statistics identity, broadcasts "loginout" and logs out the
        // custom manager before closing.
        if(!ShopHelper.isEmpty(type) && type.equals("check")) {
            MainApplication.getInstance().setLoginKey("");
            MainApplication.getInstance().setUserlevel(0);
            MainApplication.getInstance().setMemberID("");
            MainApplication.getInstance().setMemberAvatar("");
            MainApplication.getInstance().setUserName("");
            Statistics.Instance.setUser(false, null);
            sendBroadcast(new Intent("loginout"));
            BYCustomManager.getInstance().loginout();
            finish();
        }else {
            // In registration mode back behaves normally and no session state is touched.
            super.onBackPressed();
        }
    }

    private SpannableString getSpannableString(){
        SpannableString spanableInfo = new SpannableString("我已阅读并同意示例商城《注册服务》和《隐私协议》");
        ClickableSpan clickableSpanService = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Both spans drop the underline and draw in blue, so the links are marked by
                // colour alone.
                ds.setUnderlineText(false);
                ds.setColor(Color.BLUE);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, ProtocolActivity.class);
                // ProtocolActivity receives this int; the privacy span below sends 1 instead.
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        };

        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.BLUE);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, ProtocolActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        };
        // The offsets are tied to the literal text: 11–17 covers the first bracketed title 《注册服务》
        // and 18–24 covers 《隐私协议》, both including their brackets, so editing the sentence means
        // recomputing them.
        spanableInfo.setSpan(clickableSpanService, 11, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(clickableSpanPrivacy, 18,24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    private SpannableString getKefuSpannableString(){
        String showTip="";
        SpannableString span = new SpannableString(
                showTip + "如有疑问，可联系客服");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.BLUE);
            }

            @Override
            public void onClick(View widget) {
                ShopHelper.newshowIm(context, "", "", null, 1);
            }
        };
        // Offsets are measured after the showTip prefix, so the span always covers characters 6 to
        // 10 of the fixed suffix, its last four characters 联系客服, whatever the prefix is.
        int start = showTip.length() + 6;
        int end = showTip.length() + 10;
        span.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }


    private void openRegister(){
        String url = "https://www.shop.example/app/v1.6/index.php?act=login&op=isOpenRegister";

        RemoteDataHandler.asyncDataStringGet(url,
                new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        try {
                            // Only a 200 response changes visibility: is_open true shows nocode,
                            // while false or missing hides it; other codes and parse errors leave
                            // it as it was.
                            if (data.getCode() == 200) {
                                JSONObject answer = new JSONObject(data.getJson());
                                nocode.setVisibility(answer.optBoolean("is_open") ? View.VISIBLE :View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.next)
    public void onViewClicked() {
       // Checks run in this order: the agreement box first, then a non-empty code, and only then
       // the loading indicator and the request.
       if(checked.isChecked()) {
           String code = inviteCode.getText().toString();
           if(ShopHelper.isEmpty(code))
           {
               ShopHelper.showMessage(this, "请输入优惠码");
           }else {
               showLoading();
               if(!ShopHelper.isEmpty(type) && type.equals("check")){
                   //check bind
                   String baseUrl = "https://www.shop.example/app/v1.6/index.php?act=connect&op=byjk_bind_member&key=" + MainApplication.getInstance().getLoginKey();
                   // The code and the mobile number are URI-encoded because this mode sends every
                   // value as a GET query parameter.
                   String url = baseUrl + "&invite_code=" + Uri.encode(code);
                   url += "&usermobile=" + Uri.encode(username);

                   RemoteDataHandler.asyncDataStringGet(url,
                           new RemoteDataHandler.Callback() {
                               @Override
                               public void dataLoaded(ResponseData data) {
                                   String result = data.getJson();
                                   // Loading is dismissed before the result check so that it
                                   // closes on both success and error.
                                   dismissLoading();

                                   if (data.getCode() == 200) {
                                       // Unlike registration, no ShopHelper.login call is made
                                       // here, so the existing login key stays in effect.
                                       EventBus.getDefault().post("login_success");
                                       finish();
                                   } else {
                                       ShopHelper.showApiError(StepInviteCodeActivity.this, result);
                                   }
                               }
                           });
               }else {
                   // Registration posts the fields as a form body and includes client=app plus the
                   // current login key.
                   HashMap<String, String> params = new HashMap<>();
                   params.put("usermobile", username);
                   params.put("invite_code", code);
                   params.put("client", "app");
                   params.put("key", MainApplication.getInstance().getLoginKey());

                   String url = "https://www.shop.example/app/v1.6/index.php?act=login&op=byym_bind_member";
                   RemoteDataHandler.asyncPostDataString(url, params,
                           new RemoteDataHandler.Callback() {
                               @Override
                               public void dataLoaded(ResponseData data) {
                                   String result = data.getJson();
                                   dismissLoading();

                                   if (data.getCode() == 200) {
                                       // The response body is handed to ShopHelper.login to store
                                       // the new session before listeners hear login_success and
                                       // the screen closes.
                                       ShopHelper.login(StepInviteCodeActivity.this, MainApplication.getInstance(), result);
                                       EventBus.getDefault().post("login_success");
                                       finish();
                                   } else {
                                       ShopHelper.showApiError(StepInviteCodeActivity.this, result);
                                   }
                               }
                           });
               }
           }
       }else {
           ShopHelper.showMessage(this,"请勾选示例商城隐私协议");
       }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result finishes this screen regardless of request code; only the no-code screen
        // is started for a result here.
        if(resultCode == RESULT_OK){
            finish();
        }
    }

    @OnClick(R.id.nocode)
    public void onNoCodeClicked() {
        if(checked.isChecked()) {
            Intent intent = new Intent(this, NoInviteCodeActivity.class);
            // The mobile number goes under the "data" extra, and request code 0 is not checked in
            // onActivityResult.
            intent.putExtra("data", username);
            startActivityForResult(intent, 0);
        }else {
            ShopHelper.showMessage(this,"请勾选示例商城隐私协议");
        }
    }
}
