/*
 * Lists goods parameter strings, one TextView per row, using the view-holder pattern. The host
 * passes the list through setLists and then refreshes; until then getCount reports zero. Each bind
 * sets only the row's text.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvora.easybeauty.R;

import java.util.ArrayList;

/**
 * One row per goods parameter line, such as "产地：法国". It has no rows until setLists is called.
 */
public class GoodsParamListViewAdapter extends BaseAdapter {

    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    private ArrayList<String> lists;

    public GoodsParamListViewAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the reference only; call notifyDataSetChanged afterwards.
     */
    public void setLists(ArrayList<String> lists) {
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView can be attached before the data arrives.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view. The holder is then kept
            // as the row's tag.
            convertView = inflater.inflate(R.layout.listview_goods_param_item, null);
            holder = new ViewHolder();
            holder.textParam = (TextView) convertView.findViewById(R.id.textParam);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The string is shown exactly as given, label and value together.
        holder.textParam.setText(lists.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView textParam;
    }
}
