/*
 * Displays a one-column list of goods fetched page by page from a caller-supplied url.
 * onCreateView binds the views, builds the adapter with the search settings and requests page 1.
 * After that, the list's load-more listener increments pageno and calls loadData while loadMore
 * allows it. Each response sets loadMore from the server flag, replaces the adapter data on page 1
 * and appends goods_list on later pages. A back-to-top button appears while the list scrolls down.
 */
package com.zalvora.easybeauty.ui.type;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.base.BaseFragment;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.goods.GoodsListAdapter;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.recycler.SwipRecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One-column goods list, the list form of GoodsGridFragment: pages of goods_list from url, loaded
 * as the user scrolls. url (and keyword when fromSearch) must be set before the view is created.
 */
public class GoodsListFragment extends BaseFragment {
    /**
     * Bound by ButterKnife.bind in onCreateView and released through unbinder in onDestroyView.
     */
    SwipRecyclerView listViewID;
    RelativeLayout rl_main_list;
    Button top_btn;

    public String url;
    public boolean fromSearch;
    public String keyword;

    private int pageno = 1;
    /**
     * Starts true; each successful response replaces it with the server's more-pages flag.
     */
    private boolean loadMore = true;
    private GoodsListAdapter adapter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new GoodsListAdapter(new ArrayList<JSONObject>());
        adapter.setFromSearch(fromSearch);
        adapter.setKeyword(keyword);
        listViewID.setLayoutManager(new LinearLayoutManager(getActivity()));
        listViewID.setAdapter(adapter);
        adapter.bindToRecyclerView(listViewID);
        View empty = View.inflate(getActivity(), R.layout.app_list_empty_new, null);
        ((TextView) empty.findViewById(R.id.tvNoResult)).setText("没有找到符合条件的商品~");
        adapter.setEmptyView(empty);
        listViewID.setLoadMoreListener(new SwipRecyclerView.LoadMoreListener() {
            @Override
            public void loadMore() {
                if (loadMore) {
                    pageno++;
                    loadData();
                }
            }
        });
        listViewID.init();
        listViewID.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Shows the button whenever a scroll step moves down, and hides it on any step up
                // or any step with no vertical movement.
                top_btn.setVisibility(dy > 0 ? View.VISIBLE : View.GONE);
            }
        });
        top_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top_btn.setVisibility(View.GONE);
                listViewID.smoothScrollToPosition(0);
            }
        });
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void loadData() {
        String key = MainApplication.getInstance().getLoginKey();
        // url must already hold a query string, since every parameter is appended with &, and the
        // login key is added only when one exists. For example, page 2 without a key gets the
        // suffix &curpage=2&page=10&client=app.
        String pageUrl = url + "&curpage=" + pageno + "&page=10&client=app" + (ShopHelper.isEmpty(key) ? "" : "&key=" + key);
        RemoteDataHandler.asyncDataStringGet(pageUrl, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // A response arriving after the view was destroyed finds listViewID cleared and is
                // ignored.
                if (listViewID == null) {
                    return;
                }
                // A failed page only stops the load-more footer; pageno keeps the value it was
                // advanced to.
                if (data.getCode() != 200) {
                    ShopHelper.showApiError(getActivity(), data.getJson());
                    listViewID.loadMoreFinish();
                    return;
                }
                loadMore = data.isHasMore();
                listViewID.setLoadMoreEnable(loadMore);
                listViewID.loadMoreFinish();
                try {
                    JSONObject json = new JSONObject(data.getJson());
                    if (pageno == 1) {
                        adapter.setNewData(ShopHelper.jsonArray2List(json.optJSONArray("goods_list")));
                    } else {
                        adapter.addData(ShopHelper.jsonArray2List(json.optJSONArray("goods_list")));
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
