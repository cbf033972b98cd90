/*
 * Shows a paged list of fan orders and, on the all-orders tab, a header summing up commission
 * earnings or a single settlement. setArguments must run first: it fills type, memberId,
 * settlement_id and saleType, which initRecyclerView then uses to build the adapter, fetch page 1
 * and decide whether to add the header. loadDatas builds a request URL from those fields and the
 * current page; its callback either replaces the list (page 1) or appends to it, and updates
 * hasmore. Both the adapter's load-more listener and the recycler's loadMore advance page only
 * while hasmore is true, so paging stops once the server reports no further pages.
 */
package com.zalvora.easybeauty.ui.mine;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bargain.BaseRecyclerFragment;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ui.type.EaringMeasureDescFloat;
import com.base.zalvora.widget.recycler.SwipRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunsOrderFragment extends BaseRecyclerFragment implements SwipRecyclerView.LoadMoreListener {

    /**
     * type 4 takes the refund request in loadDatas; every other value indexes stateType, so it
     * must lie between 0 and 3.
     */
    int type = 0;//1待付款 2待发货 3已收货 4退款 0全部

    /**
     * hasmore starts true so the first load-more can proceed before any response has arrived; page
     * counts from 1 and is sent as curpage.
     */
    boolean hasmore = true;
    int page = 1;
    /**
     * Index 0 is empty, so the all-orders tab sends state_type with no value.
     */
    final String[] stateType = new String[]{
            "",//全部
            "state_pay",//待付款
            "state_send",//待发货
            "state_success",//已收货
    };

    FunsOrderAdapter mAdapter;
    String memberId;//选择粉丝传id

    /**
     * updateVisiable parses this as an integer: a negative value selects the unsettled view, and
     * zero or above selects one settlement's details.
     */
    String settlement_id ;//结算Id 若传id则不在加载我他的数据


    String isAllOrder;//是否是全部订单
    /**
     * Read with getInt and no default, so a missing key gives 0 and the plain fan order list.
     */
    int saleType;//最底部状态 2 指定粉丝 3 已结算 4 未结算 5、6 按结算id

    @Override
    public void initRecyclerView(SwipRecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter takes the current type, which is why setArguments has to run before this
        // method.
        mAdapter = new FunsOrderAdapter(new ArrayList(), type);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(true);
        mAdapter.bindToRecyclerView(recyclerView);
        // While the empty view is shown, the header is hidden and the footer kept.
        mAdapter.setHeaderFooterEmpty(false, true);
        // The loading, failed and end states all point at the same text view in view_loadmore, so
        // one layout serves every state.
        mAdapter.setLoadMoreView(new LoadMoreView() {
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
        mAdapter.addFooterView(ShopHelper.emptyView(getActivity()));
        mAdapter.setEmptyView(ShopHelper.emptyListView(getActivity(), "您还没有订单哦"));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once there are no more pages the request is ignored and page stays where it is.
                if (hasmore) {
                    page += 1;
                    loadDatas();
                }
            }
        });
        recyclerView.init();
        // Page 1 is requested before the header exists; the header's own commission request starts
        // separately when headerView builds it.
        loadDatas();
        initExtendObj();
        // Only the all-orders tab gets the summary header.
        if (type == 0) {
            View headerView = headerView();
            mAdapter.setHeaderView(headerView);
        }
    }

    private View headerView() {
        View view = View.inflate(getActivity(), R.layout.view_funs_order_header, null);
        // Each call inflates a fresh header and fills it, so the header's totals request runs once
        // per inflation.
        updateVisiable(view);
        return view;
    }


    /**
     * Gives the adapter the host's type_name and commission array only when the fragment sits in a
     * FunsOrderActivity; under any other activity it gets an empty object. If a JSON put throws,
     * setExtendObj is skipped and the error is only printed.
     */
    private void initExtendObj() {
        try {
            JSONObject extendObj = new JSONObject();
            Activity activity = getActivity();
            if (activity instanceof FunsOrderActivity) {
                extendObj.put("type_name", activity.getIntent().getStringExtra("type_name"));
                String[] stringArrayExtra = activity.getIntent().getStringArrayExtra("commission");
                if (stringArrayExtra != null) {
                    JSONArray jsonArray = new JSONArray();
                    for (String entry : stringArrayExtra) {
                        jsonArray.put(entry);
                    }
                    extendObj.put("data", jsonArray);
                }
            }
            mAdapter.setExtendObj(extendObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadDatas() {
        String url = null;
        // The refund request ignores saleType and adds the fan and settlement filters only when
        // they are set, with a settlement id of -1 left out: "-1" sends no settlement filter,
        // while "17" adds "&settlement_id=17".
        if (type == 4) {//退款
            url = "https://www.mall.example/app/v1.6/index.php?act=member_order&op=" +
                    "get_fans_refund_orders&page=10&curpage=" + page + "&key=" + MainApplication.getInstance().getLoginKey() + "&channel_id=" + 2;
            if (!ShopHelper.isEmpty(memberId)) {
                url += "&fans_member_id=" + memberId;
            }
            if (!ShopHelper.isEmpty(settlement_id) && !settlement_id.equals("-1")) {
                url += "&settlement_id=" + settlement_id;
            }
        } else {
            // Other tabs pick the endpoint by saleType: 0 to 2 use the fan order list, with 2
            // adding fans_member_id; 3 and 4 use the settlement list with is_settlement 1 or 0; 5
            // and 6 use the settlement list for settlement_id.
            switch (saleType) {
                case 0:
                case 1:
                    url = "https://www.mall.example/app/v1.6/index.php?act=member_order&op=" +
                            "get_fans_order_list&key=" + MainApplication.getInstance().getLoginKey() + "&page=10&curpage=" + page + "&state_type=" + stateType[type] + "&channel_id=" + 2;
                    break;
                case 2://指定粉丝
                    url = "https://www.mall.example/app/v1.6/index.php?act=member_order&op=" +
                            "get_fans_order_list&key=" + MainApplication.getInstance().getLoginKey() + "&page=10&curpage=" + page + "&state_type=" + stateType[type] + "&channel_id=" + 2;
                    if (!ShopHelper.isEmpty(memberId)) {
                        url += "&fans_member_id=" + memberId;
                    }
                    break;
                case 3://已结算
                    url = "https://www.mall.example/app/v1.6/index.php?act=member_order&op=get_settlement_order_list&key=" + MainApplication.getInstance().getLoginKey() +
                            "&state_type=" + stateType[type] + "&page=10&curpage=" + page + "&channel_id=" + 2 + "&is_settlement=1";
                    break;
                case 4://未结算
                    url = "https://www.mall.example/app/v1.6/index.php?act=member_order&op=get_settlement_order_list&key=" + MainApplication.getInstance().getLoginKey() +
                            "&state_type=" + stateType[type] + "&page=10&curpage=" + page + "&channel_id=" + 2 + "&is_settlement=0";
                    break;
                case 5:
                case 6://按结算id
                    url = "https://www.mall.example/app/v1.6/index.php?act=member_order&op=get_settlement_order_list&key=" + MainApplication.getInstance().getLoginKey() +
                            "&state_type=" + stateType[type] + "&page=10&curpage=" + page + "&channel_id=" + 2
                            + "&settlement_id=" + settlement_id;
                    break;
            }
        }
        // A non-200 code shows the API error and leaves the list and paging untouched; a JSON
        // failure is printed and swallowed, with the same result.
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    if (data.getCode() == 200) {
                        String json = data.getMessage();
                        JSONObject jsonObject = new JSONObject(json);
                        // hasmore mirrors the response flag; a missing flag counts as false and
                        // turns load-more off.
                        if (jsonObject.optBoolean("hasmore")) {
                            hasmore = true;
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            hasmore = false;
                            mAdapter.setEnableLoadMore(false);
                        }
                        mAdapter.setType(type);
                        // loadMoreComplete resets the loading footer first; loadMoreEnd then
                        // switches to the finished state when no pages remain.
                        mAdapter.loadMoreComplete();
                        if (!hasmore) {
                            mAdapter.loadMoreEnd(true);
                        }
                        JSONArray json_data = jsonObject.optJSONArray("datas");
                        // Page 1 replaces the data so a reload starts from an empty list; later
                        // pages are appended after the rows already shown.
                        if (page == 1) {
                            mAdapter.setNewData(ShopHelper.jsonArray2List(json_data));
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter.addData(ShopHelper.jsonArray2List(json_data));
                            mAdapter.notifyDataSetChanged();
                        }

                    } else {
                        ShopHelper.showApiError(getActivity(), data.getJson());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setArguments(Bundle bundle) {
        // Each argument is copied into a field as soon as it is set; the bundle is read directly,
        // so it must not be null.
        super.setArguments(bundle);
        type = bundle.getInt("type", 0);
        memberId = bundle.getString("data");
        settlement_id = bundle.getString("settlement_id");
        isAllOrder = bundle.getString("isAllOrder");
        saleType = bundle.getInt("saleType");
    }

    /**
     * Chooses which header sections to show from settlement_id and memberId and fills them, from a
     * server request for the user's own totals or from the fragment arguments for a settlement.
     */
    public void updateVisiable(View view) {
        final View earingLayout = view.findViewById(R.id.earingLayout);
        final TextView monthEaring = view.findViewById(R.id.monthEaring);
        final TextView allEaring = view.findViewById(R.id.allEaring);

        final View secondLayout = view.findViewById(R.id.secondLayout);
        final View settlementDivider = view.findViewById(R.id.settlementdivider);
        final View settlementLeftLayout = view.findViewById(R.id.settlementleftLayout);
        final View settlementRightLayout = view.findViewById(R.id.settlementrightLayout);
        final TextView settlementDetailView = view.findViewById(R.id.settlementdetailView);


        final View jiesuanLayout = view.findViewById(R.id.jiesuanLayout);

        final TextView jiesuanId = view.findViewById(R.id.jiesuanId);
        final TextView leixing = view.findViewById(R.id.leixing);
        final TextView settlementMonthEaring = view.findViewById(R.id.settlementmonthEaring);
        final TextView earningDirectly = view.findViewById(R.id.earningDirectly);
        final TextView earningNoDirectly = view.findViewById(R.id.earningNoDirectly);
        final TextView earningSaleDirectly = view.findViewById(R.id.earningSaleDirectly);

        final TextView jiesuanzhouqi = view.findViewById(R.id.jiesuanzhouqi);
        final TextView yongjinjine = view.findViewById(R.id.yongjinjine);
        final TextView shuihoushifa = view.findViewById(R.id.shuihoushifa);

        // Tapping the cycle text opens a popup explaining which orders count toward this
        // settlement's reward.
        jiesuanzhouqi.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 EaringMeasureDescFloat emdf =
                                                         new EaringMeasureDescFloat(getActivity());
                                                 emdf.init("此处计算奖励金为该结算时间周期内，订单状态为已完成且超出售后申请时长的订单。未完成且仍在售后期内的订单将计入下次结算周期，可在未结奖励金订单明细查看。");
                                                 emdf.showPopupWindow();
                                             }
                                         }

        );


        // With no settlement, the user's own totals are fetched and shown when no fan is selected,
        // and the earnings block is hidden when one is; with a settlement, only the second layout
        // shows.
        if (ShopHelper.isEmpty(settlement_id)) {
            if (ShopHelper.isEmpty(memberId)) {//自己看自己的数据
                // The layout becomes visible at once, and the two amounts appear when this
                // asynchronous request succeeds; on a failed code they stay as inflated.
                RemoteDataHandler.asyncDataStringGet("https://www.mall.example/mapi/Settlement/getCommissionTotal?key=" + MainApplication.getInstance().getLoginKey(), new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        String json = data.getJson();
                        if (data.getCode() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                monthEaring.setText(ShopHelper.getSymbol() + jsonObject.optString("same_month_commission"));
                                allEaring.setText(ShopHelper.getSymbol() + jsonObject.optString("total_commission"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                earingLayout.setVisibility(View.VISIBLE);
            } else {
                earingLayout.setVisibility(View.GONE);
            }
            secondLayout.setVisibility(View.GONE);
        } else {
            earingLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);
            try {
                // For example "-1" gives the unsettled view and "25" shows settlement 25; a
                // non-numeric id is caught, which leaves the second layout visible with its inner
                // views as inflated.
                int settlementNumber = Integer.parseInt(settlement_id);
                if (settlementNumber < 0) {//未结算数据
                    jiesuanLayout.setVisibility(View.GONE);
                    settlementDivider.setVisibility(View.VISIBLE);
                    settlementLeftLayout.setVisibility(View.VISIBLE);
                    settlementRightLayout.setVisibility(View.VISIBLE);
                    settlementDetailView.setText("未结奖励金订单明细");


                    // The commission values come from the fragment arguments here, not from the
                    // activity intent used by initExtendObj. Exactly four entries are needed, any
                    // other length leaves the texts unchanged, and the fourth is shown with a
                    // leading minus.
                    String[] stringArrayExtra = getArguments().getStringArray("commission");
                    if (stringArrayExtra != null && stringArrayExtra.length == 4) {
                        settlementMonthEaring.setText(stringArrayExtra[0]);
                        earningDirectly.setText(stringArrayExtra[1]);
                        earningNoDirectly.setText(stringArrayExtra[2]);
                        earningSaleDirectly.setText("-" + stringArrayExtra[3]);
                    }
                } else {
                    jiesuanId.setText(settlement_id);
                    jiesuanLayout.setVisibility(View.VISIBLE);
                    settlementDivider.setVisibility(View.GONE);
                    settlementLeftLayout.setVisibility(View.GONE);
                    settlementRightLayout.setVisibility(View.GONE);
                    settlementDetailView.setText("任务订单明细");

                    String typeName = getArguments().getString("type_name");

                    // The prefix is fixed and the name is appended to it, so getBoldSpan always
                    // finds the name inside the text.
                    leixing.setText(getBoldSpan("类型    " + typeName, typeName));
                    String[] stringArrayExtra = getArguments().getStringArray("commission");
                    // Exactly three entries are needed: the first goes to jiesuanzhouqi, and the
                    // other two go to yongjinjine and shuihoushifa with the currency symbol in
                    // front.
                    if (stringArrayExtra != null && stringArrayExtra.length == 3) {
                        jiesuanzhouqi.setText(stringArrayExtra[0]);
                        yongjinjine.setText(ShopHelper.getSymbol() + stringArrayExtra[1]);
                        shuihoushifa.setText(ShopHelper.getSymbol() + stringArrayExtra[2]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bolds the first occurrence of spec in text, so spec must occur in text. The caller ensures
     * this by building text from spec.
     */
    protected SpannableString getBoldSpan(String text, String spec) {
        SpannableString span = new SpannableString(text);
        // With typeName "VIP", the prefix is two characters plus four spaces, so start is 6 and
        // end is 9.
        int start = text.indexOf(spec);
        int end = start + spec.length();
        // With inclusive-exclusive bounds, text later inserted at the start is bolded and text
        // inserted at the end is not.
        span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return span;
    }

    @Override
    public void loadMore() {
        // This applies the adapter listener's paging rule to load-more requests that come from
        // SwipRecyclerView.
        if (hasmore) {
            page += 1;
            loadDatas();
        }
    }

}
