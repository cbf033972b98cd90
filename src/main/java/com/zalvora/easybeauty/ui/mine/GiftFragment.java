/*
 * Fragment that lists gift cards in one state, chosen by the "type" argument as an index into
 * `typeValue`. `initRecyclerView` sets up the adapter and its tap callback, turns load-more off
 * and loads page 1. `loadMore` moves to the next page only while `hasmore` is true, and
 * `loadDatas` fetches a page, updating `hasmore`, the load-more switch and the list. Tapping a
 * card fetches that card's order list and shows it in a `GiftDetailFloat`.
 */
package com.zalvora.easybeauty.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bargain.BaseRecyclerFragment;
import com.zalvora.easybeauty.bargain.DoneCallback;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.gift.GiftDetailFloat;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.recycler.SwipRecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftFragment extends BaseRecyclerFragment implements SwipRecyclerView.LoadMoreListener {
    GiftAdapter mAdapter;
    /**
     * Index into `typeValue`, set by `setArguments`, and also passed to the adapter for row
     * styling, so it must be 0, 1 or 2.
     */
    int type=0;
    /**
     * One-based page sent as `curpage`; a failed later page lowers it again.
     */
    public int page = 1;
    boolean hasmore=false;
    final String[] typeValue={"available","useup","expire"};
    @Override
    public void initRecyclerView(SwipRecyclerView srv) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());//创建默认的线性LayoutManager
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srv.setLayoutManager(mLayoutManager);//给RecyclerView设置布局管理器
        mAdapter = new GiftAdapter(new ArrayList<JSONObject>(),type);//创建适配器
        srv.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(srv);
        // Shows the footer even while the list is empty, so the padding view added next stays
        // under the empty view.
        mAdapter.setHeaderFooterEmpty(false, true);
        mAdapter.addFooterView(ShopHelper.emptyView(getActivity()));
        mAdapter.setEmptyView(ShopHelper.emptyGiftListView(getActivity()));
        mAdapter.setDoneCallback(new DoneCallback() {
            @Override
            public void done(JSONObject jo) {
                String url="https://api.shop.example/app/v1.6/index.php?act=member_order&op=card_order_list&key="
                        +MainApplication.getInstance().getLoginKey();
                // The card id comes from the "data" key that GiftAdapter puts into the callback
                // object. A reply other than 200 is ignored without a message.
                RemoteDataHandler.asyncDataStringGet(url+"&card_id="+jo.optString("data"), new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        if(data.getCode()==200){
                            try {
                                JSONObject object=new JSONObject(data.getJson());
                                GiftDetailFloat giftDetailFloat=new GiftDetailFloat(getActivity());
                                giftDetailFloat.init(object);
                                giftDetailFloat.showPopupWindow();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
        srv.setLoadMoreListener(this);
        // Load-more is switched off right after `init` and is turned back on only when a reply
        // sets `hasmore`.
        srv.init();
        srv.setLoadMoreEnable(false);
        loadDatas();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // `Bundle.getInt` gives 0 when "type" is absent, which selects the available list.
        type=args.getInt("type");
    }

    @Override
    public void loadMore() {
        // Without more pages, nothing is requested and `page` stays unchanged.
        if(hasmore) {
            page++;
            loadDatas();
        }
    }
    public void loadDatas(){
        Activity activity=getActivity();
        if(activity instanceof BaseActivity){
            (((BaseActivity)activity)).showLoading();
        }

        String loginKey=MainApplication.getInstance().getLoginKey();
        // Without a login key, no request is sent; the loading indicator is closed and the list is
        // left as it was.
        if(ShopHelper.isEmpty(loginKey)){
            if(activity instanceof BaseActivity){
                (((BaseActivity)activity)).dismissLoading();
            }
            return;
        }

        String url="https://api.shop.example/app/v1.6/index.php?act=member_index&op=promotion_card_list";
        // For example, page 2 of type 1 adds "&curpage=2&state_type=useup".
        url+="&key="+loginKey+"&curpage="+page+"&state_type="+typeValue[type];
        url+="&from_client=app";
        RemoteDataHandler.asyncDataStringGet(url,
                new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        // The load-more state and the loading indicator are cleared before the
                        // code is checked, so they end on failure as well.
                        getRecyclerView().loadMoreFinish();
                        if(activity instanceof BaseActivity){
                            (((BaseActivity)activity)).dismissLoading();
                        }
                        if(data.getCode() == 200) {
                            try {
                                // The body is read from `getMessage`, and the cards sit in
                                // `datas.card_list`.
                                JSONObject object=new JSONObject(data.getMessage());
                                hasmore=object.optBoolean("hasmore");
                                getRecyclerView().setLoadMoreEnable(hasmore);
                                JSONObject datas=object.optJSONObject("datas");
                                JSONArray result=datas.optJSONArray("card_list");
                                // Page 1 replaces the list and later pages are appended.
                                if(page==1) {
                                    mAdapter.setNewData(ShopHelper.jsonArray2List(result));
                                    mAdapter.notifyDataSetChanged();
                                }else{
                                    mAdapter.addData(ShopHelper.jsonArray2List(result));
                                    mAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.load_error, Toast.LENGTH_SHORT).show();
                            // Lowering a failed later page lets the next `loadMore` request it
                            // again; page 1 stays at 1.
                            if (page > 1) {
                                page--;
                            }
                        }
                    }
                });
    }
}
