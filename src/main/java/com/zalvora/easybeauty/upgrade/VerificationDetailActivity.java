/*
 * Shows the redemption record that VerificationActivity passes as a JSON string and, on the
 * perform button, asks the server to complete it using the record's code_id. onCreate must read
 * the extra before initView, which parses it and stores code_id for the later click. After a
 * successful request the response text is shown and the screen closes one second later.
 */
package com.zalvora.easybeauty.upgrade;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.TypefaceTextView;

import org.json.JSONObject;

public class VerificationDetailActivity extends BaseActivity{

    @BindView(R.id.name)
    TypefaceTextView name;
    @BindView(R.id.code)
    TypefaceTextView code;
    @BindView(R.id.user)
    TypefaceTextView user;
    @BindView(R.id.mobile)
    TypefaceTextView mobile;
    @BindView(R.id.perform)
    TypefaceTextView perform;

    /**
     * data is the raw JSON from the "data" extra; code_id is set only by initView.
     */
    String data;
    String code_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_detail);
        ButterKnife.bind(this);

        setCommonHeader("信息确认");
        fullScreen(this);

        data = getIntent().getStringExtra("data");

        initView();
    }

    private void initView() {
        try {
            // A parse failure leaves all four views blank and code_id null, so a later perform
            // click returns without sending a request.
            JSONObject jsonObject = new JSONObject(data);

            name.setText(jsonObject.optString("activity_name"));
            code.setText(jsonObject.optString("code"));
            user.setText(jsonObject.optString("register_name"));
            mobile.setText(jsonObject.optString("register_phone"));

            code_id = jsonObject.optString("code_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.perform)
    public void onViewClicked() {
        if (code_id == null) {
            return;
        }
        final String url = "https://shop.example/app/v1.6/index.php?act=member_exchange&op=handle_code&key="+ MainApplication.getInstance().getLoginKey();
        // code_id is appended to the query string, after the login key.
        String url1 = url+ "&code_id="+code_id;
        RemoteDataHandler.asyncDataStringGet(url1, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    if (data.getCode() == 200) {
                        // On success the raw response body is shown as the message.
                        ShopHelper.showByMessage(VerificationDetailActivity.this, data.getJson());
                        // Waits 1000 ms so the message can be read before the screen closes;
                        // runOnUiThread makes finish run on the main thread whichever thread the
                        // delayed task runs on.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            }
                        }, 1*1000);
                    } else {
                        // Any code other than 200 hands the body to showApiError and keeps the
                        // screen open for another try.
                        ShopHelper.showApiError(VerificationDetailActivity.this, data.getJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
