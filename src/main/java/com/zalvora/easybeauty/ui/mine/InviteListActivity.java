/*
 * Shows a paged, tab-filtered list of invitation records fetched from a remote endpoint. The
 * selected tab index picks a status code from status, and that code, curPage and pageSize make up
 * each request URL built in loadData. Changing tabs resets curPage to 1, and the adapter's
 * load-more callback advances it while hasmore is true. Page 1 replaces the list and later pages
 * are appended, and a response is dropped if the tab or page changed after it was sent.
 * InviteAdapter renders each JSONObject row from its progress value.
 */
package com.zalvora.easybeauty.ui.mine;

import android.os.Bundle;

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
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InviteListActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.dataView)
    RecyclerView mDataView;
    InviteAdapter inviteAdapter;
    /**
     * Number of items requested per page, sent as pageSize in every request.
     */
    int pageSize = 10;
    /**
     * Page number starting at 1. It is reset on a tab change, incremented by load-more and stepped
     * back when a later page fails.
     */
    int curPage = 1;
    /**
     * Copied from the last successful response's hasmore flag and checked by load-more before it
     * fetches another page.
     */
    boolean hasmore = false;
    /**
     * Position of the selected tab, used as an index into status.
     */
    int type = 0;
    /**
     * Maps tab position to the type sent to the server, so tab 1 sends type=3 and tab 2 sends
     * type=2. It needs an entry for every tab.
     */
    String[] status = new String[]{"1","3","2"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_list);
        // Binding has to come before initAdapter, which uses mTabLayout and mDataView.
        ButterKnife.bind(this);
        setCommonHeader("邀请记录");
        fullScreen(this);
        // The adapter must exist before the first loadData callback writes rows into it.
        initAdapter();
        loadData();
    }

    private void initAdapter(){
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Updating type and curPage before loading also makes any response still pending
                // for the old tab fail the check in dataLoaded, so it is ignored.
                type = tab.getPosition();
                curPage = 1;
                loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mDataView.setLayoutManager(llm);
        inviteAdapter = new InviteAdapter(new ArrayList<JSONObject>());
        mDataView.setAdapter(inviteAdapter);
        // Shown by the adapter whenever its data list is empty, for example when page 1 comes back
        // with no rows.
        inviteAdapter.setEmptyView(ShopHelper.emptyListView(this,"还没有访客记录呢！"));
        // All three states return the same view id, so loading, failed and ended share one view in
        // the loading layout.
        LoadMoreView loadMoreView = new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.loading;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.loadingEm;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.loadingEm;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.loadingEm;
            }
        };
        inviteAdapter.setLoadMoreView(loadMoreView);
        inviteAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page only advances while the last response reported more data; otherwise
                // load-more is ended.
                if (hasmore){
                    curPage++;
                    loadData();
                }else {
                    inviteAdapter.loadMoreEnd();
                }
            }
        },mDataView);
    }
    private void loadData(){
        String url = "https://www.shop.example/mapi/member/invitation/list?key=" + MainApplication.getInstance().getLoginKey();
        url += "&type="+status[type];
        url += "&current_page="+curPage;
        url += "&pageSize="+pageSize;
        // Copies of the tab and page this request was built for, compared with the current fields
        // when the response arrives.
        final int reqType = type;
        final int reqPage = curPage;
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    // Example: page 2 of tab 0 is requested and the user then switches tabs. The
                    // response carries reqType 0 while type is now 1, so it is discarded.
                    if (reqType != type || reqPage != curPage){
                        return;
                    }
                    if (data.getCode() == 200 ){
                        JSONObject result = new JSONObject(data.getJson());
                        hasmore = result.optBoolean("hasmore");
                        inviteAdapter.setEnableLoadMore(hasmore);
                        JSONArray datas = result.optJSONArray("list");
                        inviteAdapter.loadMoreEnd();
                        inviteAdapter.loadMoreComplete();
                        // Because page 1 replaces the whole list, rows from two different tabs
                        // never appear together.
                        if (curPage == 1){
                            inviteAdapter.setNewData(ShopHelper.jsonArray2List(datas));
                            inviteAdapter.notifyDataSetChanged();
                        }else {
                            inviteAdapter.addData(ShopHelper.jsonArray2List(datas));
                            inviteAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // Rolling curPage back makes the next load-more retry the same page. A
                        // failed first page leaves the current rows in place.
                        if (curPage > 1){
                            curPage--;
                            inviteAdapter.loadMoreFail();
                        }
                        ShopHelper.showApiError(context,data.getJson());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    class InviteAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder>{

        public InviteAdapter(List<JSONObject> data) {
            super(R.layout.view_invite_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JSONObject item) {
            // progress: 1 anonymous visit, 2 visit by a known user, 3 new friend joined
            int progress = item.optInt("progress");
            SimpleDraweeView imageView = helper.getView(R.id.avator);
            if (progress == 1){
                imageView.setImageResource(R.mipmap.avator_ranking_empty);
                helper.setText(R.id.title,"您有新访客");
                helper.setText(R.id.desc,"有新访客查看了您的分享页");
            }else if (progress == 2){
                imageView.setImageURI(item.optString("avatar"));
                helper.setText(R.id.title,"您有新访客");
                helper.setText(R.id.desc,"用户{"+item.optString("nickname") + "}查看了您的分享页");
            }else if (progress == 3){
                imageView.setImageURI(item.optString("avatar"));
                helper.setText(R.id.title,"您有新好友加入");
                helper.setText(R.id.desc,"用户{"+item.optString("nickname") + "}已成为你的好友");
            }
            // The time is set for every row, whatever its progress value.
            helper.setText(R.id.time,item.optString("add_time"));
        }
    }
}
