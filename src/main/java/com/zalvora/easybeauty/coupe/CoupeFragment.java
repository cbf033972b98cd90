/*
 * Shows one page-by-page list of the user's vouchers for a voucher_state passed as the "type"
 * argument. setArguments stores the type, then initRecyclerView builds a CoupeAdapter with it,
 * sets up the footer, empty view and load-more hook, and loads page 1. Each loadDatas call fetches
 * the current page, replaces the adapter data for page 1 or appends later pages, and sets hasmore
 * from the response. loadMore only advances page while hasmore is true, and a failed request steps
 * page back so the same page is fetched next time.
 */
package com.zalvora.easybeauty.coupe;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bargain.BaseRecyclerFragment;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.recycler.SwipRecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CoupeFragment extends BaseRecyclerFragment implements SwipRecyclerView.LoadMoreListener {
    CoupeAdapter mAdapter;
    /**
     * Read in initRecyclerView, so it must be set through setArguments before that runs; otherwise
     * the adapter gets 0.
     */
    int type=0;
    /**
     * One-based page number sent with each request; advanced by loadMore and stepped back on
     * failure.
     */
    int page=1;
    /**
     * Set only from the response's page numbers and read by loadMore.
     */
    boolean hasmore=false;

    @Override
    public void initRecyclerView(SwipRecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // type is copied into the adapter once here, so later changes to the field do not affect
        // the existing adapter.
        mAdapter=new CoupeAdapter(new ArrayList(),type);
        recyclerView.setAdapter(mAdapter);

        mAdapter.bindToRecyclerView(recyclerView);
        // The footer stays shown alongside the empty view when the list has no data.
        mAdapter.setHeaderFooterEmpty(false, true);
        mAdapter.addFooterView(ShopHelper.emptyView(getActivity()));
        mAdapter.setEmptyView(ShopHelper.emptyListView(getActivity()));

        // The listener is registered before the first load so the widget can call loadMore once
        // more pages are enabled.
        recyclerView.setLoadMoreListener(this);
        recyclerView.init();
        loadDatas();
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // Needs a non-null bundle; without a "type" key getInt returns 0.
        type=bundle.getInt("type");
    }

    @Override
    public void loadMore() {
        // Without a next page nothing is requested and page is left unchanged.
        if(hasmore){
            page=page+1;
            loadDatas();

        }
    }

    public void loadDatas() {
        final Activity activity=getActivity();
        if(activity instanceof BaseActivity){
            ((BaseActivity)activity).showDialog(activity,"");
        }
        // Requests the current page for voucher_state type with the user's login key. A loading
        // dialog is shown only when the host is a BaseActivity.
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/mapi/voucher/getList?new_api=1&key="+ MainApplication.getInstance().getLoginKey()+"&page="+page+"&voucher_state="+type+"&from_client=app", new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // Load-more and the dialog are finished before the response is checked, so they
                // end on success and on failure.
                getRecyclerView().loadMoreFinish();
                if(activity instanceof BaseActivity){
                    ((BaseActivity)activity).dissMissDialog();
                }
                if (data.getCode() == 200) {
                    try {
                        JSONObject jsonObject=new JSONObject(data.getJson());
                        int current_page=jsonObject.optInt("current_page");
                        // For example, current 2 of last 3 enables load-more, while 3 of 3
                        // disables it. Missing fields read as 0, so 0 < 0 turns paging off.
                        if(current_page<jsonObject.optInt("last_page")){
                            getRecyclerView().setLoadMoreEnable(true);
                            hasmore=true;
                        }else{
                            getRecyclerView().setLoadMoreEnable(false);
                            hasmore=false;
                        }
                        // Page 1 replaces the list, which resets it on a fresh load; any other
                        // page number, including 0 when missing, is appended.
                        if(current_page==1){
                            mAdapter.setNewData(ShopHelper.jsonArray2List(jsonObject.optJSONArray("data")));
                            mAdapter.notifyDataSetChanged();
                        }else{
                            mAdapter.addData(ShopHelper.jsonArray2List(jsonObject.optJSONArray("data")));
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Step back from an advanced page so the next loadMore asks for the same
                        // page again; page 1 stays at 1.
                        if(page>1){
                            page=page-1;
                        }
                    }

                } else {
                    // A non-200 response does the same step back and shows a short load error if
                    // the activity still exists.
                    if(page>1){
                        page=page-1;
                    }
                    if(activity!=null){
                        Toast.makeText(activity, R.string.load_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
