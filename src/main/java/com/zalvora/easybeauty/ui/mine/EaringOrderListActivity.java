/*
 * Shows the member's reward orders in a paged RecyclerView with five state filter tabs, plus month
 * and total commission figures shown only under the all-orders tab. onCreate sets up the adapter
 * and its load-more listener, then takes the starting filter from the intent's state_type extra.
 * Setting that filter resets to page one and fetches the list. Commission totals are fetched once,
 * separately. The fields stateType, pageno and loadmore are shared by the tab handlers, the
 * load-more listener and the network callback: each successful response sets loadmore from the
 * server's has-more flag, and the listener advances pageno only when that flag was true. onResume
 * fetches the list again with the current page and filter.
 */
package com.zalvora.easybeauty.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.OrderGroupList;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EaringOrderListActivity extends BaseActivity {
    @BindView(R.id.listViewID)
    RecyclerView listViewID;
    @BindView(R.id.earingLayout)
    RelativeLayout earingLayout;

    private ArrayList<OrderGroupList> orderLists;
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;

    /**
     * Filter sent to the server as state_type; null or empty means all orders.
     */
    private String stateType;
    private Button btnOrderAll;
    private Button btnOrderNew;
    private Button btnOrderSend;
    private Button btnOrderNotakes;
    private Button btnOrderNoeval;
    @BindView(R.id.monthEaring)
    TextView monthEaring;
    @BindView(R.id.allEaring)
    TextView allEaring;

    FunsOrderAdapter adapter;
    int type;

    /**
     * Page to request next: it starts at 1, the load-more listener increases it, a tab change
     * resets it, and a failed later page steps it back.
     */
    private int pageno = 1;
    /**
     * Holds the server's has-more flag from the latest successful response; it is false until
     * then, so load-more starts disabled.
     */
    boolean loadmore = false;

    @OnClick(R.id.btnBack)
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earing_order_list);
        ButterKnife.bind(this);
        MyExceptionHandler.getInstance().setContext(this);

        tvCommonTitle.setText("奖励订单");

        orderLists = new ArrayList<>();
        // Starts empty; rows arrive through setNewData or addData in the list callback.
        adapter = new FunsOrderAdapter(new ArrayList<>(), type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listViewID.setLayoutManager(linearLayoutManager);
        adapter.setEnableLoadMore(loadmore);
        listViewID.setAdapter(adapter);

        // Passing listViewID lets the adapter fire this listener when the list is scrolled to its
        // end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // If the last response said more pages exist, request the next one; otherwise tell
                // the adapter the list has ended so its footer stops asking.
                if (loadmore) {
                    pageno++;
                    loadingListData();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, listViewID);

        // The buttons must be found before setOrderStateType runs, because it toggles their
        // activated state.
        initStateTabButton();
        // A missing extra gives null, which is handled like the all-orders tab.
        setOrderStateType(getIntent().getStringExtra("state_type"));
        loadCommissionData();

        fullScreen(this);
    }

    /**
     * Each tab maps to a state_type value: all is empty, the others are state_new, state_send,
     * state_pay and state_noeval. A click starts a fresh first-page load.
     */
    private void initStateTabButton() {
        btnOrderAll = findViewById(R.id.btnOrderAll);
        btnOrderAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOrderStateType("");
            }
        });
        btnOrderNew = findViewById(R.id.btnOrderNew);
        btnOrderNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOrderStateType("state_new");
            }
        });
        btnOrderSend = findViewById(R.id.btnOrderSend);
        btnOrderSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOrderStateType("state_send");
            }
        });
        btnOrderNotakes = findViewById(R.id.btnOrderNotakes);
        btnOrderNotakes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOrderStateType("state_pay");
            }
        });
        btnOrderNoeval = findViewById(R.id.btnOrderNoeval);
        btnOrderNoeval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOrderStateType("state_noeval");
            }
        });
    }

    /**
     * Fetches the commission totals with the login key and, on code 200, prefixes each with the
     * shop currency symbol. A non-200 response or unparseable JSON leaves both text views
     * unchanged.
     */
    private void loadCommissionData() {
        String url = "https://api.shop.example/mapi/Settlement/getCommissionTotal?key=" + MainApplication.getInstance().getLoginKey();
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String jsonData = data.getJson();
                if (data.getCode() == 200) {
                    try {
                        JSONObject root = new JSONObject(jsonData);
                        monthEaring.setText(ShopHelper.getSymbol() + root.optString("same_month_commission"));
                        allEaring.setText(ShopHelper.getSymbol() + root.optString("total_commission"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Resets to page 1 so the callback replaces the list rather than appending, clears every tab's
     * highlight, then activates the matching tab. The commission header is visible only for the
     * all filter. An unknown value activates no tab but is still sent to the server.
     */
    private void setOrderStateType(String stateType) {
        this.stateType = stateType;

        pageno = 1;
        this.stateType = stateType;
        btnOrderAll.setActivated(false);
        btnOrderNew.setActivated(false);
        btnOrderSend.setActivated(false);
        btnOrderNotakes.setActivated(false);
        btnOrderNoeval.setActivated(false);
        earingLayout.setVisibility(View.GONE);

        if (this.stateType == null || this.stateType.equals("")) {
            btnOrderAll.setActivated(true);
            earingLayout.setVisibility(View.VISIBLE);
        } else {
            if (this.stateType.equals("state_new")) {
                btnOrderNew.setActivated(true);
            } else if (this.stateType.equals("state_send")) {
                btnOrderSend.setActivated(true);
            } else if (this.stateType.equals("state_pay")) {
                btnOrderNotakes.setActivated(true);
            } else if (this.stateType.equals("state_noeval")) {
                btnOrderNoeval.setActivated(true);
            }
        }

        loadingListData();
    }


    /**
     * Posts the login key and filter as form fields, with the page number and a page size of 10 in
     * the query string. On code 200, page 1 replaces the adapter data and later pages are
     * appended. On other codes the server error is shown and any page above 1 is stepped back, so
     * the next load-more retries it: failing on page 3 leaves pageno at 2, and the next scroll to
     * the end raises it to 3 again.
     */
    public void loadingListData() {
        String url = "https://api.shop.example/app/v1.6/index.php?act=member_pre_order&op=order_list" + "&curpage=" + pageno + "&page=" + 10;

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("key", MainApplication.getInstance().getLoginKey());
        param.put("state_type", this.stateType);

        RemoteDataHandler.asyncPostDataString(url, param, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {

                // Both footer calls run before the code check, so the loading footer stops
                // whatever the outcome.
                adapter.loadMoreEnd();
                adapter.loadMoreComplete();

                String jsonData = data.getJson();
                try {
                    JSONObject root = new JSONObject(jsonData);
                    if (data.getCode() == 200) {

                        // Load-more is enabled exactly when the server reports more pages, and
                        // loadmore keeps the same flag for the listener.
                        if (!data.isHasMore()) {
                            adapter.setEnableLoadMore(false);
                        } else {
                            adapter.setEnableLoadMore(true);
                        }

                        loadmore = data.isHasMore();
                        adapter.setType(type);
                        if (pageno == 1) {
                            adapter.setNewData(ShopHelper.jsonArray2List(root.optJSONArray("")));
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.addData(ShopHelper.jsonArray2List(root.optJSONArray("")));
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ShopHelper.showApiError(EaringOrderListActivity.this, jsonData);
                        if (pageno > 1) {
                            pageno--;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        loadingListData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
