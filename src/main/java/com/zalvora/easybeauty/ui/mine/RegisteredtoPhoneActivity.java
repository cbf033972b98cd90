/*
 * First registration step: the user enters an 11-character phone number, answers a picture captcha
 * and ticks the agreement, then moves on to RegisteredActivity, which sends the SMS code. A
 * captcha image loads in onCreate and again on each tap, and each load replaces secKey. The
 * agreement button's selected state decides whether the submit button is activated, and
 * btnRegSubmitClick does nothing while it is not. The phone number, secKey and the typed answer
 * travel on as the "phone", "sec_key" and "sec_val" extras.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.ProtocolActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.AnimateFirstDisplayListener;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.SystemHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 注册界面  获取手机验证码
 */
public class RegisteredtoPhoneActivity extends BaseActivity {

    /**
     * Captcha image; each tap loads a new one through loadCode.
     */
    @BindView(R.id.ivCode)
    ImageView ivCode;
    /**
     * Typed captcha answer; it must be non-empty before the user can continue.
     */
    @BindView(R.id.etyanzheng)
    EditText etyanzheng;
    private Button btnRegSubmit;
    private EditText etPhone;
    private ImageView iv_usernameno;
    private ImageButton btnAgree;
    private TextView et_serves;
    private String codeKey;
    /**
     * Key of the latest captcha image; null until the first load reports one, and passed on as
     * "sec_key".
     */
    String secKey;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * 手机号输入框内容变化时更新清除按钮
     */
    TextWatcher phoneWatcher = new TextWatcher() {

        // Only shows or hides the clear icon; unlike RegisteredActivity's watchers it leaves the
        // submit button to the agreement toggle.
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
            } else {
                if (iv_usernameno != null) {
                    iv_usernameno.setVisibility(View.GONE);
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registeredtophone_view);
        // Fills ivCode and etyanzheng, which loadCode and the click listener below need.
        ButterKnife.bind(this);
        MyExceptionHandler.getInstance().setContext(this);

        btnRegSubmit = (Button) findViewById(R.id.btnRegSubmit);
        btnAgree = (ImageButton) findViewById(R.id.btnAgree);

        etPhone = (EditText) findViewById(R.id.etPhone);
        etPhone.addTextChangedListener(phoneWatcher);
        iv_usernameno = (ImageView) findViewById(R.id.iv_usernameno);
        et_serves = (TextView) findViewById(R.id.et_serves);

        // Both start off, so the terms must be accepted before submit works.
        btnAgree.setSelected(false);
        btnRegSubmit.setActivated(false);
        setCommonHeader(getString(R.string.regist));
        // Load the first captcha at once. Tapping the image loads a new one and replaces secKey,
        // so the typed answer must match the latest image.
        loadCode();
        ivCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCode();
            }
        });
    }

    /**
     * Asks loadImageCode to show a new captcha in ivCode; its key arrives later through done and
     * overwrites secKey.
     */
    private void loadCode() {
        loadImageCode(ivCode, new BaseCallback() {
            @Override
            public void done(String key) {
                secKey = key;
            }
        });
    }

    /**
     * Replaces this screen with a new instance of itself, which drops the typed text and loads a
     * fresh captcha.
     */
    public void btnRegClick(View view) {
        Intent i = new Intent(RegisteredtoPhoneActivity.this, RegisteredtoPhoneActivity.class);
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
     * 获取手机验证码
     *
     * @param view
     */
    public void btnRegSubmitClick(View view) {
        // Ignored unless the agreement is selected.
        if (btnRegSubmit.isActivated()) {
            //验证
            final String phoneNum = etPhone.getText().toString();
            // Only the length is checked: any 11 characters pass, while 10 or 12 show the
            // phone-number message.
            if (!phoneNum.equals("") && phoneNum.length() == 11) {
                String secVal = etyanzheng.getText().toString();
                // Checked before leaving because RegisteredActivity's first SMS request uses this
                // answer.
                if (ShopHelper.isEmpty(secVal)) {
                    ShopHelper.showMessage(this, "请输入图片验证码");
                    return;
                }
                Intent re = new Intent(this, RegisteredActivity.class);
                re.putExtra("phone",phoneNum);
                // secKey is passed as it is; if no image load has reported yet, it is null.
                re.putExtra("sec_key", secKey);
                re.putExtra("sec_val", secVal);//验证码
                startActivity(re);
                // Finishes so that Back from the next step does not come here; RegisteredActivity
                // opens a new instance when the user must redo this step.
                finish();
            } else {
                Toast.makeText(RegisteredtoPhoneActivity.this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 协议选择
     *
     * @param view
     */
    public void btnAgreeClick(View view) {
        // Toggles the agreement: selecting it activates submit and turns the terms text red, and
        // deselecting reverses both.
        if (btnAgree.isSelected()) {
            btnAgree.setSelected(false);
            btnRegSubmit.setActivated(false);
            et_serves.setTextColor(getResources().getColor(R.color.nc_text_dark));
        } else {
            btnAgree.setSelected(true);
            btnRegSubmit.setActivated(true);
            et_serves.setTextColor(getResources().getColor(R.color.nc_red));
        }
    }

    /**
     * 协议
     *
     * @param view
     */
    public void btnMemberDocumentClick(View view) {
        Intent i = new Intent(this, ProtocolActivity.class);
        i.putExtra("type", 2);
        startActivity(i);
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


}
