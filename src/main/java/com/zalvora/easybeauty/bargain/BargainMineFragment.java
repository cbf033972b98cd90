/*
 * Shows the logged-in user's own bargains for one activity through BargainMineAdapter. It requests
 * the list on creation, on every resume and each time it becomes visible to the user, and skips
 * the request entirely when no login key is stored. Each successful response with items replaces
 * the adapter's whole list; an empty response leaves the current list, or the empty view, in
 * place.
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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BargainMineFragment extends BaseRecyclerFragment implements SwipRecyclerView.LoadMoreListener{
    BargainMineAdapter mAdapter;
    String act_id;
    int pageno=1;
    boolean hasmore=false;

    @Override
    public void initRecyclerView(SwipRecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter=new BargainMineAdapter(new ArrayList<JSONObject>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recyclerView);
        // A spacer footer is added, and setHeaderFooterEmpty(false, true) keeps it shown alongside
        // the empty view, with no header.
        mAdapter.addFooterView(ShopHelper.emptyView(getActivity()));
        mAdapter.setHeaderFooterEmpty(false,true);
        mAdapter.setEmptyView(ShopHelper.emptyListView(getActivity(),"您还未发起过砍价"));
        recyclerView.addItemDecoration(new CustomDivider(0,0,0,ShopHelper.dp2px(10)));
        recyclerView.setLoadMoreListener(this);
        recyclerView.init();
        loadDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDatas();
    }

    @Override
    public void setArguments(Bundle arguments) {
        super.setArguments(arguments);
        act_id=arguments.getString("act_id");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser){
            loadDatas();
        }
    }

    private void loadDatas(){
        String key= MainApplication.getInstance().getLoginKey();
        // Guests get no request, so the empty view stays until a later load finds a key.
        if(ShopHelper.isEmpty(key)){
            return;
        }
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("act_id",act_id);
        params.put("key",key);

        RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/Bargain/getPersonList", params, new RemoteDataHandler.Callback(){
            @Override
            public void dataLoaded(ResponseData data) {
                // As in the goods list, load-more state is reset before the code check, so it ends
                // even when the request fails.
                getRecyclerView().setLoadMoreEnable(hasmore);
                getRecyclerView().loadMoreFinish();
                if(data.getCode() == 200){
                    try{
                        JSONObject jsonObject=new JSONObject(data.getJson());
                        JSONArray jsonArray=jsonObject.optJSONArray("data");
                        // Items keep the server's order; no sorting is done here.
                        if(jsonArray!=null && jsonArray.length()>0){
                            mAdapter.setNewData(ShopHelper.jsonArray2List(jsonArray));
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

    @Override
    public void loadMore() {
        if(hasmore){
            pageno++;
            loadDatas();
        }
    }
}
