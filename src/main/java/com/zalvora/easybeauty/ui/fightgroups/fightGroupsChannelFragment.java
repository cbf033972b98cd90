/*
 * Shows one tab of group-buy goods as a vertical list fetched for a single goods class id. The
 * host calls setOrderType before the view is created to set the id. onCreateView builds the list
 * with an adapter bound to goodsList and starts the request, and the response refills that same
 * list in place. The id is saved in the instance state, so a recreated fragment that gets no
 * setOrderType call can still load.
 */
package com.zalvora.easybeauty.ui.fightgroups;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.PintuanListRecyclerAdapter;
import com.zalvora.easybeauty.base.BaseFragment;
import com.zalvora.easybeauty.bean.FightChannelBeanList;
import com.zalvora.easybeauty.bean.PintuanBean;
import com.zalvora.easybeauty.bean.PintuanList;
import com.zalvora.easybeauty.common.JsonUtil;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼团频道: one tab of FightGroupsChannelActivity, the group-buy goods of one goods class
 * (gc_id "0", the 推荐 tab, lists them all).
 */
public class fightGroupsChannelFragment extends BaseFragment {
    private RecyclerView groupView;
    private FightChannelBeanList channelBean;
    /**
     * String form of the class id; it is null until setOrderType runs or the saved state restores
     * it.
     */
    private String gcId;
    /**
     * The adapter holds this same list instance, so the list is cleared and refilled rather than
     * reassigned.
     */
    private final ArrayList<PintuanBean> goodsList = new ArrayList<>();
    private PintuanListRecyclerAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fight_frament, container, false);
        // Restores only when setOrderType has not already set the id, so a value from the host
        // wins over the saved one.
        if (gcId == null && savedInstanceState != null) {
            gcId = savedInstanceState.getString("gc_id");
        }
        MyExceptionHandler.getInstance().setContext(getActivity());
        groupView = view.findViewById(R.id.groupView);
        groupView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new PintuanListRecyclerAdapter(getActivity(), goodsList);
        groupView.setAdapter(mAdapter);
        loadData();
        return view;
    }

    /**
     * Only the class is stored; mode and mContext are ignored. Must be called before the view is
     * created.
     */
    public void setOrderType(FightChannelBeanList bean, String mode, Context mContext) {
        this.channelBean = bean;
        this.gcId = String.valueOf(bean.getGc_id());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("gc_id", gcId);
    }

    private void loadData() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=pintuan&op=pintuan_list&gc_id=" + gcId;
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    try {
                        PintuanList bean = JsonUtil.getBean(new JSONObject(data.getJson()).getString("data"), PintuanList.class);
                        // The list is cleared before the null check, so a successful response with
                        // no list empties the tab instead of keeping stale rows. A JSON parse
                        // failure jumps to the catch and leaves the old rows in place.
                        goodsList.clear();
                        if (bean != null && bean.getList() != null) {
                            goodsList.addAll(bean.getList());
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 response leaves the current list untouched and only shows the
                    // server's error.
                    ShopHelper.showApiError(getActivity(), data.getJson());
                }
            }
        });
    }
}
