/*
 * Shows the member's orders for the selected state tab in pages of ten, with pull-to-refresh,
 * load-more and a banner advert. stateType, pageno and orderLists are shared by the tab buttons,
 * the refresh layout, the network view and onResume; each of these resets or advances pageno and
 * calls loadData. loadData appends each answer to orderLists, or replaces the list on page 1, and
 * drops answers for a tab that is no longer selected. The search bar sends a non-empty keyword
 * through OrderSearchFloat to OrderListSearchActivity, and loadBanner fills the advert that
 * bannerClicked follows.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.OrderGroupListViewAdapter;
import com.zalvora.easybeauty.bean.OrderGroupList;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.custom.XListView;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.widght.NoNetworkView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The member's orders, ten per page, filtered by the state tab ("state_type" extra: "" all,
 * state_new, state_pay, state_send, state_noeval). A row opens OrderDetailsActivity; the search bar
 * opens OrderListSearchActivity; the banner is the order-list advert.
 */
public class OrderListActivity extends BaseActivity {
    private static final String API = "https://www.shop.example/app/v1.6/index.php";
    /** The advert position shown above the order list. */
    private static final String BANNER_AP_ID = "88";

    /**
     * Filled by ButterKnife.bind in onCreate rather than by findViewById, and null until bind
     * runs.
     */
    View orderSearchLayout;
    ImageView mBanner;
    TextView tvCommonTitle;
    NoNetworkView no_network_view;
    View tabLayout;

    /**
     * Index-aligned with tabs and with the button ids in onCreate: states[i] is the state_type
     * sent while tab i is active.
     */
    private final String[] states = {"", "state_new", "state_pay", "state_send", "state_noeval"};
    private final Button[] tabs = new Button[5];
    private String stateType = "";
    /**
     * 1-based page for the next loadData. Load-more advances it; every other trigger resets it to
     * 1.
     */
    private int pageno = 1;
    private final ArrayList<OrderGroupList> orderLists = new ArrayList<>();
    private OrderGroupListViewAdapter adapter;
    private SmartRefreshLayout refreshView;
    /**
     * First advert of the last banner answer, or null; bannerClicked does nothing while it is
     * null.
     */
    private JSONObject banner;

    public void onBackClicked() {
        onBackPressed();
    }

