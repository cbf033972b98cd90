/*
 * Shows the user's receiving accounts in a vertical list, with account numbers masked; the server
 * returns them as a JSON array. While the list is empty it shows a view whose click opens
 * AccountEditActivity to add an account, and each row's delete button opens the same screen with
 * that row's JSON. Both are started with ACCOUNT_ADD, and onActivityResult reloads the list when
 * either returns RESULT_OK. When the intent carries an inuse value, each row also shows a use
 * button that links that account to the settlement and closes this screen with result code 100.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountActivity extends BaseActivity
{
    /**
     * Request code shared by adding and editing; onActivityResult reacts only to this code.
     */
    final int ACCOUNT_ADD=10;
    @BindView(R.id.accountView)
    RecyclerView    accountView;
    AccountAdapter  accountAdapter;
    /**
     * Settlement id read from the inuse extra in init; it decides whether rows show the use button
     * and is sent when one is tapped.
     */
    String inuse="";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        ButterKnife.bind(this);
        this.setCommonHeader("收款账户");
        this.fullScreen(this);

        init();
        loadData();
    }

    private void init()
    {
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // getStringExtra returns null when the caller sent no inuse extra, so the initial empty
        // string is replaced either way.
        inuse=getIntent().getStringExtra("inuse");

        accountView.setLayoutManager(layoutManager);
        accountAdapter=new AccountAdapter(new ArrayList<>());
        accountView.setAdapter(accountAdapter);
        accountAdapter.bindToRecyclerView(accountView);
        // The adapter shows this view while it holds no rows; its click opens the edit screen
        // without a data extra, which is add mode there.
        accountAdapter.setEmptyView(ShopHelper.emptyAccountView(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(AccountActivity.this,AccountEditActivity.class);
                startActivityForResult(intent,ACCOUNT_ADD);

            }
        }));
    }

    /**
     * Fetches the accounts with the login key; runs from onCreate and again after a successful add
     * or edit.
     */
    private void loadData()
    {
        String api= "https://www.shop.example/app/v1.6/index.php"
                +"?act=member_index"
                +"&op=get_receive_account"
                +"&key="+ MainApplication.getInstance().getLoginKey();

        RemoteDataHandler.asyncDataStringGet(api, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data)
            {
                try
                {
                    if (data.getCode()==200)
                    {
                        String json = data.getJson();
                        JSONArray dataArray = new JSONArray(json);
                        // setNewData replaces every row, so a reload never duplicates accounts.
                        accountAdapter.setNewData(ShopHelper.jsonArray2List(dataArray));
                        accountAdapter.notifyDataSetChanged();

                        // Records on the application object whether at least one account exists;
                        // an empty array stores false.
                        if (dataArray.length()==0)
                        {
                            MainApplication.getInstance().setHasAccount(false);
                        }
                        else
                        {
                            MainApplication.getInstance().setHasAccount(true);
                        }
                    }
                    else
                    {
                        // Any other status shows the server's error body and leaves the list
                        // unchanged.
                        ShopHelper.showApiError(AccountActivity.this, data.getJson());
                    }
                }
                catch (Exception e)
                {
                    // A body that is not a JSON array lands here and is only logged; the list
                    // keeps its old rows.
                    e.printStackTrace();
                }
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled edit returns another result code and triggers no reload.
        if (requestCode==ACCOUNT_ADD && resultCode==RESULT_OK)
        {
            loadData();
        }
    }

    /**
     * Inner, not static, so row listeners can read inuse and call this activity's
     * startActivityForResult, setResult and finish.
     */
    class AccountAdapter extends BaseQuickAdapter<JSONObject,BaseViewHolder>
    {
        public AccountAdapter(List<JSONObject> data)
        {
            super(R.layout.view_account_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JSONObject item)
        {
            helper.setText(R.id.name, item.optString("name"));
            helper.setText(R.id.identityCard,"身份证 "+item.optString("id_number"));
            String number=item.optString("account_num");
            // Numbers of 8 or fewer characters are shown in full. Longer ones keep the first and
            // last 4, e.g. "6222021234567890" shows as "6222 **** **** **** 7890".
            if (number.length()>8)
            {
                helper.setText(R.id.account,"收款账户：" + number.substring(0, 4) + " **** **** **** " + number.substring(number.length() - 4));
            }
            else
            {
                helper.setText(R.id.account,"收款账户：" + number);
            }

            // setGone with true makes the use button visible, so it appears only when a settlement
            // id was passed in.
            if (!ShopHelper.isEmpty(inuse))
            {
                helper.setGone(R.id.use,true);
            }
            else
            {
                helper.setGone(R.id.use,false);
            }

            helper.getView(R.id.use).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Sends the settlement id and this row's id as query parameters, together with
                    // the login key.
                    String api="https://www.shop.example/mapi/Settlement/useReceiveAccount?"
                            +"key="+MainApplication.getInstance().getLoginKey()
                            +"&settlement_id="+inuse
                            +"&receive_account_id="+item.optString("id");

                    RemoteDataHandler.asyncDataStringGet(api, new RemoteDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data)
                        {
                            if (data.getCode()==200)
                            {
                                // Result code 100, not RESULT_OK, tells the caller an account was
                                // chosen; the screen closes only on status 200.
                                setResult(100);
                                finish();
                            }
                            else
                            {
                                // On failure the screen stays open, so another account can be
                                // chosen.
                                ShopHelper.showApiError(getApplicationContext(), data.getJson());
                            }
                        }
                    });
                }
            });

            // Opens the edit screen with the row's JSON. It is started with ACCOUNT_ADD, so a
            // successful save reloads the list.
            helper.setOnClickListener(R.id.delete, new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    Intent intent=new Intent(mContext,AccountEditActivity.class);
                    intent.putExtra("data",item.toString());
                    startActivityForResult(intent,ACCOUNT_ADD);
                }
            });
        }
    }
}
