/*
 * Builds a vertical timeline of progress rows, each showing a message, a time, a dot, connecting
 * lines and an optional nested RecyclerView listing the pieces of the entry's extra text. getView
 * inflates a row once and caches its child views in an inner holder stored as the tag. It then
 * rebinds colour, visibility and text on every call, so recycled rows carry no stale state.
 * setProgressList only swaps the reference and does not notify the list view, so the caller
 * refreshes it after replacing the list.
 */
package com.zalvora.easybeauty.adapter.fenxiao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.Refund_progressAdapter;
import com.zalvora.easybeauty.bean.progressBean;
import com.zalvora.easybeauty.common.ShopHelper;

import java.util.List;

/**
 * Timeline list of progress entries supplied through setProgressList. A null list shows no rows.
 */
public class ExchangeListViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the caller's list reference as passed in; changes the caller makes to that list show
     * up on the next layout.
     */
    private List<progressBean> progressList;

    public ExchangeListViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return progressList == null ? 0:progressList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the progress entry.
        return position;
    }

    public void setProgressList(List<progressBean> progressList){
        this.progressList = progressList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so layout params declared on the row's root element are
            // not applied.
            convertView = inflater.inflate(R.layout.listview_order_delive_item, null);
            holder = new ViewHolder();
            holder.acceptTimeTv = ((TextView) convertView.findViewById(R.id.accept_time_tv));
            holder.acceptStationTv = ((TextView) convertView.findViewById(R.id.accept_station_tv));
            holder.dotIv = ((ImageView) convertView.findViewById(R.id.dot_iv));
            holder.dividerLineView = (convertView.findViewById(R.id.divider_line_view));
            holder.timeLineView = (convertView.findViewById(R.id.time_line_view));
            holder.rv_list = convertView.findViewById(R.id.rv_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the first row gets the highlight colour and dot. Other rows get the normal colour
        // and dot. Every row shows both lines.
        if (position == 0) {   // 第一个位置
            holder.acceptStationTv.setTextColor(context.getResources().getColor(R.color.baiyanghong));
            holder.dotIv.setImageResource(R.mipmap.dian1);
            holder.timeLineView.setVisibility(View.VISIBLE);
            holder.dividerLineView.setVisibility(View.VISIBLE);
        } else {
            holder.acceptStationTv.setTextColor(context.getResources().getColor(R.color.nc_text));
            holder.dotIv.setImageResource(R.mipmap.dian2);
            holder.timeLineView.setVisibility(View.VISIBLE);
            holder.dividerLineView.setVisibility(View.VISIBLE);
        }

        // progressList is read without a null check here, which works because getCount reports 0
        // rows while it is null.
        holder.acceptStationTv.setText(progressList.get(position).getMessage());
        holder.acceptTimeTv.setText(progressList.get(position).getDeal_time());
        if(!ShopHelper.isEmpty(progressList.get(position).getOther_msg())){
            // Only extra text containing a comma gets the nested list; a non-empty value without a
            // comma hides it just like an empty one.
            if(progressList.get(position).getOther_msg().contains(",")){
                holder.rv_list.setVisibility(View.VISIBLE);
                // Drops the first and last characters and every double quote, then splits on
                // commas; for example ["a","b"] becomes a,b and then the two lines a and b.
                String others = progressList.get(position).getOther_msg().substring(1,progressList.get(position).getOther_msg().length()-1).replace("\"","").replace("\"","");
                String[] otherLines = others.split(",");
                // A new layout manager and adapter are built on every bind, replacing whatever a
                // recycled row held.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                holder.rv_list.setLayoutManager(layoutManager);
                Refund_progressAdapter otherlistApapter = new Refund_progressAdapter(context,otherLines);
                holder.rv_list.setAdapter(otherlistApapter);
            }else {
                holder.rv_list.setVisibility(View.GONE);
            }
        }else {
            holder.rv_list.setVisibility(View.GONE);
        }
        // The last row hides both lines after the branch above made them visible, so the timeline
        // ends at its dot, and INVISIBLE keeps their space; with a single row, position 0 is both
        // highlighted and last.
        if (position == progressList.size()-1) {
            holder.timeLineView.setVisibility(View.INVISIBLE);
            holder.dividerLineView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        private TextView acceptTimeTv;
        private TextView acceptStationTv;
        private ImageView dotIv;
        private View dividerLineView;
        private View timeLineView;
        private RecyclerView rv_list;
    }
}
