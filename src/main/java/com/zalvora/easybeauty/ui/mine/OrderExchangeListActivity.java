/*
 * Lists the member's refund requests or return requests, switched by two tabs, and pages through
 * them ten at a time. The returns flag picks both the endpoint and the JSON array that is read.
 * pageno and hasMore drive the paging, and each reload, from a tab switch or from onResume,
 * restarts at page one. A reply for a tab that is no longer selected is dropped, so a slow reply
 * cannot fill the wrong list.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The member's refund requests and return requests, in two tabs, ten per page. A row opens its
 * detail in NewOrderExchangeControlDetailsActivity.
 */
public class OrderExchangeListActivity extends BaseActivity {
    private static final String API = "https://www.shop.example/app/v1.6/index.php";

    private RefundAdapter adapter;
    /** true: the return requests ("goods"), false: the refund requests ("money"). */
    private boolean returns;
    /**
     * The 1-based page last requested. It is raised before a load-more request and put back if
     * that request fails.
     */
    private int pageno = 1;
    /**
     * Set from each successful response; load-more requests are ignored while it is false.
     */
    private boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_exchange_list);
        fullScreen(this);
        setCommonHeader("退款/售后");
        RecyclerView listView = (RecyclerView) findViewById(R.id.listViewID);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RefundAdapter();
        listView.setAdapter(adapter);
        adapter.setEmptyView(ShopHelper.emptyListView(this, "您还没有退款/退货记录"));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    // pageno is raised before the request so that loadData asks for the next page;
                    // a failed load lowers it again.
                    pageno++;
                    loadData();
                }
            }
        }, listView);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("退款"));
        tabLayout.addTab(tabLayout.newTab().setText("退货"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 is refunds and tab 1 is returns. The list is cleared at once, so rows from
                // the other tab are not shown while the new page loads.
                returns = tab.getPosition() == 1;
                pageno = 1;
                adapter.setNewData(new ArrayList<JSONObject>());
                loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A request revoked or shipped in the detail shows its new state on return.
        pageno = 1;
        loadData();
    }

    private void loadData() {
        // Captures the tab at request time, so the callback can tell whether the user switched
        // tabs in the meantime.
        final boolean requested = returns;
        String url = API + (returns ? "?act=member_return&op=get_return_list" : "?act=member_refund&op=get_refund_list")
                + "&curpage=" + pageno + "&page=10&key=" + MainApplication.getInstance().getLoginKey();
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // A reply for the other tab is dropped before anything changes, loadMoreComplete
                // included.
                if (requested != returns) {
                    return;
                }
                adapter.loadMoreComplete();
                if (data.getCode() != 200) {
                    ShopHelper.showApiError(OrderExchangeListActivity.this, data.getJson());
                    // Undoes the increment of a failed load-more: if page 3 fails, pageno goes
                    // back to 2 and the next scroll asks for 3 again. Page 1 stays at 1.
                    if (pageno > 1) {
                        pageno--;
                    }
                    return;
                }
                hasMore = data.isHasMore();
                adapter.setEnableLoadMore(hasMore);
                try {
                    JSONObject json = new JSONObject(data.getJson());
                    List<JSONObject> rows = ShopHelper.jsonArray2List(json.optJSONArray(returns ? "return_list" : "refund_list"));
                    // Page 1 replaces all rows, which is how a resume reload or a tab switch
                    // discards older pages; later pages are appended.
                    if (pageno == 1) {
                        adapter.setNewData(rows);
                    } else {
                        adapter.addData(rows);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class RefundAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        RefundAdapter() {
            super(android.R.layout.simple_list_item_2, new ArrayList<JSONObject>());
        }

        @Override
        protected void convert(BaseViewHolder helper, final JSONObject item) {
            // Order matters here. seller_state 3 is tested first, and seller_state 2 with
            // refund_state 3 shows 已完成 rather than 商家已同意. Any other combination falls through to
            // 待商家处理.
            String state;
            // a refused request is closed too (refund_state 3): the refusal is what it shows
            if ("3".equals(item.optString("seller_state"))) {
                state = "商家不同意";
            } else if ("3".equals(item.optString("refund_state"))) {
                state = "已完成";
            } else if ("2".equals(item.optString("seller_state"))) {
                state = "商家已同意";
            } else {
                state = "待商家处理";
            }
            helper.setText(android.R.id.text1, item.optString("goods_name") + "\n退款编号：" + item.optString("refund_sn"));
            helper.setText(android.R.id.text2, item.optString("add_time") + "  " + ShopHelper.getSymbol()
                    + item.optString("refund_amount") + "  " + state);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderExchangeListActivity.this, NewOrderExchangeControlDetailsActivity.class);
                    intent.putExtra("id", item.optString("refund_id"));
                    // returns is read at click time, not bind time. Switching tabs clears the list
                    // first, so the value still matches the tab the row came from.
                    intent.putExtra("type", returns ? "goods" : "money");
                    startActivity(intent);
                }
            });
        }
    }
}
