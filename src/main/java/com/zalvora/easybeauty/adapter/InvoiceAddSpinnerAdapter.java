/*
 * Feeds invoice content choices to a Spinner, reusing the area-name row layout and the CityList
 * bean. The host calls setDatas and then refreshes. Each row shows the bean's area name as the
 * content text. BaseAdapter's drop-down view falls back to getView, so the closed spinner and its
 * list use the same row.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.CityList;

import java.util.ArrayList;

/**
 * Spinner adapter for the invoice content choices. Each choice is a CityList whose name is the
 * content text; it has no rows until setDatas is called.
 */
public class InvoiceAddSpinnerAdapter extends BaseAdapter {

    /**
     * Created once from the constructor's context and reused for each row.
     */
    private LayoutInflater inflater;
    private ArrayList<CityList> datas;

    public InvoiceAddSpinnerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the reference only; call notifyDataSetChanged afterwards.
     */
    public void setDatas(ArrayList<CityList> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner shows nothing until setDatas is called.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the CityList bean itself, so a selection listener can read its fields directly.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The layout is shared with area pickers, which is why the text view is named for an
            // area.
            convertView = inflater.inflate(R.layout.spinner_area_item, null);
            holder = new ViewHolder();
            holder.tvAreaName = (TextView) convertView.findViewById(R.id.tvAreaName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The content text is stored in the area_name field.
        holder.tvAreaName.setText(datas.get(position).getArea_name());
        return convertView;
    }

    class ViewHolder {
        TextView tvAreaName;
    }
}
