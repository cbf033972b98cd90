/*
 * First step of binding a bank card: the user types a card number, the screen asks the server
 * about that card, and it forwards the reply together with the incoming payment extras to
 * BankCard2Activity. onCreate reads the extras into fields before intentView wires the button, so
 * the lookup callback can copy pay_sn, crosstype and type into the next intent. A result code 300
 * coming back from the next screen is passed on to this screen's caller and closes it. Leaving in
 * any other way goes through a cancellation dialog first.
 */
package com.zalvora.easybeauty.ui.type;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.ProtocolActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.T;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ui.payment.PaymentCancellationTipsDialog;
import com.zalvora.easybeauty.utils.BankCardTextWatcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡
 */
public class BankCardActivity extends BaseActivity {

    /**
     * Card number input. Its text is checked on click and read again, with spaces removed, in
     * lookUpBankCard.
     */
    private EditText etUsername;
    View tip;
    private String totalAll; //金额
    /**
     * Read from the launching intent and forwarded unchanged to BankCard2Activity; it is null if
     * the caller did not supply it.
     */
    private String pay_sn;
    private Button btncontent;
    private MainApplication myApplication;
    private String crosstype;
    /**
     * Value of the bank_type extra; it is forwarded only when ShopHelper.isEmpty reports it
     * non-empty.
     */
    public String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard);
        // Needed for the login key appended to the lookup request.
        myApplication = (MainApplication) getApplicationContext();
        totalAll = getIntent().getStringExtra("totalAll");
        pay_sn = getIntent().getStringExtra("pay_sn");
        crosstype = getIntent().getStringExtra("crosstype");
        type = getIntent().getStringExtra("bank_type");
        intentView();
        fullScreen(this);

    }

    private void intentView() {
        etUsername = (EditText) findViewById(R.id.etUsername);

        BankCardTextWatcher.bind(etUsername);

        btncontent = (Button) findViewById(R.id.btncontent);
        btncontent.setActivated(true);
        btncontent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here. No length or digit check is made, so any
                // other text reaches the server and its reply decides.
                if (ShopHelper.isEmpty(etUsername.getText().toString())) {
                    // The message asks the user to enter a correct bank card number.
                    ShopHelper.showMessage(getApplicationContext(), "请填写正确的银行卡号");
                } else {
                    lookUpBankCard();
                }
            }
        });

        tip = findViewById(R.id.tip);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, ProtocolActivity.class);
                // The value 3 selects what ProtocolActivity shows; its meaning lives in that
                // activity.
                it.putExtra("type", 3);
                startActivity(it);
            }
        });
    }

    private void lookUpBankCard() {
        // Spaces are stripped so the request and the bankcard extra carry the number without them,
        // e.g. "6222 0212 3456" is sent as "622202123456".
        final String bankcard = etUsername.getText().toString().replace(" ", "");
        // The card number and the login key go into the query string, and the reply is handled in
        // dataLoaded.
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=member_payment&op=ajax_umfintech_getbaninfo&cardid=" + bankcard + "&key=" + myApplication.getLoginKey(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                // HTTP 200 means the body is parsed. Any other code hands the raw body to
                // ShopHelper.showApiError.
                if (data.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String status = jsonObject.optString("status");
                        // A status of "0" is a refusal: the server's message goes to T.showShort
                        // and nothing else happens. Any other status, including a missing one,
                        // continues.
                        if (TextUtils.equals("0", status)) {
                            T.showShort(context, jsonObject.optString("message"));
                            return;
                        }
                        // Card details may come under "data" or "datas". "data" wins unless it is
                        // absent or ShopHelper.isEmpty judges its text empty.
                        JSONObject nameObject = jsonObject.optJSONObject("data");
                        if (nameObject == null || ShopHelper.isEmpty(nameObject.toString()))
                            nameObject = jsonObject.optJSONObject("datas");
                        // Neither key held an object, so the message is shown and no navigation
                        // happens.
                        if (nameObject == null) {
                            T.showShort(context, jsonObject.optString("message"));
                            return;
                        }
                        final String name_zh = nameObject.optString("name_zh");
                        final JSONArray typesArray = nameObject.optJSONArray("types");
                        final String code = nameObject.optString("code");
                        String typestype = null;
                        // Only the first entry of types is forwarded; typestype stays null when
                        // the array is missing or empty.
                        if (typesArray != null && typesArray.length() > 0) {
                            typestype = typesArray.optString(0);
                        }
                        final Intent intent = new Intent(BankCardActivity.this, BankCard2Activity.class);
                        intent.putExtra("pay_sn", pay_sn);
                        intent.putExtra("crosstype", crosstype);
                        intent.putExtra("name_zh", name_zh);
                        intent.putExtra("code", code);
                        intent.putExtra("typestype", typestype);
                        intent.putExtra("bankcard", bankcard);
                        if (!ShopHelper.isEmpty(type)) {
                            intent.putExtra("bank_type", type);
                        }
                        // Request code 200 is what onActivityResult matches.
                        startActivityForResult(intent, 200);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    ShopHelper.showApiError(BankCardActivity.this, json);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. The next screen signalling 300 makes this one report 300 to its
        // own caller and close, so completion unwinds the whole chain; any other result leaves
        // this screen open.
        if (requestCode == 200 && resultCode == 300) {
            setResult(300, new Intent());
            finish();
        }
    }

    /**
     * Exit from the on-screen back control: the activity closes only if the user confirms in the
     * dialog.
     */
    public void btnBackClick(View view) {
        new PaymentCancellationTipsDialog(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key so the default finish does not run. The activity
        // closes only through the dialog's listener, and no result is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new PaymentCancellationTipsDialog(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
