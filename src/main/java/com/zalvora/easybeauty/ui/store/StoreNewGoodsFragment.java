/*
 * Fetches one store's new goods and shows them as date-headed grids, one grid per add-time text.
 * The store id travels from newInstance through the argument bundle to onCreate, and onCreateView
 * then inflates the layout and sends the request at once, passing the login key and store id. On a
 * 200 response the goods_list field is parsed into GoodsList items and handed to addGoodsGroups.
 * That method buckets the items and appends one inflated row per bucket to ll_list. An empty or
 * unparseable list shows llNoData instead, and any other code goes to ShopHelper.
 */
package com.zalvora.easybeauty.ui.store;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.StoreNewGoodsMyGridViewListAdapter;
import com.zalvora.easybeauty.bean.GoodsList;
import com.zalvora.easybeauty.common.LogHelper;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.custom.MyGridView;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreNewGoodsFragment extends Fragment {

    private static final String ARG_STORE_ID = "store_id";

    private String store_id;

    private LinearLayout ll_list;

    private LinearLayout llNoData;

    private MainApplication myApplication;

    public StoreNewGoodsFragment() {
    }

    /**
     * Use this instead of the constructor: the framework keeps the argument bundle when it
     * recreates the fragment, and onCreate reads the id back from it.
     */
    public static StoreNewGoodsFragment newInstance(String storeId) {
        StoreNewGoodsFragment fragment = new StoreNewGoodsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STORE_ID, storeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            store_id = getArguments().getString(ARG_STORE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_new, container, false);
        // Points the shared exception handler at the current activity before any of the work below
        // can fail.
        MyExceptionHandler.getInstance().setContext(getActivity());
        // This must be set before initView, because initData reads the login key from this
        // application object and passes it to the request.
        myApplication = (MainApplication) this.getActivity().getApplicationContext();
        initView(view);
        return view;
    }

    private void initView(View view) {
        llNoData = (LinearLayout) view.findViewById(R.id.llNoData);
        ll_list = (LinearLayout) view.findViewById(R.id.ll_list);
        // The request starts as soon as the views are found, and the callback writes to llNoData
        // and ll_list, so both must be assigned first.
        initData();
    }

    //获取店铺新品列表
    private void initData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("key", myApplication.getLoginKey());
        param.put("store_id", store_id);
        final String url = "https://www.shop.example/app/v1.6/index.php?act=store&op=store_new_goods";
        RemoteDataHandler.asyncLoginPostDataString(url, param, myApplication, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                // The response arrives asynchronously; if the fragment was detached meanwhile
                // there is no activity, and the inflater and view calls below would fail, so the
                // result is dropped.
                if (getActivity() == null) {
                    return;
                }
                String json = responseData.getJson();
                if (responseData.getCode() == 200) {
                    LogHelper.d("dev---storeNew:", json.toString());

                    //解析
                    try {
                        JSONObject jsonObject = new JSONObject(json);

                        String goods_list = jsonObject.getString("goods_list");
                        // The server may send an empty string, the text array, or an empty JSON
                        // array when there are no new goods; each of these shows the no-data view
                        // instead of building groups.
                        if (goods_list.equals("") || goods_list.equals("array") || goods_list == null || goods_list.equals("[]")) {
                            llNoData.setVisibility(View.VISIBLE);
                        } else {
                            ArrayList<GoodsList> goodsList = GoodsList.newInstanceList(goods_list);
                            //按上架时间分组 并为每组添加商品列表
                            addGoodsGroups(goodsList);
                            llNoData.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A missing goods_list key or a malformed body also ends here and shows
                        // the no-data view.
                        llNoData.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Any non-200 code hands the raw body to ShopHelper for display and leaves the
                    // list and no-data view as they were.
                    ShopHelper.showApiError(getActivity(), json);
                }
            }
        });
    }

    //按上架时间将商品分组 并为每组添加一个商品列表视图
    private void addGoodsGroups(ArrayList<GoodsList> goodsLists) {
        // Goods are bucketed by their add-time text, and an insertion-ordered map keeps each group
        // where its first item appeared: items dated A, B, A give group A with the first and third
        // item, then group B with the second.
        Map<String, ArrayList<GoodsList>> arrayMap = new LinkedHashMap<>();
        for (GoodsList item : goodsLists) {
            ArrayList<GoodsList> value = arrayMap.get(item.getGoods_addtime_text());
            if (value == null) {
                value = new ArrayList<>();
                value.add(item);
                arrayMap.put(item.getGoods_addtime_text(), value);
            } else {
                value.add(item);
            }
        }
        // Groups are added in the order the server lists their goods, newest first. Rows are
        // appended, and ll_list is not cleared here.
        for (Map.Entry<String, ArrayList<GoodsList>> entry : arrayMap.entrySet()) {
            View view = getGroupItemView(entry.getKey(), entry.getValue());
            ll_list.addView(view);
        }

    }

    private View getGroupItemView(String time, ArrayList<GoodsList> goodsLists) {
        // Each group gets its own inflated row holding a date header and a grid.
        View itemView = getActivity().getLayoutInflater().inflate(R.layout.fragment_store_new_item, null);
        TextView tv_time = itemView.findViewById(R.id.tv_time);
        tv_time.setText(time);

        MyGridView gridView = itemView.findViewById(R.id.sotreGoodsGridViewID);
        // A new adapter per group, so each grid shows only its own goods.
        StoreNewGoodsMyGridViewListAdapter mGoodsListAdapter = new StoreNewGoodsMyGridViewListAdapter(getActivity());
        gridView.setAdapter(mGoodsListAdapter);
        gridView.setFocusable(false);

        mGoodsListAdapter.setGoodsList(goodsLists, 2);
        mGoodsListAdapter.notifyDataSetChanged();

        return itemView;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
