/*
 * Handles an offline balance recharge, where the member enters an amount and attaches a transfer
 * screenshot. Picking an image starts PhotoPickerActivity for result, and onActivityResult
 * previews the chosen file and uploads it. The upload callback stores the returned file name in
 * vpPayFileName. next(), reached from either the header's second title or the next button, posts
 * only when the amount and that file name are both present, then sends an offline_pay recharge and
 * opens the result screen on success. uploadingPath is the shared state that lets only the latest
 * pick's upload set the file name.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.zalvora.easybeauty.ui.type.RechargeSuccessfullActivity;
import com.base.zalvora.widget.TypefaceTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lling.photopicker.PhotoPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class RechargeUnderlineActivity extends BaseActivity {

    @BindView(R.id.payAmount)
    EditText payAmount;
    @BindView(R.id.image)
    SimpleDraweeView image;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.addAgain)
    TypefaceTextView addAgain;
    @BindView(R.id.next)
    TypefaceTextView next;

    /**
     * Holds the file_name returned by the upload. It stays null until an upload response arrives,
     * and a new pick clears it until that pick's upload response arrives.
     */
    String vpPayFileName;
    /**
     * Path of the most recent pick; upload callbacks compare against it to discard responses that
     * belong to older picks.
     */
    String uploadingPath;
    /**
     * Serial from the successful submission, passed to the result screen as OrderNumber.
     */
    String paySn;
    String total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_underline);
        ButterKnife.bind(this);

        // The header's second title acts as a second next button and runs the same checks.
        setCommonHeader("余额充值");
        setSecondTitle("下一步");
        getTvCommonTitleBorder().setTextColor(ContextCompat.getColor(this, R.color.baiyanghong));
        getTvCommonTitleBorder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        // Keeps the currency symbol as the first character so next() can strip it with
        // substring(1); a field holding only the symbol is cleared, so next() then reports a
        // missing amount.
        payAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    String result = s.toString();
                    String symbol = ShopHelper.getSymbol();
                    if (result.equals(symbol)) {
                        payAmount.setText("");
                    } else {
                        if (!result.startsWith(symbol)) {
                            result = ShopHelper.getSymbol() + result;
                            payAmount.setText(result);
                            payAmount.setSelection(s.length() + 1);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        fullScreen(this);
    }

    /**
     * Add and add-again both open the picker with the camera shown and max_num 1; the result comes
     * back to onActivityResult under STATUS_ADD.
     */
    @OnClick({R.id.add, R.id.addAgain, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
            case R.id.addAgain:
                Intent intent = new Intent(this, PhotoPickerActivity.class);
                intent.putExtra("is_show_camera", true);
                intent.putExtra("select_mode", 0);
                intent.putExtra("max_num", 1);
                startActivityForResult(intent, STATUS_ADD);
                break;
            case R.id.next:
                next();
                break;
        }
    }

    /**
     * Checks the amount, then checks that an upload has finished for the current pick, and only
     * then posts. A pick still uploading, or one whose upload response could not be parsed, leaves
     * vpPayFileName null and stops here with a prompt.
     */
    public void next() {
        if (ShopHelper.isEmpty(payAmount.getText().toString())) {
            ShopHelper.showMessage(this, "请输出充值金额");
            return;
        }
        if (ShopHelper.isEmpty(vpPayFileName)) {
            ShopHelper.showMessage(this, "请上传转账截图");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("payment_code", "offline_pay");

        params.put("file_path", vpPayFileName);

        // Removes the leading symbol; a field showing the symbol followed by 50 sends 50.
        total = payAmount.getText().toString().substring(1);
        params.put("recharge_amount", total);

        RemoteDataHandler.asyncPostDataString("https://shop.example/app/v1.6/index.php?act=member_balance&op=recharge", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    // Parsing comes before the code check, so an unparsable body shows the failure
                    // message whatever the code.
                    JSONObject object = new JSONObject(responseData.getJson());
                    if (responseData.getCode() == 200) {

                        paySn = object.optString("pay_sn");
                        //充值成功
                        Intent intent = new Intent(RechargeUnderlineActivity.this, RechargeSuccessfullActivity.class);
                        intent.putExtra("OrderNumber", paySn);
                        intent.putExtra("PaymentMethod", "线下支付");
                        intent.putExtra("PaymentAmount", total);
                        startActivity(intent);
                        // Finishing removes this screen, so Back from the result screen does not
                        // return to the filled form.
                        finish();
                    } else {
                        ShopHelper.showApiError(RechargeUnderlineActivity.this, responseData.getJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShopHelper.showMessage(RechargeUnderlineActivity.this, "充值失败");
                }
            }
        });
    }

    /**
     * Request code that ties the picker launch to its handling in onActivityResult.
     */
    static final int STATUS_ADD = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other result code leaves the current image and file name
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case STATUS_ADD:
                    if (data != null) {
                        ArrayList<String> photos = data.getStringArrayListExtra("picker_result");
                        if (photos != null && photos.size() > 0) {
                            // Only the first returned path is used, matching the single-image
                            // request.
                            final String path = photos.get(0);
                            Log.i("transform", path);
                            // Cleared before uploading so that next() cannot submit the previous
                            // image's name while the new upload is in flight.
                            vpPayFileName = null;
                            // Recording the path before the request lets the callback tell whether
                            // it still belongs to the newest pick. For example, if A is picked and
                            // then B before A's response arrives, A's callback compares A with B
                            // and drops its result.
                            uploadingPath = path;
                            image.setVisibility(View.VISIBLE);
                            image.setImageURI(Uri.fromFile(new File(path)));
                            add.setVisibility(View.GONE);
                            addAgain.setVisibility(View.VISIBLE);

                            uploadImage(path, "https://shop.example/app/v1.6/index.php?act=member_balance&op=file_upload", new RemoteDataHandler.Callback() {
                                @Override
                                public void dataLoaded(ResponseData responseData) {
                                    try {
                                        JSONObject object = new JSONObject(responseData.getJson());
                                        String fileName = object.optString("file_name");
                                        // Whatever file_name the server returns becomes the value
                                        // that next() checks and sends, unless a newer pick
                                        // has replaced this one.
                                        if (path.equals(uploadingPath)) {
                                            vpPayFileName = fileName;
                                        }
                                    } catch (Exception e) {
                                        // A body that is not JSON leaves vpPayFileName null, so
                                        // next() keeps asking for a screenshot until a later pick
                                        // uploads.
                                        e.printStackTrace();

                                    }

                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
