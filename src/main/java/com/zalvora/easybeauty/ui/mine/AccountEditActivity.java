/*
 * Form for adding or editing a receiving bank account. When a data extra holds an account's JSON
 * it opens in edit mode: name and id number are locked, the account number is masked and the
 * stored bank image is shown. The user can pick one bank-card photo, which is uploaded at once;
 * the file name the server returns is later sent as bank_img. commit checks the five text fields
 * and calls submit, which posts the form and closes with RESULT_OK only when the server answers
 * status 200 with body 1. init also starts an SDK whose status lands in faceable, and a true
 * result under FACE_HACK submits as well.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.widght.ClearWriteEditText;
import com.chuanglan.cllc.CLLCSDKManager;
import com.chuanglan.cllc.listener.InitStateListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lling.photopicker.PhotoPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountEditActivity extends BaseActivity
{
    /**
     * Request code for the photo picker; its result starts the image upload.
     */
    final int ADD_IMAGE = 101;
    /**
     * Request code whose result carries a boolean result extra: true calls submit, false shows the
     * msg extra.
     */
    final int FACE_HACK = 100;
    @BindView(R.id.cardTip)
    TextView cardTip;
    @BindView(R.id.cardUploadLable)
    TextView cardUploadLable;
    @BindView(R.id.identityImage)
    SimpleDraweeView identityImage;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.identity)
    EditText identity;
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.bank)
    EditText bank;
    @BindView(R.id.bankb)
    EditText bankb;
    @BindView(R.id.commit)
    TextView commit;
    /**
     * Name the upload response gives for the image; null until an upload succeeds, and sent as
     * bank_img.
     */
    String file_name;
    @BindView(R.id.name)
    ClearWriteEditText name;
    @BindView(R.id.frame)
    FrameLayout frame;
    /**
     * Account being edited, parsed from the data extra; null means add mode, and submit chooses
     * its keys by it.
     */
    JSONObject data = null;
    /**
     * Full account number from data, kept because the field shows only a masked form.
     */
    String numberString;

    /**
     * Set in the SDK init callback: true only when the status code is 1000, with that call's
     * message stored beside it.
     */
    boolean faceable = false;
    String faceableMsg = "";

    /**
     * Opens the picker for a single image with the camera offered; the chosen path comes back
     * under ADD_IMAGE.
     */
    @OnClick(R.id.add)
    public void addImage() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 0);
        intent.putExtra("max_num", 1);
        startActivityForResult(intent, ADD_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_edit);

        ButterKnife.bind(this);
        this.setCommonHeader("收款账户");
        this.fullScreen(this);

        init();
    }

    /**
     * Checks the fields in screen order and stops at the first empty one with a prompt; no image
     * is required here.
     */
    @OnClick(R.id.commit)
    public void commit()
    {
        if (ShopHelper.isEmpty(name.getText().toString())) {
            ShopHelper.showMessage(this, "请输入真实姓名");
            return;
        }

        if (ShopHelper.isEmpty(identity.getText().toString())) {
            ShopHelper.showMessage(this, "请输入身份证号码");
            return;
        }

        if (ShopHelper.isEmpty(account.getText().toString())) {
            ShopHelper.showMessage(this, "请输入银行账号");
            return;
        }

        if (ShopHelper.isEmpty(bank.getText().toString())) {
            ShopHelper.showMessage(this, "请输入开户银行");
            return;
        }

        if (ShopHelper.isEmpty(bankb.getText().toString())) {
            ShopHelper.showMessage(this, "请输入开户银行支行");
            return;
        }

        submit();
    }

    /**
     * true shows the re-upload state: white label, no icon and a half-transparent black overlay
     * (alpha 0x80 of 0xFF) on the frame; false restores the add label, grey text, add icon and a
     * clear frame.
     */
    private void switchAdd(boolean upload) {
        if (upload)
        {
            add.setText("重新上传");
            add.setTextColor(ContextCompat.getColor(this, R.color.app_white));
            add.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            frame.setBackgroundColor(0x80000000);
        }
        else
        {
            add.setText("添加");
            add.setTextColor(ContextCompat.getColor(this, R.color.cl_666666));
            add.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.add_img, 0, 0);
            frame.setBackgroundColor(0x00000000);
        }
    }

    /**
     * Posts the form with the login key. In edit mode the account id identifies the person, since
     * name and id number are locked; in add mode those two are sent instead.
     */
    private void submit()
    {
        String api = "https://www.shop.example/app/v1.6/index.php"
                + "?act=member_index"
                + "&op=add_receive_account"
                + "&key=" + MainApplication.getInstance().getLoginKey();

        HashMap<String, String> exts = new HashMap<>();
        if (data!=null)
        {
            exts.put("id", data.optString("id"));
        }
        else
        {
            exts.put("name", name.getText().toString());
            exts.put("id_number", identity.getText().toString());
        }
        // A masked number was not edited, so the stored full number is sent
        if (account.getText().toString().contains("********"))
        {
            exts.put("account_num",numberString);
        }
        else
        {
            exts.put("account_num",account.getText().toString());
        }

        exts.put("deposit_bank", bank.getText().toString());
        exts.put("deposit_other_bank", bankb.getText().toString());
        exts.put("bank_img", file_name);

        RemoteDataHandler.asyncPostDataString(api, exts, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data)
            {
                try
                {
                    String json = data.getJson();
                    // Status 200 alone is not enough: only a body of exactly 1 closes the screen,
                    // and any other body leaves it open with no message.
                    if (data.getCode() == 200)
                    {
                        if (json!=null && json.equals("1"))
                        {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                    else
                    {
                        ShopHelper.showApiError(AccountEditActivity.this, json);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Runs once from onCreate after binding, so every view field is set before use.
     */
    private void init()
    {
        setSpan();
        // Initialization reports back asynchronously; until then faceable stays false.
        CLLCSDKManager.getInstance().init(getApplicationContext(), "YOUR_APP_ID", "YOUR_APP_TOKEN", new InitStateListener() {
            @Override
            public void getInitStatus(int code, String msg) {
                Log.i("transform","getInitStatus--->code:"+code+";msg:"+msg+";");
                faceable = code == 1000;
                faceableMsg = msg;
            }
        });

        String dataString = getIntent().getStringExtra("data");
        // A non-empty data extra switches to edit mode; a malformed one throws JSONException
        // before data is set, so the form stays in add mode.
        if (!ShopHelper.isEmpty(dataString))
        {
            try
            {
                data = new JSONObject(dataString);
                name.setText(data.optString("name"));
                // Name and id number are shown greyed and can be neither edited nor focused.
                name.setEnabled(false);
                name.setTextColor(0x99999999);
                name.clearFocus();
                name.setFocusable(false);
                identity.setText(data.optString("id_number"));
                identity.setEnabled(false);
                identity.setTextColor(0x99999999);
                identity.clearFocus();
                identity.setFocusable(false);
                numberString = data.optString("account_num");
                // Keeps the first and last 4 characters around eight asterisks, e.g.
                // 6222021234567890 becomes 6222********7890; the number needs at least 4
                // characters for these substrings.
                account.setText(numberString.substring(0, 4)+"********"+numberString.substring(numberString.length() - 4));
                account.clearFocus();
                bank.setText(data.optString("deposit_bank"));
                bank.setFocusable(false);
                bank.setFocusableInTouchMode(true);
                bankb.setText(data.optString("deposit_other_bank"));
                bankb.setFocusable(false);
                bankb.setFocusableInTouchMode(true);

                // Shows the stored bank image and marks the identity as verified; switchAdd then
                // shows the re-upload state, since an image already exists.
                identityImage.setImageURI(Uri.parse(data.optString("bank_img")));
                cardTip.setText("您的身份信息已通过实人认证");
                cardTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nc_check_on,0,0,0);

                switchAdd(true);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        // Tapping the field while it still shows the mask empties it, so the user types the whole
        // number; submit then sends that typed value instead of numberString.
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (account.getText().toString().contains("********")) {
                    account.setText("");
                }
            }
        });
    }

    /**
     * The label has 23 characters; span 7 to 23 covers the bracketed note from its opening bracket
     * to the end and shrinks it to 12, the true flag meaning density-independent units.
     */
    private void setSpan() {
        SpannableString spannableString = new SpannableString("上传银行卡照片（请保证图片中银行账号清晰可见）");
        spannableString.setSpan(new AbsoluteSizeSpan(12,true), 7, 23, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        cardUploadLable.setText(spannableString);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == ADD_IMAGE) {
            if (data != null) {
                // The picker returns paths under picker_result; only the first is used, matching
                // the one-image limit set in addImage.
                ArrayList<String> resultList = data.getStringArrayListExtra("picker_result");
                if (resultList != null && resultList.size() > 0) {
                    String imagePath = resultList.get(0);
                    uploadImg(imagePath, new RemoteDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data)
                        {
                            try {
                                String json = data.getJson();

                                if (data.getCode() == 200) {
                                    JSONObject imgData = new JSONObject(json);
                                    // file_name and the preview change only on status 200, so a
                                    // failed upload keeps the previous image and name.
                                    file_name = imgData.optString("file_name");

                                    // Previews the local file rather than a server URL.
                                    identityImage.setImageURI(Uri.fromFile(new File(imagePath)));
                                    switchAdd(true);
                                } else {
                                    ShopHelper.showApiError(AccountEditActivity.this, json);
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } else if (resultCode==RESULT_OK && requestCode==FACE_HACK)
        {
            if (data!=null)
            {
                boolean result = data.getBooleanExtra("result", false);
                String msg = data.getStringExtra("msg");

                data.getStringExtra("json");
                if (result)
                {
                    submit();
                }
                else
                {
                    ShopHelper.showMessage(this,msg);
                }
            }
        }
    }
}
