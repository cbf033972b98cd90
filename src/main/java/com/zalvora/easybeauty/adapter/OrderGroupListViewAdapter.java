/*
 * Flattens order groups into one flat list of order JSON objects and shows a row per order.
 * setOrderLists rebuilds that list on each call, and getCount, getItem and getView all read from
 * it, so the host must refresh after setting it. Each row sums the goods quantities, and a tap
 * opens OrderDetailsActivity with the order id.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.OrderGroupList;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.ui.mine.OrderDetailsActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row per order of the given order groups, in group order: store, state, the first goods,
 * the goods count and the order amount. Tapping a row opens the order's details.
 */
public class OrderGroupListViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty and is never null, so getCount works before setOrderLists is called.
     */
    private ArrayList<JSONObject> orders = new ArrayList<>();

    public OrderGroupListViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Takes the orders of every group; call notifyDataSetChanged afterwards.
     */
    public void setOrderLists(ArrayList<OrderGroupList> orderLists) {
        // Clearing first makes each call replace the rows rather than add to them.
        orders.clear();
        for (OrderGroupList group : orderLists) {
            JSONArray orderList = group.getOrder_list();
            for (int i = 0; i < orderList.length(); i++) {
                JSONObject order = orderList.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the row count can be lower
                // than the raw array length.
                if (order != null) {
                    orders.add(order);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_order_item, null);
            holder = new ViewHolder();
            holder.tvStoreName = (TextView) convertView.findViewById(R.id.tvStoreName);
            holder.tvOrderState = (TextView) convertView.findViewById(R.id.tvOrderState);
            holder.ivGoodsImage = (ImageView) convertView.findViewById(R.id.ivGoodsImage);
            holder.tvGoodsName = (TextView) convertView.findViewById(R.id.tvGoodsName);
            holder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tvGoodsNum);
            holder.tvOrderAmount = (TextView) convertView.findViewById(R.id.tvOrderAmount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final JSONObject order = orders.get(position);
        holder.tvStoreName.setText(order.optString("store_name"));
        holder.tvOrderState.setText(order.optString("state_desc"));
        JSONArray goods = order.optJSONArray("extend_order_goods");
        // Stays 0 when the order has no goods, so such a row reads "共0件商品".
        int count = 0;
        if (goods != null && goods.length() > 0) {
            JSONObject first = goods.optJSONObject(0);
            ShopHelper.loadImage(context, holder.ivGoodsImage, first.optString("goods_image"));
            holder.tvGoodsName.setText(first.optString("goods_name"));
            // Adds goods_num across all goods, with optInt giving 0 for a missing value. For
            // example, quantities 2 and 3 give "共5件商品".
            for (int i = 0; i < goods.length(); i++) {
                count += goods.optJSONObject(i).optInt("goods_num");
            }
        } else {
            // Clearing is needed because a recycled row may still show another order's goods.
            holder.ivGoodsImage.setImageDrawable(null);
            holder.tvGoodsName.setText("");
        }
        holder.tvGoodsNum.setText("共" + count + "件商品");
        holder.tvOrderAmount.setText("合计：" + ShopHelper.getSymbol() + order.optString("order_amount"));
        // The listener is replaced on each bind, so a recycled row opens the order it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("order_id", order.optString("order_id"));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tvStoreName;
        TextView tvOrderState;
        ImageView ivGoodsImage;
        TextView tvGoodsName;
        TextView tvGoodsNum;
        TextView tvOrderAmount;
    }
}
