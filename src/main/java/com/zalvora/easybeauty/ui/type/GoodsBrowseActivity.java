/*
 * Shows a paged list of the goods one fan has browsed. onCreate loads page 1, and each further
 * page loads when the list scrolls to its end while hasMore is true. loadData flattens the per-day
 * groups of each response into one list of goods. It replaces the adapter's data on page 1 and
 * appends on later pages.
 */
package com.zalvora.easybeauty.ui.type;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.goods.GoodsListAdapter;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The goods a fan ("fans_id") has looked at, newest first, ten per page.
 */
public class GoodsBrowseActivity extends BaseActivity {

    private GoodsListAdapter adapter;
    private int pageno = 1;
    /**
     * Set from each successful response; false until the first one, so load-more does nothing
     * before page 1 arrives.
     */
    private boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_browse);
        fullScreen(this);
        setCommonHeader("TA的足迹");
        RecyclerView listView = (RecyclerView) findViewById(R.id.listViewID);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GoodsListAdapter(new ArrayList<JSONObject>());
        listView.setAdapter(adapter);
        adapter.setEmptyView(ShopHelper.emptyListView(this, "TA还没有足迹哦"));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    pageno++;
                    loadData();
                }
            }
        }, listView);
        loadData();
    }

    private void loadData() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_goodsbrowse&op=yimei_browse_list&key="
                + MainApplication.getInstance().getLoginKey() + "&fans_id=" + getIntent().getStringExtra("fans_id")
                + "&page=10&curpage=" + pageno;
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // Called before the status check so the load-more state also ends on failure.
                adapter.loadMoreComplete();
                if (data.getCode() != 200) {
                    ShopHelper.showApiError(GoodsBrowseActivity.this, data.getJson());
                    // Steps back after a failed later page so the next scroll requests that page
                    // again; for example, a failed page 4 leaves pageno at 3.
                    if (pageno > 1) {
                        pageno--;
                    }
                    return;
                }
                hasMore = data.isHasMore();
                adapter.setEnableLoadMore(hasMore);
                try {
                    // The goods come grouped by day: {"2024-01-02": [..], ..}.
                    List<JSONObject> rows = new ArrayList<>();
                    JSONObject days = new JSONObject(data.getJson()).optJSONObject("goodsbrowse_list");
                    // names() gives null for a missing or empty object, so either case yields no
                    // rows; on page 1 that clears the list and shows the empty view.
                    JSONArray names = days == null ? null : days.names();
                    for (int i = 0; names != null && i < names.length(); i++) {
                        // Groups are concatenated in the order names() returns the keys; for
                        // example, two groups holding two goods and one good give three rows.
                        rows.addAll(ShopHelper.jsonArray2List(days.optJSONArray(names.optString(i))));
                    }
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
}
