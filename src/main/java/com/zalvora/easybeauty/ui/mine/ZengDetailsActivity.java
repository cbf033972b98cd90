/*
 * Shows the member's gift balance and a paged list of that balance's change records, and opens a
 * rules popup from the tip button. onCreate starts two independent requests: loadZengData for the
 * balance and loadData for page 1 of the list. The adapter's load-more listener then raises
 * currentPage and calls loadData, but only while hasmore is true. Each response either replaces
 * the rows (page 1) or appends them (later pages). A failed page moves currentPage back, so the
 * next scroll asks for that same page again.
 */
package com.zalvora.easybeauty.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bargain.ZengRuleFloat;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZengDetailsActivity extends BaseActivity {

    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.content)
    RecyclerView content;

    @OnClick(R.id.back)
    public void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.tip)
    public void onTip() {
        ZengRuleFloat zrf = new ZengRuleFloat(this);
        zrf.init();
        zrf.showPopupWindow();
    }

    ZengAdapter zengAdapter;
    /**
     * One-based page number, sent as the curpage query parameter by loadData.
     */
    int currentPage = 1;
    /**
     * Copies the last page's hasmore flag and gates further page requests; it starts false.
     */
    boolean hasmore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zeng_details);
        ButterKnife.bind(this);
        fullScreen(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        content.setLayoutManager(layoutManager);
        // Starts with an empty list that the first loadData response fills.
        zengAdapter = new ZengAdapter(new ArrayList<JSONObject>());
        content.setAdapter(zengAdapter);
        // The two requests run asynchronously, so the balance and the first page can arrive in
        // either order.
        loadZengData();
        loadData();
        // When hasmore is false, this listener requests nothing, so the footer stays in whatever
        // state the last response set.
        zengAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasmore) {
                    currentPage++;
                    loadData();
                }
            }
        }, content);
        // The loading, failed and end states all point at the same text view in the footer layout.
        zengAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_loadmore;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.text;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.text;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.text;
            }
        });
    }

    /**
     * Sends the login key and, on code 200, shows the currency symbol followed by give_balance.
     * Other codes go to showApiError. The body is parsed before the code is checked, so a body
     * that is not JSON lands in the catch and leaves the balance text unchanged.
     */
    void loadZengData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("key", MainApplication.getInstance().getLoginKey());
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_index&op=yimei_member_with_pre_deposit",
                map, new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        try {
                            JSONObject result =new JSONObject(data.getJson());
                            if (data.getCode() == 200) {
                                yue.setText(ShopHelper.getSymbol()+result.optString("give_balance"));
                            } else {
                                ShopHelper.showApiError(getApplicationContext(), data.getJson());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Requests page currentPage of the records, limited to the five listed log types and the give
     * channel.
     */
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("key", MainApplication.getInstance().getLoginKey());
        map.put("type[0]", "order_pay");
        map.put("type[1]", "refund");
        map.put("type[2]", "recharge");
        map.put("type[3]", "grant");
        map.put("type[4]", "order_cancel");
        map.put("channel", "give");
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_balance&op=get_pre_deposit_list&curpage=" + currentPage, map, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                if (data.getCode() == 200) {
                    try {
                        JSONObject result = data.getObj();
                        // hasmore is read from data.getObj(), while the list below is read from
                        // the raw body's top level. A missing hasmore counts as false, which turns
                        // load-more off.
                        zengAdapter.setEnableLoadMore(result.optBoolean("hasmore"));
                        hasmore = result.optBoolean("hasmore");
                        JSONObject root = new JSONObject(json);
                        JSONArray list = root.optJSONArray("list");
                        // Page 1 replaces the rows, so a fresh first page drops any old ones. For
                        // example, a page 2 of ten records is appended after the rows of page 1.
                        if (currentPage == 1) {
                            zengAdapter.setNewData(ShopHelper.jsonArray2List(list));
                            zengAdapter.notifyDataSetChanged();
                        } else {
                            zengAdapter.addData(ShopHelper.jsonArray2List(list));
                            zengAdapter.notifyDataSetChanged();
                        }
                        // loadMoreComplete lets the footer request the next page; loadMoreEnd
                        // shows the end of the list.
                        if (hasmore) {
                            zengAdapter.loadMoreComplete();
                        } else {
                            zengAdapter.loadMoreEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadFailed();
                    }
                } else {
                    loadFailed();
                }
            }
        });
    }

    /**
     * For example, if page 3 fails, currentPage drops to 2 and the next load-more raises it to 3
     * again. A failed page 1 leaves the counter at 1.
     */
    private void loadFailed() {
        if (currentPage > 1) {
            currentPage--;
        }
        zengAdapter.loadMoreFail();
    }

    /**
     * Binds one record per row: type title, description, add time and signed amount.
     */
    class ZengAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
        public ZengAdapter(List<JSONObject> data) {
            super(R.layout.view_zeng_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JSONObject item) {
            String lg_type = item.optString("lg_type");
            helper.setText(R.id.title, item.optString("lg_type"));
            // Only records whose lg_type equals this literal show lg_desc. All others show a label
            // followed by order_sn.
            if ("赠款".equals(lg_type)) {
                helper.setText(R.id.desc, item.optString("lg_desc"));
            } else {
                helper.setText(R.id.desc, "订单编号：" + item.optString("order_sn"));
            }
            helper.setText(R.id.time, item.optString("lg_add_time"));
            // A negative amount is shown as sent, in the dark color. Zero or a positive amount
            // gets a plus sign and the accent color, so "0" shows as "+0". A missing amount gives
            // NaN, which fails the test and shows just "+".
            if (item.optDouble("lg_change_amount") < 0) {
                helper.setText(R.id.changeValue, item.optString("lg_change_amount"));
                helper.setTextColor(R.id.changeValue, ContextCompat.getColor(getApplicationContext(), R.color.cl_333333));
            } else {
                helper.setText(R.id.changeValue, "+" + item.optString("lg_change_amount"));
                helper.setTextColor(R.id.changeValue, ContextCompat.getColor(getApplicationContext(), R.color.baiyanghong));
            }

        }
    }
}
