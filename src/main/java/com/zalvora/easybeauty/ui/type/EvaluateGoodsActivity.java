/*
 * Shows the goods of one order as a vertical list of evaluation rows. onCreate reads the login key
 * and the "order_id" intent extra, then init attaches an EvaluateListAdapter that starts with no
 * data. Every onResume posts both values to the order-evaluation endpoint and replaces the whole
 * list with the returned array. Because loading happens on each resume, coming back from the
 * evaluation screen that a row opens fetches the list again, so the rows show their updated
 * statuses.
 */
package com.zalvora.easybeauty.ui.type;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.CustomDivider;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品评价
 */

public class EvaluateGoodsActivity extends BaseActivity {

    /**
     * Filled in by the view binding class when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.evaluateData)
    RecyclerView evaluateData;

    EvaluateListAdapter mAdapter;

    /**
     * Both are set in onCreate, before the first onResume, and are sent unchanged by loadDatas;
     * order_id is null if the intent has no "order_id" extra.
     */
    String key, order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_goods);

        // Must run before init, because init uses evaluateData, which stays null until it is
        // bound.
        ButterKnife.bind(this);
        setCommonHeader("评价中心");

        key = MainApplication.getInstance().getLoginKey();
        order_id = getIntent().getStringExtra("order_id");
        init();
        fullScreen(this);
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        evaluateData.setLayoutManager(linearLayoutManager);
        mAdapter = new EvaluateListAdapter(new ArrayList<JSONObject>());
        evaluateData.setAdapter(mAdapter);
        // Attaching the adapter to the RecyclerView lets it host the footer and empty views added
        // below.
        mAdapter.bindToRecyclerView(evaluateData);
        // The second argument keeps the footer visible together with the empty view when the list
        // has no rows.
        mAdapter.setHeaderFooterEmpty(false,true);
        mAdapter.addFooterView(ShopHelper.emptyView(this));
        evaluateData.addItemDecoration(new CustomDivider(0, 0, 0, ShopHelper.dp2px(10)));
        mAdapter.setEmptyView(ShopHelper.emptyListView(this, "您还没有评价呢"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start right after onCreate, and again on every return to this screen.
        loadDatas();
    }

    private void loadDatas() {

        HashMap<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("order_id", order_id);

        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_order&op=get_order_eval", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    // The response body must be a top-level JSON array. Any other body throws
                    // an exception; the user is told the load failed and the current list stays
                    // as it was until the next resume loads it again.
                    JSONArray transform = new JSONArray(responseData.getJson());
                    // setNewData replaces the whole list, so a reload never duplicates rows.
                    mAdapter.setNewData(ShopHelper.jsonArray2List(transform));
                    mAdapter.notifyDataSetChanged();
                    Log.i("transform",transform.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(EvaluateGoodsActivity.this, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
