/*
 * Shows a paged, two-column grid of goods fetched from url, with a back-to-top button and a fixed
 * footer at the end of the list. Callers set url, and fromSearch and keyword for search results,
 * before the view is created, because initView() requests page 1 at once. Each response replaces
 * the adapter data for page 1 and appends to it for later pages. The server's has-more flag turns
 * further load-more triggers on or off. Search results also send a tracking event.
 */
package com.zalvora.easybeauty.ui.type;

import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.base.BaseFragment;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.goods.GoodsGridAdapter;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.track.Statistics;
import com.base.zalvora.widget.TypefaceTextView;
import com.base.zalvora.widget.recycler.SwipRecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsGridFragment extends BaseFragment {
    @BindView(R.id.goodsData)
    SwipRecyclerView mGoodsData;

    @BindView(R.id.top_btn)
    Button topBtn;
    Unbinder unbinder;
    /**
     * A 1-based page number, raised before each load-more request. Page 1 replaces the list; any
     * higher page appends to it.
     */
    public int pageno = 1;
    private GoodsGridAdapter goodsGridAdapter;
    /**
     * Mirrors the has-more flag of the last successful response and gates the load-more listener.
     */
    private boolean loadMore = true;
    /**
     * Must already contain a query string, since the paging parameters are appended with '&'.
     */
    public String url;
    public boolean fromSearch;
    public String keyword = null;
    @OnClick(R.id.top_btn)
    public void topBtnClicked() {
        topBtn.setVisibility(View.GONE);
        mGoodsData.smoothScrollToPosition(0);
    }


    public GoodsGridFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goods_fragment_grid, container, false);
        unbinder = ButterKnife.bind(this, view);
        MyExceptionHandler.getInstance().setContext(getActivity());
        initView();
        return view;
    }

    /**
     * 初始化View及填充数据到View上
     */
    private void initView() {
        goodsGridAdapter = new GoodsGridAdapter(new ArrayList<>());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);//显示几列
        manager.setOrientation(RecyclerView.VERTICAL);//设置排版方向
        mGoodsData.setLayoutManager(manager);
        mGoodsData.setAdapter(goodsGridAdapter);
        goodsGridAdapter.bindToRecyclerView(mGoodsData);
        mGoodsData.setNestedScrollingEnabled(false);
        mGoodsData.setLoadMoreListener(new SwipRecyclerView.LoadMoreListener() {
            @Override
            public void loadMore() {
                // When the last response reported no more data, the trigger is ignored and pageno
                // stays unchanged.
                if (loadMore) {
                    pageno++;
                    loadingGoodsListData();
                }
            }
        });

        mGoodsData.init();
        mGoodsData.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any downward scroll shows the button, and an upward scroll or dy of 0 hides it;
                // for example, dy=5 shows it and dy=-3 hides it.
                if (dy > 0) {
                    topBtn.setVisibility(View.VISIBLE);
                } else {
                    topBtn.setVisibility(View.GONE);
                }
            }
        });


        loadingGoodsListData();

        View emptyView = View.inflate(getActivity(), R.layout.app_list_empty_new, null);
        TextView tv = emptyView.findViewById(R.id.tvNoResult);
        tv.setText("没有找到符合条件的商品~");
        goodsGridAdapter.setHeaderFooterEmpty(false, true);
        goodsGridAdapter.setEmptyView(emptyView);
        goodsGridAdapter.setFooterView(footer());
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * 获取当前页的产品列表数据
     */
    public void loadingGoodsListData() {
        // A page size of 10 is fixed. For example, a url ending in "?a=b" with pageno 2 gives
        // "?a=b&curpage=2&page=10", and "&client=app" follows.
        String requestUrl = url + "&curpage=" + pageno + "&page=" + 10;
        // The login key is appended only when one exists; guests request without it.
        requestUrl += "&client=app" + (ShopHelper.isEmpty(MainApplication.getInstance().getLoginKey()) ? "" : "&key=" + MainApplication.getInstance().getLoginKey());
        RemoteDataHandler.asyncDataStringGet(requestUrl, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // A response other than 200 only ends the load-more state; the list stays as it
                // was.
                if (data.getCode() == 200) {
                    // The view may have been destroyed while the request was running, and
                    // ButterKnife's unbind nulls mGoodsData; the response is then dropped.
                    if (mGoodsData == null) {
                        return;
                    }
                    String json = data.getJson();


                    // The load-more state is updated before parsing, so a JSON error still ends
                    // the current load-more.
                    if (data.isHasMore()) {
                        loadMore = true;
                    } else {
                        loadMore = false;
                    }
                    mGoodsData.setLoadMoreEnable(loadMore);
                    mGoodsData.loadMoreFinish();
                    try {
                        JSONObject parent = new JSONObject(json);
                        JSONArray array = parent.optJSONArray("goods_list");
                        if (fromSearch) {
                            // hasRes_var is "是" only when goods_list is present and non-empty;
                            // otherwise it is "否".
                            Statistics.Instance.track("searchResPageView", Statistics.Instance.params().
                                    add("searchKW_var", keyword).
                                    add("hasRes_var", parent.optJSONArray("goods_list") != null && parent.optJSONArray("goods_list").length() > 0 ? "是" : "否"));

                        }
                        // pageno is the page that was requested, so a first load shows fresh data
                        // and later pages extend it.
                        if (pageno == 1) {

                            goodsGridAdapter.setNewData(ShopHelper.jsonArray2List(array));
                            goodsGridAdapter.notifyDataSetChanged();
                        } else {

                            goodsGridAdapter.addData(ShopHelper.jsonArray2List(array));
                            goodsGridAdapter.notifyDataSetChanged();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (mGoodsData != null) {
                    mGoodsData.loadMoreFinish();
                }
            }
        });

    }



    /**
     * Built in code rather than inflated: grey 10sp centred text, with dp padding converted
     * through ShopHelper.dp2px.
     */
    private View footer() {
        TypefaceTextView goodsDetailFooter = new TypefaceTextView(getContext());
        goodsDetailFooter.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_999999));
        goodsDetailFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        goodsDetailFooter.setText("已经到底咯~");
        goodsDetailFooter.setPadding(ShopHelper.dp2px(10), ShopHelper.dp2px(18), ShopHelper.dp2px(10), ShopHelper.dp2px(10));
        goodsDetailFooter.setGravity(Gravity.CENTER);
        // setLetterSpacing exists only from API 21, so older devices show the footer without extra
        // spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goodsDetailFooter.setLetterSpacing(0.05f);

        }

        return goodsDetailFooter;
    }
}
