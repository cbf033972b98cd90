/*
 * Shows the member's pre-orders as a paged, two-tab list fetched from the shop server: tab 0 holds
 * orders in state_new and tab 1 orders in state_done. The selected tab index lives in type, and
 * both loaders share currentPage, hasmore and one adapter. Each loader fills its own list, but it
 * hands that list to the adapter only if its tab is still selected when the response arrives. The
 * cancel and pay actions on a row reload the state_new list from page 1 once the server confirms.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaidOrderListActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.content)
    RecyclerView content;
    /**
     * The one adapter both tabs use; its data is switched between unPaidData and paidData with
     * setNewData.
     */
    PaidOrderListAdapter paidOrderListAdapter;
    final int pageSize = 10;
    /**
     * One-based page number that both tabs share. It is reset to 1 on a tab change and after a
     * cancel or a payment, and raised before each load-more request.
     */
    int currentPage = 1;
    /**
     * Rows gathered for tab 1. Each loader writes only its own list, so a response for the hidden
     * tab cannot replace the rows on screen.
     */
    List<JSONObject> paidData = new ArrayList<>();
    List<JSONObject> unPaidData = new ArrayList<>();
    /**
     * Selected tab position, 0 for unpaid and 1 for paid. Callbacks read it when the response
     * arrives, not when the request was sent.
     */
    int type = 0;
    /**
     * Updated from each successful response for the visible tab. When false, load-more requests
     * end without loading.
     */
    boolean hasmore = false;
    boolean resume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paid_order_list);
        ButterKnife.bind(this);

        setCommonHeader("代付订单");

        resume = false;
        fullScreen(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        content.setLayoutManager(layoutManager);
        // Starts empty; the first successful loadUnPaidData fills it.
        paidOrderListAdapter = new PaidOrderListAdapter(new ArrayList<>());
        paidOrderListAdapter.setEnableLoadMore(true);
        content.setAdapter(paidOrderListAdapter);
        paidOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once a response has reported no more pages, scrolling to the end only closes the
                // footer and sends no request.
                if (!hasmore) {
                    paidOrderListAdapter.loadMoreEnd();
                    return;
                }
                // The page is raised before the request, so the loader asks for the next page; a
                // failed request lowers it again.
                if (type == 0)
                {
                    currentPage++;
                    loadUnPaidData();
                }else {
                    currentPage++;
                    loadPaidData();
                }

            }
        }, content);

        //自定义加载更多
        paidOrderListAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_loadmore;
            }

            // The loading, failed and ended states all use the same text view of view_loadmore.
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

        // Selecting a tab stores its position and reloads it from page 1, so the response replaces
        // that tab's list instead of adding to it. Reselecting the current tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int posi = tab.getPosition();
                type = posi;
                currentPage = 1;
                if (posi == 0) {
                    loadUnPaidData();
                } else if (posi == 1) {
                    loadPaidData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Loads the first tab at startup because type starts at 0.
        loadUnPaidData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //已支付订单
    public void loadPaidData() {
        // Requests page currentPage of the state_done orders. The page number and page size go
        // both in the query string and in the POST body, with the login key.
        String actionUrl = "https://www.shop.example/app/v1.6/index.php?act=member_pre_order&op=pre_order_list&curpage=" + currentPage + "&page=" + pageSize;
        Map<String, String> post = new HashMap<>();
        post.put("key", MainApplication.getInstance().getLoginKey());
        post.put("page", pageSize + "");
        post.put("curpage", currentPage + "");
        post.put("state_type", "state_done");
        // Captures the page at send time, because currentPage can change before the response
        // arrives (tab switch, another load-more). Both the replace-or-append choice and the
        // rollback on failure use this value.
        final int requestPage = currentPage;
        RemoteDataHandler.asyncPostDataString(actionUrl, post, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    JSONObject result = data.getObj();
                    if (data.getCode() == 200) {
                        // hasmore changes only for the visible tab, so a late response for the
                        // hidden tab leaves the visible tab's paging alone. Load-more is switched
                        // off only when the server reports no further page.
                        if(type == 1){
                            hasmore = result.optBoolean("hasmore");
                            if(!result.optBoolean("hasmore")){
                                paidOrderListAdapter.setEnableLoadMore(hasmore);
                            }
                        }
                        // Page 1 replaces the list and later pages add to it; datas is turned into
                        // a list of objects by ShopHelper.jsonArray2List.
                        if (requestPage == 1) {
                            paidData.clear();
                            paidData.addAll(ShopHelper.jsonArray2List(result.optJSONArray("datas")));
                        } else {
                            paidData.addAll(ShopHelper.jsonArray2List(result.optJSONArray("datas")));
                        }
                        // The rows are stored even while the tab is hidden, but the adapter gets
                        // them only while tab 1 is selected.
                        if (type == 1) {
                            paidOrderListAdapter.setNewData(paidData);
                            paidOrderListAdapter.notifyDataSetChanged();
                        }
                        paidOrderListAdapter.loadMoreEnd();
                        paidOrderListAdapter.loadMoreComplete();
                    } else {
                        // Rolls back only a failed load-more (page above 1) on the visible tab,
                        // and only if no newer request has moved the page on. Example: page 3
                        // fails while currentPage is still 3, so it drops to 2 and the next scroll
                        // asks for 3 again.
                        if (type == 1 && requestPage > 1 && currentPage == requestPage) {
                            currentPage--;
                            paidOrderListAdapter.loadMoreFail();
                        }
                        ShopHelper.showApiError(PaidOrderListActivity.this, data.getJson());
                    }
                } catch (Exception e) {
                    // Any exception raised while reading the response is printed, and the callback
                    // returns.
                    e.printStackTrace();
                }
            }
        });
    }

    //未支付订单
    public void loadUnPaidData() {
        // Same request as loadPaidData with state_type state_new. The logic mirrors it, using type
        // 0 and unPaidData instead of type 1 and paidData.
        String actionUrl = "https://www.shop.example/app/v1.6/index.php?act=member_pre_order&op=pre_order_list&curpage=" + currentPage + "&page=" + pageSize;
        Map<String, String> post = new HashMap<>();
        post.put("key", MainApplication.getInstance().getLoginKey());
        post.put("page", pageSize + "");
        post.put("curpage", currentPage + "");
        post.put("state_type", "state_new");
        final int requestPage = currentPage;
        RemoteDataHandler.asyncPostDataString(actionUrl, post, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    JSONObject result = data.getObj();
                    if (data.getCode() == 200) {
                        if(type == 0){
                            hasmore = result.optBoolean("hasmore");
                            if(!result.optBoolean("hasmore")){
                                paidOrderListAdapter.setEnableLoadMore(hasmore);
                            }
                        }
                        if (requestPage == 1) {
                            unPaidData.clear();
                            unPaidData.addAll(ShopHelper.jsonArray2List(result.optJSONArray("datas")));
                        } else {
                            unPaidData.addAll(ShopHelper.jsonArray2List(result.optJSONArray("datas")));
                        }
                        if (type == 0) {
                            paidOrderListAdapter.setNewData(unPaidData);
                            paidOrderListAdapter.notifyDataSetChanged();
                        }
                        paidOrderListAdapter.loadMoreEnd();
                        paidOrderListAdapter.loadMoreComplete();
                    } else {
                        // The same rollback rule as the paid loader, here for tab 0.
                        if (type == 0 && requestPage > 1 && currentPage == requestPage) {
                            currentPage--;
                            paidOrderListAdapter.loadMoreFail();
                        }
                        ShopHelper.showApiError(PaidOrderListActivity.this, data.getJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds one order row. The pay action or the payment time is chosen by which tab's list the
     * adapter holds, not by the order itself.
     */
    class PaidOrderListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        /**
         * Every row uses view_paid_order_item; the list passed in is the first data.
         */
        public PaidOrderListAdapter(List<JSONObject> datas) {
            super(R.layout.view_paid_order_item, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, JSONObject item) {
            helper.setText(R.id.orderCode, "订单编号：" + item.optString("order_sn"));

            // An order with more than one goods item shows a row of thumbnails. With one or none
            // it shows a single goods block with name, quantity and price.
            JSONArray extend_order_goods = item.optJSONArray("extend_order_goods");
            if (extend_order_goods.length() > 1) {
                helper.setGone(R.id.multyGoodsLayout, true);
                helper.setGone(R.id.goodsLayout, false);
                LinearLayout root = (LinearLayout) helper.getView(R.id.multyGoodsLayout);
                // Rows are recycled, so thumbnails from an earlier binding are removed before one
                // is added per goods item.
                root.removeAllViews();
                for (int i = 0, length = extend_order_goods.length(); i < length; i++) {
                    SimpleDraweeView imageView = new SimpleDraweeView(PaidOrderListActivity.this);
                    // Each thumbnail is 90dp square with a 10dp margin on every side, converted to
                    // pixels.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ShopHelper.dp2px(90), ShopHelper.dp2px(90));
                    int margin = ShopHelper.dp2px(10);
                    params.setMargins(margin, margin, margin, margin);
                    JSONObject goods = extend_order_goods.optJSONObject(i);
                    imageView.setImageURI(goods.optString("goods_image"));
                    root.addView(imageView, params);
                    // A thumbnail opens the details of the whole order, using the order_id of the
                    // row's item and not of the goods.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(PaidOrderListActivity.this, OrderDetailsActivity.class);
                            intent.putExtra("order_id", item.optString("order_id"));
                            startActivity(intent);
                        }
                    });
                }
            } else {
                helper.setGone(R.id.multyGoodsLayout, false);
                helper.setGone(R.id.goodsLayout, true);
                SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.image);
                JSONObject goods = extend_order_goods.optJSONObject(0);
                // With an empty goods array, optJSONObject(0) returns null. An empty object makes
                // the fields below show empty text instead of failing.
                if (goods == null) {
                    goods = new JSONObject();
                }
                imageView.setImageURI(goods.optString("goods_image"));
                helper.setText(R.id.goodsName, goods.optString("goods_name"));
                helper.setText(R.id.goodsNum, "数量：" + goods.optString("goods_num"));
                // The price is shown with the currency symbol that ShopHelper gives as a prefix.
                helper.setText(R.id.goodsPrice, ShopHelper.getSymbol() + goods.optString("goods_pay_price"));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(PaidOrderListActivity.this, OrderDetailsActivity.class);
                        intent.putExtra("order_id", item.optString("order_id"));
                        startActivity(intent);
                    }
                });
            }
            helper.setText(R.id.mobile, "下单人手机：" + item.optString("pre_buyer_phone"));
            helper.setText(R.id.orderTime, "下单时间：" + item.optString("create_time"));
            helper.setText(R.id.role, "" + item.optString("pre_buyer_level_msg"));
            // Tapping anywhere else on the row also opens OrderDetailsActivity for this order_id.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PaidOrderListActivity.this, OrderDetailsActivity.class);
                    intent.putExtra("order_id", item.optString("order_id"));
                    startActivity(intent);
                }
            });


            // The server's if_cancel flag decides whether the cancel action is shown. optBoolean
            // gives false when the key is absent, so the action is hidden.
            boolean if_cancel = item.optBoolean("if_cancel");
            if (if_cancel) {
                helper.setVisible(R.id.paidCancelAction, true);
                helper.getView(R.id.paidCancelAction).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks for confirmation first; only the positive button sends the cancel
                        // request.
                        ShopHelper.showDialog(context, context.getString(R.string.optionTip), context.getString(R.string.sureToCancel), context.getString(R.string.sure), context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                HashMap<String, String> post = new HashMap<>();
                                post.put("key", MainApplication.getInstance().getLoginKey());
                                post.put("order_id", item.optString("order_id"));
                                RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_order&op=order_cancel", post, new RemoteDataHandler.Callback() {
                                    @Override
                                    public void dataLoaded(ResponseData data) {
                                        String res = data.getJson();
                                        if (data.getCode() == 200) {
                                            // Success needs code 200 and a body of exactly "1".
                                            // The state_new list then reloads from page 1. If tab
                                            // 1 is showing, only unPaidData is refreshed, because
                                            // the loader skips the adapter unless type is 0.
                                            if (res.equals("1")) {
                                                currentPage = 1;
                                                loadUnPaidData();
                                            }
                                        } else {
                                            ShopHelper.showApiError(mContext, res);
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            } else {
                helper.setVisible(R.id.paidCancelAction, false);
            }

            // Compares by reference, so this is true only while the adapter holds the very
            // unPaidData list that loadUnPaidData passed to setNewData. The unpaid tab then shows
            // the pay button and hides the payment time; the paid tab does the reverse.
            if (getData() == unPaidData) {
                helper.setGone(R.id.paidTime, false);
                helper.setGone(R.id.paidAction, true);
                helper.getView(R.id.paidAction).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The loading overlay stays up until the callback from cost, which hides
                        // it before it checks the result.
                        showLoading();
                        // Pays by the order's pay_sn. On code 200 the state_new list reloads from
                        // page 1, so the paid order leaves it.
                        ShopHelper.cost(PaidOrderListActivity.this, item.optString("pay_sn"), new RemoteDataHandler.Callback() {
                            @Override
                            public void dataLoaded(ResponseData data) {
                                dismissLoading();
                                try {
                                    data.getObj();
                                    if (data.getCode() == 200) {
                                       currentPage = 1;
                                       loadUnPaidData();
                                    } else {
                                        ShopHelper.showApiError(PaidOrderListActivity.this, data.getJson());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            } else {
                helper.setGone(R.id.paidTime, true);
                helper.setGone(R.id.paidAction, false);
                // Shows payment_time as the server sends it.
                helper.setText(R.id.paidTime, "支付时间：" + item.optString("payment_time"));
            }

        }
    }
}
