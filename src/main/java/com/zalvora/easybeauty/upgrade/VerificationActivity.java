/*
 * Lets the user redeem a code, either typed in or filled in from a barcode scan, by sending it to
 * the server for lookup. A successful lookup opens VerificationDetailActivity with the whole
 * response JSON, and the redemption is confirmed there. Request code 1000 ties the scan launched
 * in onViewClicked to its result in onActivityResult.
 */
package com.zalvora.easybeauty.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bracode.ui.CaptureActivity;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.TypefaceTextView;

import java.util.HashMap;

import org.json.JSONObject;

public class VerificationActivity extends BaseActivity {


    @BindView(R.id.verification)
    ImageView verification;
    @BindView(R.id.codeInput)
    EditText codeInput;
    @BindView(R.id.commit)
    TypefaceTextView commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        // Binding must follow setContentView, because the bound views are searched for in the
        // layout just set.
        ButterKnife.bind(this);

        setCommonHeader("线下核销");
        fullScreen(this);
    }

    @OnClick({R.id.verification, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verification:


                Intent openCameraIntent = new Intent(VerificationActivity.this,CaptureActivity.class);
                // Request code 1000 must match the check in onActivityResult, or the scanned code
                // is ignored.
                startActivityForResult(openCameraIntent, 1000);

                break;
            case R.id.commit:
                // The request is sent only when the input is not empty; otherwise the user is
                // prompted to enter a code.
                if (!ShopHelper.isEmpty(codeInput.getText().toString())) {
                    commit();
                } else {
                    ShopHelper.showByMessage(this, "请输入核销码");
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1000 && resultCode == Activity.RESULT_OK){
            // A cancelled scan fails the resultCode check above, and an OK result without an
            // intent returns quietly.
            if (data == null) {
                return;
            }
            // The scanner returns its decoded text in the "data" extra, and that text replaces
            // whatever was typed.
            String result = data.getStringExtra("data");
            ShopHelper.showByMessage(VerificationActivity.this, "扫描成功！");
            codeInput.setText(result);
        }
    }

    private void commit() {
        // The login key is sent both in the query string and in the form body.
        final String url = "https://shop.example/app/v1.6/index.php?act=member_exchange&op=query_code&key="+MainApplication.getInstance().getLoginKey();
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("code", codeInput.getText().toString());
        RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    // The body is parsed before the code is checked, so a body that is not JSON
                    // throws and is only logged, with no message shown.
                    JSONObject jsonObject = new JSONObject(data.getJson());
                    // On 200 the whole response is passed on as a string, and the input is cleared
                    // so returning to this screen starts empty.
                    if (data.getCode() == 200) {
                        Intent intent = new Intent(VerificationActivity.this, VerificationDetailActivity.class);
                        intent.putExtra("data", jsonObject.toString());
                        startActivity(intent);
                        codeInput.setText("");
                    } else {
                        ShopHelper.showApiError(VerificationActivity.this, data.getJson());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
