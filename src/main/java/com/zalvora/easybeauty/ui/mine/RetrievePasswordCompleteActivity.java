/*
 * Completes password recovery: it takes the phone and code extras passed by
 * RetrievePasswordActivity, reads a new password from the etPhone field, and posts all three to
 * the find_password endpoint. A text watcher ties the submit button's activated flag and the clear
 * icon to whether that field has text. On a 200 response that parses into a Login, the returned
 * key, user name and id are stored on MainApplication and user info loading starts. A broadcast
 * then goes out and the screen closes.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.Login;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;

import java.util.HashMap;

public class RetrievePasswordCompleteActivity extends BaseActivity {

    private Button btnRegSubmit;
    private EditText etPhone;
    private ImageView iv_usernameno;
    private String code;
    private String phone;
    private String codeKey;
    private MainApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        MyExceptionHandler.getInstance().setContext(this);
        myApplication = (MainApplication) getApplicationContext();
        btnRegSubmit = (Button) findViewById(R.id.btnRegSubmit);

        etPhone = (EditText) findViewById(R.id.etPhone);
        etPhone.addTextChangedListener(phoneTextWatcher);

        iv_usernameno = (ImageView) findViewById(R.id.iv_usernameno);

        btnRegSubmit.setActivated(false);
        setCommonHeader("重置密码");
        // getStringExtra returns null when an extra is missing, and these values are put into the
        // request unchanged.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");

    }


    /**
     * Activation here depends on this single field only, unlike the two-field rule in
     * RetrievePasswordActivity.
     */
    TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!ShopHelper.isEmpty(s)) {
                if (iv_usernameno != null) {
                    iv_usernameno.setVisibility(View.VISIBLE);
                    iv_usernameno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (etPhone != null) {
                                etPhone.getText().clear();
                            }
                        }
                    });
                }
                // Re-reads the field; because s is already non-empty in this branch, the test
                // repeats the outer one.
                if (!ShopHelper.isEmpty(etPhone.getText().toString())) {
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
     * 按钮点击逻辑
     */
    public void btnRegSubmitClick(View view) {
        // Taps while the button is deactivated do nothing and show no message.
        if (btnRegSubmit.isActivated()) {
            final String password = etPhone.getText().toString();
            int passwordLength = password.length();
            // The length is counted in Java chars: 5 is rejected with a message, 6 and 20 pass,
            // and 21 is rejected.
            if (passwordLength < 6 || passwordLength > 20) {
                ShopHelper.showMessage(RetrievePasswordCompleteActivity.this, "请输入6-20位密码");
                return;
            }

            // The map keys become the POST field names; client is always "android".
            final HashMap<String, String> nameValuePairs = new HashMap<>();
            nameValuePairs.put("phone", phone);
            nameValuePairs.put("captcha", code);
            nameValuePairs.put("password", password);
            nameValuePairs.put("client", "android");

            String url = "https://api.example/app/v1.6/index.php?act=connect&op=find_password";

            RemoteDataHandler.asyncPostDataString(url, nameValuePairs,
                    new RemoteDataHandler.Callback() {

                        @Override
                        public void dataLoaded(ResponseData responseData) {

                            String json = responseData.getJson();

                            switch (responseData.getCode()) {
                                case 200:
                                    // A 200 response whose body does not parse into a Login is
                                    // handled like an API error, and the screen stays open.
                                    Login mModel = Login.newInstanceList(json);
                                    if (mModel == null) {
                                        ShopHelper.showApiError(RetrievePasswordCompleteActivity.this, json);
                                        break;
                                    }
                                    //保存用户信息
                                    myApplication.setLoginKey(mModel.getKey());
                                    myApplication.setUserName(mModel.getUsername());
                                    myApplication.setMemberID(mModel.getUserid());
                                    myApplication.loadingUserInfo(mModel.getKey(), mModel.getUserid());
                                    //广播登录信息
                                    Intent intent = new Intent("2");
                                    sendBroadcast(intent);
                                    //关闭当前页面
                                    finish();
                                    break;
                                default:
                                    //请求失败，显示接口错误
                                    ShopHelper.showApiError(RetrievePasswordCompleteActivity.this, json);
                                    break;
                            }
                        }

                    });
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

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