    /**
     * Opens whatever target type and id the advert names, through ShopHelper.globalClick.
     */
    public void bannerClicked() {
        if (banner != null) {
            ShopHelper.globalClick(this, banner.optString("adv_target_type"), banner.optString("adv_target_id"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // Must run before the bound fields below are touched.
        ButterKnife.bind(this);
        fullScreen(this);
        tvCommonTitle.setText("我的订单");
        setListEmpty(R.mipmap.empty, "您还没有相关订单", "");

        int[] ids = {R.id.btnOrderAll, R.id.btnOrderNew, R.id.btnOrderPay, R.id.btnOrderSend, R.id.btnOrderNoeval};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so each listener keeps its own tab's state rather than the
            // loop index.
            final String state = states[i];
            tabs[i] = (Button) tabLayout.findViewById(ids[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOrderStateType(state);
                }
            });
        }

        final EditText search = (EditText) orderSearchLayout.findViewById(R.id.orderSearchText);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, and returning true consumes
                // it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(search.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        adapter = new OrderGroupListViewAdapter(this);
        ((XListView) findViewById(R.id.listViewID)).setAdapter(adapter);
        refreshView = (SmartRefreshLayout) findViewById(R.id.refreshView);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again from page 1, which loadData treats as a replace.
                pageno = 1;
                loadData();
            }
        });
        refreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; loadData steps it back if the request fails.
                pageno++;
                loadData();
            }
        });

        // Reconnecting later reloads page 1 through the callback below.
        no_network_view.refresh();
        no_network_view.setNetworkCallback(new NoNetworkView.NetworkCallback() {
            @Override
            public void onConnected() {
                pageno = 1;
                loadData();
            }
        });

        String state = getIntent().getStringExtra("state_type");
        // A missing extra falls back to the all-orders tab.
        stateType = state == null ? "" : state;
        selectTab();
        // No order request is made here, because onResume follows onCreate and makes the first
        // load.
        loadBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the detail (paid, cancelled, received) shows the orders' new states.
        pageno = 1;
        loadData();
    }

    private void setOrderStateType(String state) {
        stateType = state;
        selectTab();
        pageno = 1;
        loadData();
    }

    private void selectTab() {
        for (int i = 0; i < tabs.length; i++) {
            // Marks the one tab whose state equals stateType; an unknown state_type extra leaves
            // no tab marked.
            tabs[i].setActivated(states[i].equals(stateType));
        }
    }

    /** Asks in which field to search the keyword, then shows the matching orders. */
    private void search(final String keyWords) {
        if (ShopHelper.isEmpty(keyWords)) {
            ShopHelper.showMessage(this, "请输入搜索内容");
            return;
        }
        OrderSearchFloat searchFloat = new OrderSearchFloat(this);
        searchFloat.setKeyWords(keyWords);
        searchFloat.setCallback(new OrderSearchFloat.Callback() {
            @Override
            public void done(int index) {
                Intent intent = new Intent(OrderListActivity.this, OrderListSearchActivity.class);
                intent.putExtra("data", keyWords);
                startActivity(intent);
            }
        });
        searchFloat.init();
        searchFloat.showPopupWindow();
    }

    private void loadData() {
        // curpage is pageno and page=10 is the page size, matching the ten orders per page.
        String url = API + "?act=member_order&op=order_list&curpage=" + pageno + "&page=10";
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("state_type", stateType);
        // Snapshot of the tab at request time, compared with stateType when the answer arrives.
        final String requested = stateType;
        RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // Both spinners stop for every answer, including answers that are about to be
                // dropped.
                refreshView.finishRefresh();
                refreshView.finishLoadMore();
                // An answer for a tab that is no longer selected is dropped.
                if (!requested.equals(stateType)) {
                    return;
                }
                if (data.getCode() != 200) {
                    ShopHelper.showApiError(OrderListActivity.this, data.getJson());
                    // Undoes the load-more increment so the same page is asked again. A failed
                    // page 3 leaves pageno at 2, and the next load-more asks for page 3.
                    if (pageno > 1) {
                        pageno--;
                    }
                    return;
                }
                try {
                    JSONArray groups = new JSONObject(data.getJson()).optJSONArray("order_group_list");
                    // A missing list is parsed as an empty one, so the page adds nothing.
                    ArrayList<OrderGroupList> page = OrderGroupList.newInstanceList(groups == null ? "[]" : groups.toString());
                    // Load-more stays enabled only while the server reports more pages.
                    refreshView.setEnableLoadMore(data.isHasMore());
                    // Page 1 replaces the list; later pages append to it.
                    if (pageno == 1) {
                        orderLists.clear();
                    }
                    orderLists.addAll(page);
                    adapter.setOrderLists(orderLists);
                    adapter.notifyDataSetChanged();
                    if (orderLists.isEmpty()) {
                        showListEmpty();
                    } else {
                        hideListEmpty();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadBanner() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ap_id", BANNER_AP_ID);
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/getYiMeiAdv", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // Reset before parsing, so a failed or empty answer hides the banner and disables
                // bannerClicked.
                banner = null;
                if (data.getCode() == 200) {
                    try {
                        JSONObject position = new JSONObject(data.getJson()).optJSONObject("position");
                        JSONArray advList = position == null ? null : position.optJSONArray("adv_list");
                        // Only the first advert of the position is used.
                        banner = advList == null ? null : advList.optJSONObject(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (banner == null) {
                    mBanner.setVisibility(View.GONE);
                } else {
                    mBanner.setVisibility(View.VISIBLE);
                    ShopHelper.loadImage(OrderListActivity.this, mBanner, banner.optString("adv_content"));
                }
            }
        });
    }
}
