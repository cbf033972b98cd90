/*
 * Shows the member's points-exchange orders in a list. onCreate sets the header and then calls
 * initData, which posts the op, key and page parameters to the member_points endpoint. On a 200
 * response, Gson parses the JSON into a CreditsOrderBean and its order list is handed to
 * CreditsOrderAdapter. Any other code passes the raw response to ShopHelper.showApiError. The
 * adapter writes each order's fields into its row and builds one child view per product in that
 * order.
 */
package com.zalvora.easybeauty.ui.jifen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.base.BaseActivity;
import com.zalvora.easybeauty.bean.CreditsOrderBean;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.utils.SpaceItemTopDecoration;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class CreditsLogActivity extends BaseActivity {
    @BindView(R.id.recycler_log)
    RecyclerView recyclerLog;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_credits_log);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both header calls run after super.onCreate, so the views they touch already exist by the
        // time they run.
        setBtnMoreVisible();
        setCommonHeader("兑换记录");
        initData();
    }

    public void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("op", "point_order");
        params.put("key", application.getLoginKey());
        // The page value is a fixed string, and initData makes a single request, so no further
        // pages are fetched here.
        params.put("page", "10");
        RemoteDataHandler.asyncPostDataString("https://api.shop.example/app/v1.6/index.php?act=member_points", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData response) {
                // The JSON body is read before the code check because both branches use it: the
                // success branch parses it and the error branch shows it.
                String data = response.getJson();
                if (response.getCode() == 200) {
                    Gson gson = new Gson();
                    CreditsOrderBean creditsOrderBean = gson.fromJson(data, CreditsOrderBean.class);
                    // The layout manager, adapter and decoration are set only inside the success
                    // callback, so the list stays empty until a 200 response arrives.
                    recyclerLog.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    recyclerLog.setAdapter(new CreditsOrderAdapter(context,R.layout.adapter_credits_order_list,creditsOrderBean.getOrder_list()));
                    recyclerLog.addItemDecoration(new SpaceItemTopDecoration(50));

                } else {
                    ShopHelper.showApiError(CreditsLogActivity.this, data);
                }
            }
        });
    }

    /**
     * Binds CreditsOrderBean.OrderListBean items to the adapter_credits_order_list row layout, one
     * row per order.
     */
    public class CreditsOrderAdapter extends CommonAdapter<CreditsOrderBean.OrderListBean> {

        public CreditsOrderAdapter(Context context, int layoutId, List<CreditsOrderBean.OrderListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder,CreditsOrderBean.OrderListBean order, int position) {
            holder.setText(R.id.tv_order_id, order.getPoint_ordersn());
            holder.setText(R.id.tv_order_state, order.getPoint_orderstatetext());
            holder.setText(R.id.tv_order_time, order.getAdd_time());
            holder.setText(R.id.tv_order_points, order.getPoint_allpoint());
            LinearLayout prodContainer = (LinearLayout) holder.getView(R.id.layout_container);
            // Rows are recycled, so products left over from the previously bound order must be
            // cleared first or they would pile up under the new one.
            prodContainer.removeAllViews();
            // Adds one inflated product view per entry in the order's product list, so an order
            // with 3 products gets 3 children.
            for (int i = 0; i < order.getProdlist().size(); i ++) {
                View view = View.inflate(context, R.layout.adapter_credits_order_list_item, null);
                ImageView iv = (ImageView) view.findViewById(R.id.iv_pict);
                TextView tvName = (TextView) view.findViewById(R.id.tv_order_name);
                TextView tvPoints = (TextView) view.findViewById(R.id.tv_points);
                TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
                // Glide loads the product image asynchronously into this row's ImageView.
                Glide.with(context)
                        .load(order.getProdlist().get(i).getPoint_goodsimage())
                        .into(iv);
                tvName.setText(order.getProdlist().get(i).getPoint_goodsname());
                tvPoints.setText("积分" + order.getProdlist().get(i).getPoint_goodspoints());
                // The quantity gets an "x" prefix, so a quantity of 2 shows as "x2".
                tvNum.setText("x" + order.getProdlist().get(i).getPoint_goodsnum());
                prodContainer.addView(view);
            }
        }
    }
}
