/*
 * Lists the signed-in user's group-buy orders. onCreate sets the layout and header, then initView
 * wires an XListView with pull refresh and pull load both turned off, plus an empty-state view.
 * After that, LoadDate posts the login key to the order-list endpoint. On a 200 reply the data
 * object is parsed into a FightList, whose rows are appended to fightbeans and handed to the
 * adapter; any other code goes to the shared API error display. A progress dialog covers the
 * request and is dismissed in the callback.
 */
package com.zalvora.easybeauty.ui.fightgroups;

import android.os.Bundle;
import android.widget.TextView;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.fenxiao.FightGroupListViewAdapter;
import com.zalvora.easybeauty.bean.FightList;
import com.zalvora.easybeauty.bean.fightbean;
import com.zalvora.easybeauty.common.JsonUtil;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.custom.XListView;
import com.zalvora.easybeauty.custom.dialog.MyDialog;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FightGroupsActivity extends BaseActivity {

    private XListView listViewID;
    /**
     * Backing rows for the adapter. Only LoadDate fills it, and it passes this same list to the
     * adapter after appending.
     */
    private ArrayList<fightbean> fightbeans = new ArrayList<>();
    private FightGroupListViewAdapter adapter;
    private MyDialog dialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fightgroups);
        setCommonHeader("我的拼团");
        initView();
        LoadDate();

    }

    private void initView() {
        listViewID = (XListView) findViewById(R.id.listViewID);
        listViewID.setPullLoadEnable(false);
        listViewID.setPullRefreshEnable(false);
        
        adapter = new FightGroupListViewAdapter(this);
        listViewID.setAdapter(adapter);
        ((TextView) findViewById(R.id.tvNoResult)).setText("您还没有参加拼团，快去参加拼团吧");
        // The list shows rlListEmpty, with the text set above, whenever the adapter reports no
        // rows.
        listViewID.setEmptyView(findViewById(R.id.rlListEmpty));
    }

    private void LoadDate() {
        dialog = MyDialog.showDialog(this, 2);
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        String urlString = "https://www.shop.example/app/v1.6/index.php?act=pintuan&op=order_list";
        RemoteDataHandler.asyncLoginPostDataString(urlString, params, MainApplication.getInstance(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                Logger.d(data.getJson());
                if (data.getCode() == 200) {
                    try {
                        String dataJson = new JSONObject(json).getString("data");
                        // Serves as a check only: if data has no list key, getString throws
                        // JSONException, so the bean is never parsed and the list stays empty.
                        new JSONObject(dataJson).getString("list");
                        FightList bean = JsonUtil.getBean(dataJson, FightList.class);
                        // An absent or empty list leaves the adapter untouched, so the empty view
                        // stays visible.
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            fightbeans.addAll(bean.getList());
                            adapter.setFightGroupLists(fightbeans);
                            adapter.notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ShopHelper.showApiError(FightGroupsActivity.this.getApplicationContext(), json);
                }
                // Reached after both branches because JSONException is caught above, so the dialog
                // also closes when parsing fails.
                dialog.dismiss();
            }
        });
    }
}
