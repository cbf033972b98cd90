/*
 * One tab page of the group-buy list, which fetches pages of orders filtered by status and loads
 * further pages on scroll. setArguments stores the tab index, and loadData maps it through state
 * to a spell_status query value sent with the login key, page and page size. The reply's message
 * carries the hasmore flag and its json carries the rows. Page 1 replaces the adapter data and
 * later pages append, while the load-more listener advances curPage only while hasmore is true.
 */
package com.zalvora.easybeauty.ui.fightgroups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.base.BaseFragment;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼团列表
 */
public class GroupListFragment extends BaseFragment {
    private static final String TAG = "";
    private RecyclerView groupView;
    GroupListAdapter mAdapter;
    /**
     * Filter per tab index: 0 all (-1), 1 in progress (20), 2 success (30), 3 failed (0). These
     * match the spell_status codes GroupListAdapter draws.
     */
    final  String[] state = new String[]{"-1","20","30","0"};
    private int position;
    boolean hasmore;
    /**
     * 1-based page number sent with each request; only the load-more listener raises it.
     */
    int curPage = 1;
    final int pageSize = 20;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fight_frament, container, false);
        MyExceptionHandler.getInstance().setContext(getActivity());

        initViewID(view);
        // setArguments runs before this fragment is added, so position is already set for the
        // first request.
        loadData();
        return view;
    }

    public void initViewID(View view) {
        groupView = view.findViewById(R.id.groupView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        groupView.setLayoutManager(linearLayoutManager);

        mAdapter = new GroupListAdapter(new ArrayList<JSONObject>());
        mAdapter.setLoadMoreView(new LoadMoreView() {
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
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // hasmore comes from the last reply; when it is false, the footer is told the list
                // has ended instead of sending a request.
                if(hasmore){
                    curPage++;
                    loadData();
                }else{
                    mAdapter.loadMoreEnd();
                }

            }
        }, groupView);
        // The adapter shows this view while it holds no rows.
        mAdapter.setEmptyView(ShopHelper.emptyMineView(getActivity(),"您还没有拼过团", R.mipmap.empty,"去首页逛逛"));
        groupView.setAdapter(mAdapter);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Expects a non-null bundle; position picks the entry of state used in every request.
        position = args.getInt("position");
    }

    private void loadData() {
        showLoading();
        String url = "https://www.shop.example/mapi/spell_group/list";
        String key = MainApplication.getInstance().getLoginKey();
        // Example: tab 1 on its second page sends key=<login key>&spell_status=20&page=2&limit=20.
        url += "?key="+key;
        String status = state[position];
        url += "&spell_status="+status;
        url += "&page="+curPage;
        url += "&limit="+pageSize;

        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                dismissLoading();
                if (data.getCode() == 200) {
                    try {
                        // The page info arrives as JSON text in the message and the rows as a JSON
                        // array in the json body; if either fails to parse, the error is only
                        // logged.
                        JSONObject pageInfo = new JSONObject(data.getMessage());
                        hasmore  = pageInfo.optBoolean("hasmore");

                        // Resets the footer state, then setEnableLoadMore turns further load-more
                        // requests on or off according to hasmore.
                        mAdapter.loadMoreEnd();
                        mAdapter.loadMoreComplete();
                        mAdapter.setEnableLoadMore(hasmore);
                        JSONArray array_json = new JSONArray(data.getJson());
                        // Page 1 replaces the adapter contents; later pages append to them.
                        if(curPage == 1) {
                            mAdapter.setNewData(ShopHelper.jsonArray2List(array_json));
                            mAdapter.notifyDataSetChanged();
                        }else{
                            mAdapter.addData(ShopHelper.jsonArray2List(array_json));
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ShopHelper.showApiError(getActivity(), data.getJson());
                }
            }
        });
    }
}
