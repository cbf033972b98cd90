/*
 * Shows the bargain goods list for one activity, fetched from the server on creation, on every
 * resume and whenever the adapter asks for a refresh. BaseRecyclerFragment builds the view and
 * hands the list to initRecyclerView, which wires the adapter, header, empty view and load-more
 * listener before the first fetch. Each successful fetch sorts the returned goods and replaces the
 * adapter's whole list. The act_id argument must be set before the view is created, since every
 * request sends it.
 */
package com.zalvora.easybeauty.bargain;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalvora.easybeauty.common.CustomDivider;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.recycler.SwipRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BargainFragment extends BaseRecyclerFragment implements SwipRecyclerView.LoadMoreListener{
    BargainListAdapter mAdapter;
    String act_id;
    /**
     * Paging state: loadMore advances pageno only while hasmore is true, and hasmore also decides
     * whether load-more is enabled after each response.
     */
    int pageno=1;
    boolean hasmore=false;

    @Override
    public void initRecyclerView(SwipRecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter=new BargainListAdapter(new ArrayList<JSONObject>());
        // The adapter calls this after the user starts a bargain, so the list reloads and shows
        // the item's new state.
        mAdapter.setRefreshCallback(new RefreshCallback() {
            @Override
            public void onRefresh() {
                loadDatas();
            }
        });
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(ShopHelper.emptyListView(getActivity(),"砍价商品整理中，稍后再来看一下吧"));
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setHeaderView(ShopHelper.bargainHeaderView(getActivity()));
        mAdapter.bindToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new CustomDivider(0,0,0,1));
        recyclerView.setLoadMoreListener(this);
        recyclerView.init();
        loadDatas();
    }

    @Override
    public void loadMore() {
        if(hasmore){
            pageno++;
            loadDatas();
        }
    }

    public void setArguments(Bundle arguments) {
        super.setArguments(arguments);
        // Read here so act_id is ready before initRecyclerView issues the first request.
        act_id=arguments.getString("act_id");
    }

    @Override
    public void onResume() {
        super.onResume();
        // This adds to the call in initRecyclerView, so the first showing issues two requests;
        // whichever response arrives last sets the list.
        loadDatas();
    }

    private void loadDatas(){
        // Unlike BargainMineFragment, no login check is made here, so the list is requested with
        // whatever key is stored.
        String key= MainApplication.getInstance().getLoginKey();
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("act_id",act_id);
        params.put("key",key);

        RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/Bargain/getGoodsList", params, new RemoteDataHandler.Callback(){
            @Override
            public void dataLoaded(ResponseData data) {
                // Load-more state is reset before the response code is checked, so a pending
                // load-more ends even when the request fails.
                getRecyclerView().setLoadMoreEnable(hasmore);
                getRecyclerView().loadMoreFinish();
                if(data.getCode() == 200){
                    try{
                        JSONObject jsonObject=new JSONObject(data.getJson());
                        JSONArray jsonArray=jsonObject.optJSONArray("data");
                        // An empty or missing data array leaves the current list untouched rather
                        // than clearing it.
                        if(jsonArray!=null && jsonArray.length()>0){
                            List<JSONObject> jsonObjectList=ShopHelper.jsonArray2List(jsonArray);
                            Collections.sort(jsonObjectList, new Comparator<JSONObject>() {
                                @Override
                                public int compare(JSONObject o1, JSONObject o2) {
                                    if(o1!=null && o2!=null){
                                        // Sorts by goods_storage_status descending: statuses 0,1,0
                                        // become 1,0,0, so status 1 goods (the only state the
                                        // adapter enables) come first; Collections.sort is stable,
                                        // so ties keep server order.
                                        return -o1.optInt("goods_storage_status")+o2.optInt("goods_storage_status");
                                    }
                                    return 0;
                                }
                            });
                            mAdapter.setNewData(jsonObjectList);
                            mAdapter.notifyDataSetChanged();
                        }
                        Log.i("transform", jsonObject.toString());

                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                }

            }
        });
    }
}
