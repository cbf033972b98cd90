/*
 * Shows the member's balance screen: three summary amounts filled by loadData, and a paged list
 * under two tabs filled by loadDepositData. The tab position is stored in type, which picks both
 * the request URL and which of the two record lists receives the results. currentPage and hasmore
 * drive paging: the adapter's load-more callback advances the page, and loadFailed winds it back.
 * A response that arrives after the tab has changed is dropped by comparing it with the type
 * captured when the request was sent. CostAdapter draws each row from whichever list it currently
 * holds, and the recharge button opens PredepositFloat.
 */
package com.zalvora.easybeauty.ui.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.TypefaceTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PredepositActivity extends BaseActivity {

    @BindView(R.id.currentAmountLable)
    TypefaceTextView currentAmountLable;

    @BindView(R.id.currentAmount)
    TypefaceTextView currentAmount;

    @BindView(R.id.chongzhi)
    TypefaceTextView chongzhi;

    @BindView(R.id.totalAmountLable)
    TypefaceTextView totalAmountLable;

    @BindView(R.id.totalAmount)
    TypefaceTextView totalAmount;

    @BindView(R.id.totalCostLable)
    TypefaceTextView totalCostLable;

    @BindView(R.id.totalCost)
    TypefaceTextView totalCost;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.content)
    RecyclerView content;

    /**
     * Created in onCreate before any request is sent; it starts bound to prepaidRecords, so the
     * first tab (type 0) shows recharge records.
     */
    CostAdapter costAdapter;

    /**
     * Backing lists for the two tabs. The adapter is handed one of them by reference, so clearing
     * or appending here changes what it shows once it is notified.
     */
    List<JSONObject> prepaidRecords = new ArrayList<>();
    List<JSONObject> consumption = new ArrayList<>();
    /**
     * Last hasmore flag received from the server; load-more only advances currentPage while this
     * is true.
     */
    boolean hasmore;
    final int pageSize = 10;
    /**
     * One-based page number sent as curpage. It is reset to 1 on a tab change and, for type 0, on
     * resume.
     */
    int currentPage = 1;
    int type = 0; // 0: recharge records, otherwise: balance changes


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_predeposit);
        ButterKnife.bind(this);
        MyExceptionHandler.getInstance().setContext(this);
        setCommonHeader("余额");
        // Switching tabs restarts paging at page 1 and re-enables load-more, which an earlier
        // loadMoreEnd may have turned off. The adapter keeps showing the old list until the new
        // response swaps it in.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                currentPage = 1;
                type = position;
                costAdapter.setEnableLoadMore(true);
                loadDepositData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        content.setLayoutManager(linearLayoutManager);
        costAdapter = new CostAdapter(prepaidRecords);
        // Called by the adapter when the list is scrolled to its end. If hasmore is false, nothing
        // is requested and the footer stays as the last loadMoreEnd left it.
        costAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasmore) {
                    currentPage++;
                    loadDepositData();
                }
            }
        });
        content.setAdapter(costAdapter);
        // All three footer states (loading, failed and ended) use the same text view in
        // view_loadmore.
        costAdapter.setLoadMoreView(new LoadMoreView() {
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
        fullScreen(this);
        // The summary amounts and the first page of the current tab are requested in parallel;
        // neither waits on the other.
        loadData();
        loadDepositData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balances are refreshed every time the screen comes back into view, for example after
        // a recharge activity closes. Only the recharge-record tab is reloaded from page 1, so the
        // balance-change tab keeps the pages it has loaded.
        loadData();
        if (type == 0) {
            currentPage = 1;
            loadDepositData();
        }
    }

    /**
     * Posts the login key and fills the three summary text views, each prefixed with the currency
     * symbol from ShopHelper.
     */
    void loadData() {
        HashMap<String, String> formDataMap = new HashMap<>();
        formDataMap.put("key", MainApplication.getInstance().getLoginKey());
        String url = "https://shop.example/app/v1.6/index.php?act=member_index&op=yimei_member_with_pre_deposit";
        RemoteDataHandler.asyncPostDataString(url, formDataMap, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    JSONObject rootJsonObject = new JSONObject(data.getJson());
                    // The body is parsed before the code is checked, so an unparseable body on
                    // either branch ends in the catch and changes no view.
                    if (data.getCode() == 200) {
                        currentAmount.setText(ShopHelper.getSymbol() + rootJsonObject.optString("member_balance"));
                        totalAmount.setText(ShopHelper.getSymbol() + rootJsonObject.optString("recharge_amount"));
                        totalCost.setText(ShopHelper.getSymbol() + rootJsonObject.optString("order_pay_amount"));
                    } else {
                        ShopHelper.showApiError(PredepositActivity.this, data.getJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches one page for the current tab. Type 0 posts to the recharge-list endpoint; any other
     * type posts to the balance-log endpoint, filtered to three change kinds that are sent as
     * indexed type[n] form fields. The page number is appended to the URL as a query parameter,
     * not sent as a form field.
     */
    void loadDepositData() {
        HashMap<String, String> formDataMap = new HashMap<>();
        formDataMap.put("key", MainApplication.getInstance().getLoginKey());
        String url = "https://shop.example/app/v1.6/index.php?act=member_balance&op=get_pre_deposit_list";
        if (type == 0) {
            url = "https://shop.example/app/v1.6/index.php?act=member_balance&op=get_pd_recharge_list";
        } else {
            formDataMap.put("type[0]", "order_pay");
            formDataMap.put("type[1]", "refund");
            formDataMap.put("type[2]", "order_cancel");
        }
        url += "&curpage=" + currentPage;
        // Captured so the callback knows which tab and page this request was for, even if the user
        // switches tabs or scrolls before it returns.
        final int reqType = type;
        final int reqPage = currentPage;
        RemoteDataHandler.asyncPostDataString(url, formDataMap, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // A response for a tab the user has already left is discarded, so it cannot
                // overwrite the list now shown.
                if (reqType != type) {
                    return;
                }
                String json = data.getJson();
                // Non-200 responses show no message, unlike in loadData; they fail the load-more
                // row.
                if (data.getCode() == 200) {
                    try {
                        JSONObject datObj = data.getObj();
                        // hasmore is taken from data.getObj(), while the rows come from the list
                        // array at the root of the raw JSON.
                        costAdapter.setEnableLoadMore(datObj.optBoolean("hasmore"));
                        hasmore = datObj.optBoolean("hasmore");
                        JSONObject rootJsonObject = new JSONObject(json);
                        JSONArray records = rootJsonObject.optJSONArray("list");
                        if (type == 1) {
                            // Page 1 replaces the list (first load, tab switch or resume), and
                            // later pages append to it. For example, a page 2 of ten rows added
                            // after a page 1 of ten rows gives twenty.
                            if (reqPage == 1) {
                                consumption.clear();
                                consumption.addAll(ShopHelper.jsonArray2List(records));
                            } else {
                                consumption.addAll(ShopHelper.jsonArray2List(records));
                            }
                            // setNewData points the adapter at this list, which is also how
                            // convert decides which row layout to draw.
                            costAdapter.setNewData(consumption);
                            costAdapter.notifyDataSetChanged();
                        } else {
                            if (reqPage == 1) {
                                prepaidRecords.clear();
                                prepaidRecords.addAll(ShopHelper.jsonArray2List(records));
                            } else {
                                prepaidRecords.addAll(ShopHelper.jsonArray2List(records));
                            }
                            costAdapter.setNewData(prepaidRecords);
                            costAdapter.notifyDataSetChanged();
                        }
                        // loadMoreComplete keeps load-more armed for the next scroll; loadMoreEnd
                        // shows the end footer and stops further requests.
                        if (hasmore) {
                            costAdapter.loadMoreComplete();
                        } else {
                            costAdapter.loadMoreEnd();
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
     * Steps currentPage back so the next load-more asks for the same page again. A failure on page
     * 3 leaves currentPage at 2, and the retry increments it back to 3. Page 1 is never
     * decremented.
     */
    private void loadFailed() {
        if (currentPage > 1) {
            currentPage--;
        }
        costAdapter.loadMoreFail();
    }

    /**
     * Bound through PredepositActivity_ViewBinding. init() wires the popup's buttons before the
     * popup appears.
     */
    @OnClick(R.id.chongzhi)
    public void onRecharge() {
        PredepositFloat predepositFloat = new PredepositFloat(this);
        predepositFloat.init();
        predepositFloat.showPopupWindow();
    }

    /**
     * One adapter is reused by both tabs; BaseQuickAdapter calls convert for each row it shows,
     * using the view_cost_item layout.
     */
    class CostAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        public CostAdapter(List<JSONObject> datas) {
            super(R.layout.view_cost_item, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, JSONObject item) {
            // Rows are drawn according to which list the adapter holds, not the current tab type.
            if (getData() == prepaidRecords) {
                helper.setText(R.id.orderCode, "充值单号：" + item.optString("pdr_sn"));
                helper.setText(R.id.orderTime, "充值时间:" + item.optString("pdr_add_time"));
                helper.setText(R.id.cost, "+" + item.optString("pdr_amount"));
                helper.setText(R.id.yue, item.optString("pdr_check_status"));
                // setGone with true makes the channel badge visible here; the balance-change
                // branch passes false to hide it.
                helper.setGone(R.id.rechargeOnline, true);
                // Any payment code other than offline_pay, including a missing one, is labelled as
                // online.
                if (item.optString("pdr_payment_code").equals("offline_pay")) {
                    helper.setText(R.id.rechargeOnline, "线下\n充值");
                } else {
                    helper.setText(R.id.rechargeOnline, "在线\n充值");
                }
            } else {
                helper.setGone(R.id.rechargeOnline, false);
                helper.setText(R.id.orderCode, "订单号：" + item.optString("order_sn"));
                helper.setText(R.id.orderTime, item.optString("lg_add_time"));
                // Negative amounts already carry their minus sign, so only the others get a
                // leading plus: -20.00 stays -20.00, and 15.00 becomes +15.00.
                if (item.optString("lg_change_amount").startsWith("-")) {
                    helper.setText(R.id.cost, "" + item.optString("lg_change_amount"));
                } else {
                    helper.setText(R.id.cost, "+" + item.optString("lg_change_amount"));
                }
                helper.setText(R.id.yue, "余额：" + item.optString("lg_after_amount"));
            }
        }
    }
}
