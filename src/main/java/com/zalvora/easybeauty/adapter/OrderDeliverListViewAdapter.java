/*
 * Shows a list of delivery trace records in a ListView, one row per Contextlist entry with its
 * time and text. The list is supplied through setTraceList after construction, and getCount
 * reports zero rows until then. getView reuses rows through a ViewHolder stored as the row's tag.
 * It gives the first row its own text color and dot, and hides the connector views on the last row
 * so the drawn line stops at the final entry.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.item.Contextlist;

import java.util.List;

public class OrderDeliverListViewAdapter extends BaseAdapter {
    private Context context;
    private List<Contextlist> traceList;
    private LayoutInflater inflater;

    public OrderDeliverListViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView never runs before setTraceList has supplied
        // data.
        return traceList == null ? 0 : traceList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Only the reference is stored, and nothing here notifies the ListView. The caller must
     * trigger a refresh after setting or changing the list, and later edits to that same list
     * appear on the next redraw.
     */
    public void setTraceList(List<Contextlist> traceList) {
        this.traceList = traceList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row. The layout is inflated and its five
        // child views are cached in a holder on the tag, so recycled rows skip the findViewById
        // lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_order_delive_item, null);
            holder = new ViewHolder();
            holder.acceptTimeTv = convertView.findViewById(R.id.accept_time_tv);
            holder.acceptStationTv = convertView.findViewById(R.id.accept_station_tv);
            holder.dotIv = convertView.findViewById(R.id.dot_iv);
            holder.dividerLineView = convertView.findViewById(R.id.divider_line_view);
            holder.timeLineView = convertView.findViewById(R.id.time_line_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the color and the dot image because a recycled row may still carry the
        // first row's styling. Each position must overwrite it.
        if (position == 0) {
            holder.acceptStationTv.setTextColor(context.getResources().getColor(R.color.baiyanghong));
            holder.dotIv.setImageResource(R.mipmap.dian1);
        } else {
            holder.acceptStationTv.setTextColor(context.getResources().getColor(R.color.cl_525252));
            holder.dotIv.setImageResource(R.mipmap.dian2);
        }

        // A null or empty time clears the text explicitly, so a reused row never keeps the time of
        // the entry it showed before.
        if ((traceList.get(position).getTime() != null && !traceList.get(position).getTime().isEmpty())) {
            holder.acceptTimeTv.setText(traceList.get(position).getTime());
        } else {
            holder.acceptTimeTv.setText("");
        }

        holder.acceptStationTv.setText(traceList.get(position).getContext());

        // With three entries, only position 2 hides the lines. INVISIBLE keeps their space in the
        // layout, so the last row lines up with the others.
        if (position == traceList.size() - 1) {
            holder.timeLineView.setVisibility(View.INVISIBLE);
            holder.dividerLineView.setVisibility(View.INVISIBLE);
        } else {
            holder.timeLineView.setVisibility(View.VISIBLE);
            holder.dividerLineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView acceptTimeTv;
        private TextView acceptStationTv;
        private ImageView dotIv;
        private View dividerLineView;
        private View timeLineView;
    }
}
