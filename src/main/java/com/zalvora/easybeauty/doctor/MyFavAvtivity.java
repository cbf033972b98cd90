/*
 * Shows a server-paged list of the user's items in one of two lists picked by a tab: tab 0 shows a
 * two-column grid, and any other tab shows a single-column list. Both lists share type, curPage
 * and hasmore, so only the visible list may page. A tab switch resets paging and reloads, and each
 * list's load-more listener advances curPage only while its own type is active and more pages
 * remain. loadData sends a GET whose path carries a digest of the parameters and whose query
 * repeats them, and its callback fills the adapter for the type the request was sent for. onCreate
 * binds views, builds both adapters, then loads page 1.
 */
package com.zalvora.easybeauty.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDoctorDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class MyFavAvtivity extends BaseActivity {
    @BindView(R.id.doctorBack)
    ImageView mBack;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.articleData)
    RecyclerView mArticleData;
    @BindView(R.id.staggererData)
    RecyclerView mStaggererData;

    StagererAdapter stagererAdapter;
    HomeArticleAdapter articleAdapter;
    /**
     * Set from each response; while it is false, neither load-more listener asks for another page,
     * and a tab switch clears it until the new first page arrives.
     */
    boolean hasmore = false;
    /**
     * Page number sent with the next request, starting at 1; a tab switch resets it to 1 and each
     * accepted load-more adds one.
     */
    int curPage = 1;
    /**
     * Page size sent as the size parameter of every request.
     */
    final int size = 10;
    int type = 0;// 0: article list, 1: staggered list

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fav_avtivity);
        ButterKnife.bind(this);
        fullScreen(this);

        initViews();
        // Both adapters must exist before loadData, because its callback writes into whichever one
        // matches type.
        initArticleAdapter();
        initStagererAdapter();
        // type is still 0 here, so the first page lands in the grid.
        loadData();
    }

    /**
     * Sets up the list used for type 1: a vertical linear layout, a custom load-more footer, a
     * fixed end footer and an empty view, with paging tied to the shared fields.
     */
    private void initStagererAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mStaggererData.setLayoutManager(layoutManager);
        stagererAdapter = new StagererAdapter(new ArrayList<>());
        mStaggererData.setAdapter(stagererAdapter);
        mStaggererData.addOnScrollListener(new BaseRecyclerListener(this,layoutManager));
        // The load-more footer uses view_doctor_loadmore; the loading and failed states both point
        // at the same view, R.id.text, and the end state at R.id.end.
        stagererAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_doctor_loadmore;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.end;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.text;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.text;
            }
        });
        stagererAdapter.setFooterView(ShopHelper.footerView(this,"- THE END -"));
        stagererAdapter.setEmptyView(DoctorUtils.articleCommentEmptyView(this));
        // With the library's argument order, this hides the header and keeps the footer while the
        // list is empty, so the end footer shows together with the empty view.
        stagererAdapter.setHeaderFooterEmpty(false,true);
        stagererAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Both listeners touch the same curPage, so the type check stops the hidden list
                // from moving the visible list's page.
                if(type==1&&hasmore){
                    curPage ++;
                    loadData();
                }
            }
        },mStaggererData);
    }

    /**
     * Sets up the two-column grid used for type 0 the same way as the other list, with its own
     * load-more listener.
     */
    private void initArticleAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mArticleData.setLayoutManager(layoutManager);
        articleAdapter = new HomeArticleAdapter(new ArrayList<>());
        mArticleData.setAdapter(articleAdapter);
        articleAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_doctor_loadmore;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.end;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.text;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.text;
            }
        });
        articleAdapter.setEmptyView(DoctorUtils.articleCommentEmptyView(this));
        articleAdapter.setHeaderFooterEmpty(false,true);
        articleAdapter.setFooterView(ShopHelper.footerView(this,"- THE END -"));
        articleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if(type==0&&hasmore){
                    curPage ++;
                    loadData();
                }
            }
        },mArticleData);
    }

    @OnClick(R.id.doctorBack)
    public void onViewClicked() {
        finish();
    }

    private void initViews() {
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // The tab position is used directly as type; it is sent to the server as is, and
                // the visibility lines below treat 0 as the grid and every other value as the
                // list.
                type = pos;
                // Resetting to page 1 makes the response replace the list through setNewData
                // instead of appending, and clearing hasmore blocks load-more until that response
                // arrives.
                curPage = 1;
                hasmore = false;
                loadData();
                mArticleData.setVisibility(type==0?View.VISIBLE:View.GONE);
                mStaggererData.setVisibility(type==0?View.GONE:View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so it does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Requests page curPage of type for the current mobile number. The map keeps the insertion
     * order tel, size, curPage, type for the digest in the path. The query string repeats the same
     * values unencoded, e.g. curPage 2 and type 1 give ...?tel=<mobile>&size=10&curPage=2&type=1.
     */
    private void loadData(){
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("tel",MainApplication.getInstance().getMobile());
        params.put("size", String.valueOf(size));
        params.put("curPage", String.valueOf(curPage));
        params.put("type", String.valueOf(type));

        String url = "https://api.example/auth2/getMyCollections/" + DoctorUtils.getMD5String(params);
        url += "?tel="+MainApplication.getInstance().getMobile();
        url += "&size="+size;
        url += "&curPage="+curPage;
        url += "&type="+type;
        final int requestType = type;
        RemoteDoctorDataHandler.asyncDataStringGet(url, new RemoteDoctorDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    // Only code 8 is read as a page of data; any other code is read as a JSON
                    // error body whose msg is shown as a message.
                    if (data.getCode() == 8) {
                        // type is recorded when the request is sent. A response that comes back
                        // after a tab switch is dropped and leaves the current list alone.
                        if (requestType != type) {
                            return;
                        }
                        if (type == 0) {
                            // Clears the footer's loading state before deciding whether more pages
                            // exist.
                            articleAdapter.loadMoreComplete();
                            if (data.getCode() == 8) {
                                JSONObject object = new JSONObject(data.getJson());
                                int currentPage = object.optInt("currentPage");
                                int pageCount = object.optInt("pageSize");
                                // More pages exist while currentPage is below the value under
                                // pageSize: currentPage 2 with pageSize 3 leaves load-more on, and
                                // 3 with 3 ends it. Missing keys read as 0, so 0 < 0 ends paging.
                                if (currentPage < pageCount) {
                                    hasmore = true;
                                } else {
                                    hasmore = false;
                                }
                                articleAdapter.setEnableLoadMore(hasmore);
                                if (!hasmore) {
                                    articleAdapter.loadMoreEnd();
                                }
                                // Page 1 replaces the list, so a tab switch or the first load
                                // starts fresh, and later pages append. A missing currentPage
                                // reads as 0 and so appends.
                                if (currentPage == 1) {
                                    articleAdapter.setNewData(ShopHelper.jsonArray2List(object.optJSONArray("list")));
                                    articleAdapter.notifyDataSetChanged();
                                } else {
                                    articleAdapter.addData(ShopHelper.jsonArray2List(object.optJSONArray("list")));
                                    articleAdapter.notifyDataSetChanged();
                                }
                            }
                        } else if (type == 1) {
                            // Same paging and replace-or-append rules as the grid branch, applied
                            // to the single-column list.
                            stagererAdapter.loadMoreComplete();
                            if (data.getCode() == 8) {
                                JSONObject object = new JSONObject(data.getJson());
                                int currentPage = object.optInt("currentPage");
                                int pageCount = object.optInt("pageSize");
                                if (currentPage < pageCount) {
                                    hasmore = true;
                                } else {
                                    hasmore = false;
                                }
                                stagererAdapter.setEnableLoadMore(hasmore);
                                if (!hasmore) {
                                    stagererAdapter.loadMoreEnd();
                                }
                                if (currentPage == 1) {
                                    stagererAdapter.setNewData(ShopHelper.jsonArray2List(object.optJSONArray("list")));
                                    stagererAdapter.notifyDataSetChanged();
                                } else {
                                    stagererAdapter.addData(ShopHelper.jsonArray2List(object.optJSONArray("list")));
                                    stagererAdapter.notifyDataSetChanged();
                                }
                            }

                        }
                    } else {
                        // If the error body is not JSON, this throws; the catch below logs it and
                        // no message is shown.
                        JSONObject object = new JSONObject(data.getMessage());
                        ShopHelper.showMessage(context, object.optString("msg"));
                    }
                } catch (Exception e) {
                    // Any JSON failure is only logged; the list keeps whatever was applied before
                    // the throw.
                    e.printStackTrace();
                }
            }
        });
    }
}
