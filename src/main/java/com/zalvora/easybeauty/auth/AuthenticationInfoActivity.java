/*
 * Shows the user's payout account and real-name identity record, each either as a filled card or
 * as its empty-state layout. The account card comes from a remote request made in onCreate and
 * repeated after the account editor returns. The identity card is re-read from the Authentication
 * held by MainApplication on every onResume, so changes made in AuthenticationAddActivity appear
 * when the user comes back. onViewClicked routes all six clickable views: tips open popups, the
 * edit paths launch editors, and delete posts a removal request. The fields accountJson and
 * authentication hold the last loaded records for those edit and delete paths.
 */
package com.zalvora.easybeauty.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.Authentication;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ui.mine.AccountEditActivity;
import com.zalvora.easybeauty.ui.type.EaringMeasureDescFloat;
import com.base.zalvora.widget.TypefaceTextView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthenticationInfoActivity extends BaseActivity {


    @BindView(R.id.accountTip)
    ImageView accountTip;
    @BindView(R.id.accountLable)
    TypefaceTextView accountLable;
    @BindView(R.id.accountName)
    TypefaceTextView accountName;
    @BindView(R.id.identity)
    TypefaceTextView identity;
    @BindView(R.id.account)
    TypefaceTextView accountText;
    @BindView(R.id.accountBank)
    TypefaceTextView accountBank;
    @BindView(R.id.updateAccount)
    TypefaceTextView updateAccount;
    @BindView(R.id.accountLayout)
    LinearLayout accountLayout;
    @BindView(R.id.preAuthen)
    TypefaceTextView preAuthen;
    @BindView(R.id.accountEmptyLayout)
    LinearLayout accountEmptyLayout;

    @BindView(R.id.identityTip)
    ImageView identityTip;
    @BindView(R.id.identityLable)
    TypefaceTextView identityLable;
    @BindView(R.id.identityName)
    TypefaceTextView identityName;
    @BindView(R.id.identityCode)
    TypefaceTextView identityCode;
    @BindView(R.id.deleteAccount)
    TypefaceTextView deleteAccount;
    @BindView(R.id.identityLayout)
    LinearLayout identityLayout;
    @BindView(R.id.preIdentityAuthen)
    TypefaceTextView preIdentityAuthen;
    @BindView(R.id.identityEmptyLayout)
    LinearLayout identityEmptyLayout;

    /**
     * Last value read from MainApplication in updateAuthen; the delete path sends its id and
     * preIdentityAuthen passes it, possibly null, to the add screen.
     */
    Authentication authentication=null;
    /**
     * First element of the most recent non-empty account response, handed to the editor as a
     * string by the updateAccount click.
     */
    JSONObject accountJson=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_info);
        // Binding must happen before loadData runs, because its callback writes to the bound view
        // fields.
        ButterKnife.bind(this);
        fullScreen(this);
        setCommonHeader(getString(R.string.authenticationTitle));
        loadData();

    }

    private void loadData(){
        // The response body is expected to be a JSON array of accounts; any code other than 200
        // hands the body to ShopHelper.showApiError, and a parse failure is only printed, leaving
        // both layouts as they were.
        RemoteDataHandler.asyncDataStringGet("https://api.shop.example/app/v1.6/index.php?act=member_index&op=get_receive_account&key=" + MainApplication.getInstance().getLoginKey(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    if (data.getCode() == 200) {
                        String json=data.getJson();
                        JSONArray array=new JSONArray(json);
                        // An empty array means no account; the flag is also stored in
                        // MainApplication so other screens can read it without another request.
                        if (array.length()==0) {
                            MainApplication.getInstance().setHasAccount(false);
                            accountEmptyLayout.setVisibility(View.VISIBLE);
                            accountLayout.setVisibility(View.GONE);
                        } else {
                            MainApplication.getInstance().setHasAccount(true);
                            accountEmptyLayout.setVisibility(View.GONE);
                            accountLayout.setVisibility(View.VISIBLE);
                            // Only the first account is shown; any further elements are ignored.
                            JSONObject jsonObject=array.optJSONObject(0);
                            accountJson=jsonObject;
                            accountName.setText(jsonObject.optString("name"));
                            identity.setText("身份证号  " + jsonObject.optString("id_number"));
                            String account = jsonObject.optString("account_num");
                            // Show only the first and last four digits of the account number
                            if (account.length()>8){
                                // The middle is always three fixed star groups whatever the
                                // length: "6222001234567890" becomes "6222 **** **** **** 7890",
                                // and a 10-digit "1234567890" becomes "1234 **** **** **** 7890";
                                // numbers of 8 or fewer characters are shown in full.
                                accountText.setText("收款账户：" + account.substring(0, 4) + " **** **** **** " + account.substring(account.length() - 4));
                            }else{
                                accountText.setText("收款账户：" + account);
                            }
                            accountBank.setText("开户银行：" + jsonObject.optString("deposit_bank"));

                        }
                    } else {
                        ShopHelper.showApiError(AuthenticationInfoActivity.this, data.getJson());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads only the in-memory Authentication, with no network call; null selects the empty
     * identity layout.
     */
    private void updateAuthen(){
        authentication=MainApplication.getInstance().getAuthentication();
        if (authentication!=null){
            identityLayout.setVisibility(View.VISIBLE);
            identityEmptyLayout.setVisibility(View.GONE);
            identityName.setText(authentication.id_name);
            identityCode.setText("身份证号  " + authentication.id_number);
        }else{
            identityLayout.setVisibility(View.GONE);
            identityEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AuthenticationAddActivity is started with plain startActivity rather than for a result,
        // so this re-read is what refreshes the identity card on return.
        updateAuthen();
    }

    @OnClick({R.id.accountTip, R.id.preAuthen, R.id.updateAccount, R.id.identityTip, R.id.deleteAccount, R.id.preIdentityAuthen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.accountTip:
                EaringMeasureDescFloat tip=new EaringMeasureDescFloat(this);
                tip.init("· 账户所有人认证，用于订单奖励金结算。\n\n· 认证成功后不可变更账户所有人身份证信息，仅可修改银行卡信息。");
                tip.showPopupWindow();
                break;
            case R.id.preAuthen:
                // No extra is attached, so the editor opens for a new account.
                startActivityForResult(new Intent(this, AccountEditActivity.class), 100);
                break;
            case R.id.updateAccount:
                Intent intent=new Intent(this, AccountEditActivity.class);
                // The last loaded account travels as its JSON text under the key "data".
                intent.putExtra("data", accountJson.toString());
                startActivityForResult(intent, 100);
                break;
            case R.id.identityTip:
                EaringMeasureDescFloat identityTipFloat=new EaringMeasureDescFloat(this);
                identityTipFloat.init("根据海关要求，购买跨境商品需对订购人进行实名认证，订单支付人与购买人信息不一致将导致无法正常清关。");
                identityTipFloat.showPopupWindow();
                break;
            case R.id.deleteAccount:
                // The listener given here runs the delete request; the identity card changes only
                // after the server answers.
                ShopHelper.showDialog(this, "确定删除认证信息吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = "https://api.shop.example/app/v1.6/index.php?act=member_address&op=del_avatar_card&key=" + MainApplication.getInstance().getLoginKey();
                        HashMap<String, String> param = new HashMap<String, String>();
                        // The server identifies the record to delete by the id of the
                        // Authentication loaded in updateAuthen, sent as form field "id".
                        param.put("id", String.valueOf(authentication.id));
                        RemoteDataHandler.asyncPostDataString(url, param, new RemoteDataHandler.Callback() {
                            @Override
                            public void dataLoaded(ResponseData data) {
                                // Only a 200 reply clears both the shared and the local
                                // Authentication and swaps in the empty layout; other codes leave
                                // the card shown and show no message.
                                if (data.getCode() == 200) {
                                    MainApplication.getInstance().setAuthentication(null);
                                    authentication=null;
                                    identityLayout.setVisibility(View.GONE);
                                    identityEmptyLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.preIdentityAuthen:
                Intent identityIntent=new Intent(this, AuthenticationAddActivity.class);
                // putExtra accepts this object only because Authentication is Serializable or
                // Parcelable; when no record exists the extra is null.
                identityIntent.putExtra("data", authentication);
                startActivity(identityIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the preAuthen and updateAccount paths are started for a result with request code
        // 100, so either one triggers this reload.
        if (requestCode==100 && resultCode==RESULT_OK){
            loadData();
        }
    }

}
