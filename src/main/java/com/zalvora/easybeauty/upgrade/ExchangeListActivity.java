/*
 * Lists the member's exchange history page by page and opens the detail screen for a tapped entry.
 * onCreate binds views through ButterKnife, sets the header, builds the adapter and load-more
 * handling in initView, then requests page 1. loadData fetches curPage, stores the response's
 * hasmore flag, and replaces the rows on page 1 or appends them on later pages. The load-more
 * listener advances curPage only while hasmore is true. ExchangeAdapter binds each row and maps
 * the numeric exchange type to the string the detail screen expects.
 */
package com.zalvora.easybeauty.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 兑换记录
 */
public class ExchangeListActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so initView must run after that call.
     */
    @BindView(R.id.content)
    RecyclerView content;
    ExchangeAdapter exchangeAdapter;

    /**
     * Initial empty list handed to the adapter.
     */
    List<JSONObject> items = new ArrayList<>();

    /**
     * pageSize stays at 10 and is sent as the "page" parameter. Only curPage advances.
     */
    int pageSize = 10;
    int curPage = 1;

    boolean hasmore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_list);
        ButterKnife.bind(this);
        setCommonHeader("兑换记录");

        fullScreen(this);

        initView();
        loadData();

    }

    private void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        content.setLayoutManager(layoutManager);
        exchangeAdapter = new ExchangeAdapter(items);
        content.setAdapter(exchangeAdapter);
        // Reads hasmore, which is still false here because no response has arrived yet.
        exchangeAdapter.setEnableLoadMore(hasmore);
        // Advances curPage only when the last response reported more rows.
        exchangeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasmore) {
                    curPage++;
                    loadData();
                }
            }
        }, content);
        exchangeAdapter.setLoadMoreView(new LoadMoreView() {
            @Override public int getLayoutId() {
                return R.layout.view_loadmore;
            }

            @Override protected int getLoadEndViewId() {
                return R.id.text;
            }

            @Override protected int getLoadFailViewId() {
                return R.id.text;
            }

            @Override protected int getLoadingViewId() {
                return R.id.text;
            }
        });

    }


    private void loadData() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_exchange&op=exchange_history"
                + "&key=" + MainApplication.getInstance().getLoginKey();
        // pageSize goes out as the page parameter and curPage as curpage, e.g. the second request
        // sends page=10 and curpage=2.
        url += "&page=" + pageSize;
        url += "&curpage=" + curPage;

        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    // Non-200 replies are ignored. hasmore is updated before the datas check, so a
                    // reply without datas still changes paging but not the list.
                    if (data.getCode() == 200) {
                        JSONObject json = new JSONObject(data.getJson());
                        hasmore = json.optBoolean("hasmore");
                        JSONArray datas = json.optJSONArray("datas");
                        if (datas != null) {
                            // Page 1 replaces the rows; later pages append.
                            if (curPage == 1) {
                                exchangeAdapter.setNewData(ShopHelper.jsonArray2List(datas));
                                exchangeAdapter.notifyDataSetChanged();
                            } else {
                                exchangeAdapter.addData(ShopHelper.jsonArray2List(datas));
                                exchangeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    class ExchangeAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {


        public ExchangeAdapter(List<JSONObject> data) {
            super(R.layout.view_exchange_list_item, data);
        }

        @Override protected void convert(BaseViewHolder helper, final JSONObject item) {
            // Points are shown as a deduction, e.g. point 50 becomes "-50" followed by the unit
            // text.
            helper.setText(R.id.num, "-" + item.optString("point") + "易美值");
            ShopHelper.loadImage((ImageView) helper.getView(R.id.image),
                    item.optString("main_photo"));
            helper.setText(R.id.time, item.optString("created_time"));

            // The listener is set on every bind, so a recycled row always opens the item it
            // currently shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent intent = new Intent(ExchangeListActivity.this, ExchangeSuccessfulActivity.class);
                    intent.putExtra("exchange_id", item.optString("id"));
                    // Maps type 1 to goods, 3 to rights, and anything else, including 2, to
                    // activity.
                    intent.putExtra("type",
                            (item.optInt("type") == 1 ?
                                    "goods" :
                                    (item.optInt("type") == 3 ? "rights" : "activity")));
                    startActivity(intent);
                }
            });

            //兑换类型，1-商品 2-活动 3-权益'
            if (item.optInt("type") == 1) {
                // Goods rows keep the type view with its layout drawable and show the title field.
                helper.setVisible(R.id.type, true);
                helper.setText(R.id.name, item.optString("title"));
            } else if (item.optInt("type") == 3) {
                // Rights rows drop the type view's drawables and show card_cycle and number joined
                // by x, e.g. 12 and 3 give 12x3; the name comes from the name field.
                TextView type = (TextView) helper.getView(R.id.type);
                type.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                type.setText(item.optString("card_cycle") + "x" + item.optString("number"));
                helper.setVisible(R.id.type, true);
                helper.setText(R.id.name, item.optString("name"));
            } else {
                // Other types, such as activities, hide the type view.
                helper.setVisible(R.id.type, false);
                helper.setText(R.id.name, item.optString("name"));
            }
        }
    }

}
