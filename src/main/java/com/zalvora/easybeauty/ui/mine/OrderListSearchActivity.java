/*
 * Shows the orders that match a keyword passed in the launching intent under "data", fetched page
 * by page from the remote order-list endpoint. Pull-to-refresh resets pageno to 1 and load-more
 * increments it, then both call loadData. The response callback replaces orderLists on page 1 or
 * appends to it on later pages, then hands the list to the adapter. After a non-200 code or a JSON
 * parse failure, pageno is stepped back so the next load-more asks for the same page again. The
 * top-level "hasmore" flag turns load-more on or off.
 */
package com.zalvora.easybeauty.ui.mine;

import android.os.Bundle;

import butterknife.BindView;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListSearchActivity extends BaseActivity {
    @BindView(R.id.searchData)
    XListView mSearchData;
    @BindView(R.id.refreshView)
    SmartRefreshLayout mRefreshView;
    /**
     * One-based page index sent as curpage. It is changed before each loadData call and rolled
     * back when a later page fails, so it never drops below 1.
     */
    int pageno = 1;
    OrderGroupListViewAdapter adapter;
    /**
     * Holds every page loaded since the last page-1 response and is passed to the adapter after
     * each successful load.
     */
    ArrayList<OrderGroupList> orderLists = new ArrayList<>();
    String keyWords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_search);
        ButterKnife.bind(this);
        setCommonHeader("搜索结果");
        fullScreen(this);
        // Listeners and the adapter must exist before the first loadData, because its callback
        // uses both.
        init();
        // Only configures the empty placeholder; it is shown when a load leaves orderLists empty.
        setListEmpty(R.mipmap.empty,"您还没有相关订单","");
        // Read before loadData because it is sent as order_key on every request, including
        // refreshes and later pages.
        keyWords = getIntent().getStringExtra("data");
        loadData();
    }

    private void init() {
        // 下拉刷新
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageno = 1;
                loadData();
            }
        });
        // 上拉加载更多
        mRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageno++;
                loadData();
            }
        });
        adapter = new OrderGroupListViewAdapter(this);
        mSearchData.setAdapter(adapter);
    }

    private void loadData() {
        // Requests page pageno with a fixed page size of 10.
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_pre_order&op=order_list&curpage="+pageno+"&page="+10;
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("state_type", "");
        params.put("order_key", keyWords);
        RemoteDataHandler.asyncPostDataString(url,params,new RemoteDataHandler.Callback(){
            @Override
            public void dataLoaded(ResponseData data) {
                // Both indicators are stopped whichever gesture started the request, and on error
                // responses too.
                mRefreshView.finishRefresh();
                mRefreshView.finishLoadMore();
                String msg = data.getMessage();
                if(data.getCode() == 200){
                    JSONObject json = null;
                    try {
                        json = new JSONObject(msg);
                        // If "order_group_list" is absent, getString throws JSONException, which
                        // the catch treats like a failed page.
                        ArrayList<OrderGroupList> temp = OrderGroupList.newInstanceList(json.optJSONObject("datas").getString("order_group_list"));
                        if(json.optBoolean("hasmore")){
                            mRefreshView.setEnableLoadMore(true);
                        }else{
                            mRefreshView.setEnableLoadMore(false);
                        }
                        // Page 1 replaces the list, so a refresh drops stale pages; later pages
                        // only append.
                        if(pageno == 1){
                            hideListEmpty();
                            orderLists.clear();
                            orderLists.addAll(temp);
                        }else{
                            orderLists.addAll(temp);
                        }
                        adapter.setOrderLists(orderLists);
                        adapter.notifyDataSetChanged();
                        // Checked after the adapter update, so a search with no matches shows the
                        // placeholder in place of an empty list.
                        if(orderLists.size() == 0){
                            showListEmpty();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Example: load-more moves pageno from 2 to 3 and parsing fails, so pageno
                        // returns to 2 and the next load-more asks for page 3 again.
                        if(pageno > 1){
                            pageno--;
                        }
                    }
                }else{
                    if(pageno > 1){
                        pageno--;
                    }
                    // The failure message comes from the response body.
                    ShopHelper.showApiError(OrderListSearchActivity.this, msg);
                }
            }
        });
    }
}
