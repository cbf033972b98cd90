/*
 * Builds a paged list of bought goods for one evaluation filter and refills it from the server.
 * onCreateView wires the adapter and the load-more listener but fetches nothing. onResume resets
 * to page 1 and calls loadData, and the load-more listener also calls it after advancing pageno.
 * The callback in loadData replaces the list on page 1, appends on later pages and stores the
 * server's more-pages flag in hasMore, which gates the next load-more.
 */
package com.zalvora.easybeauty.ui.type;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The bought goods of one page of the evaluation centre, by the "type" argument: all_eval (all),
 * no_eval (not yet evaluated) or again_eval (evaluated, may be added to). Ten per page.
 */
public class EvaluateListFragment extends Fragment {

    private EvaluateListAdapter adapter;
    private String type;
    /**
     * Page last requested; starts at 1 and is moved back by one when a later page fails.
     */
    private int pageno = 1;
    /**
     * Stays false until a response says more pages exist, so no load-more runs before the first
     * reply.
     */
    private boolean hasMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluate_list, container, false);
        type = getArguments() == null ? "all_eval" : getArguments().getString("type");
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.listViewID);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EvaluateListAdapter(new ArrayList<JSONObject>());
        listView.setAdapter(adapter);
        adapter.setEmptyView(ShopHelper.emptyListView(getActivity(), "暂无相关商品"));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    pageno++;
                    loadData();
                }
            }
        }, listView);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An evaluation written meanwhile moves its goods between the pages.
        pageno = 1;
        loadData();
    }

    private void loadData() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_evaluate&op=evaluate_list&type=" + type
                + "&curpage=" + pageno + "&page=10&key=" + MainApplication.getInstance().getLoginKey();
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // Drops the response once the fragment is detached, since the error display below
                // needs the activity.
                if (getActivity() == null) {
                    return;
                }
                // Ends the adapter's load-more state on success and failure alike, so a failed
                // page does not leave it loading.
                adapter.loadMoreComplete();
                if (data.getCode() != 200) {
                    ShopHelper.showApiError(getActivity(), data.getJson());
                    // Example: with pages 1 and 2 shown, a scroll asks for page 3; if that fails,
                    // pageno returns to 2, so the next scroll asks for page 3 again. Page 1 is
                    // never lowered.
                    if (pageno > 1) {
                        pageno--;
                    }
                    return;
                }
                hasMore = data.isHasMore();
                adapter.setEnableLoadMore(hasMore);
                try {
                    List<JSONObject> rows = ShopHelper.jsonArray2List(new JSONObject(data.getJson()).optJSONArray("list"));
                    // onResume always reloads page 1, so this replaces the list instead of
                    // duplicating rows already shown.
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
