/*
 * Supplies rows for an area picker. A caller builds it with a Context and hands it a list of
 * CityList entries through setAreaList. Each row shows one entry's area name from the
 * spinner_area_item layout, and rows are recycled through a ViewHolder kept in the view's tag.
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

public class AreaSpinnerAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CityList> areaList;

    public AreaSpinnerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Until setAreaList has been called the count is zero, so the widget asks for no items or
        // views from a null list.
        return areaList==null?0:areaList.size();
    }

    @Override
    public Object getItem(int position) {
        return areaList.get(position);
    }

    /**
     * Stores the list by reference; the caller must call notifyDataSetChanged for an attached
     * widget to redraw.
     */
    public void setAreaList(ArrayList<CityList> areaList) {
        this.areaList = areaList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            v = inflater.inflate(R.layout.spinner_area_item, null);
            holder = new ViewHolder();
            holder.tvAreaName = (TextView) v.findViewById(R.id.tvAreaName);
            v.setTag(holder);
        }else {
            holder = (ViewHolder) v.getTag();
        }
        CityList city = areaList.get(position);
        holder.tvAreaName.setText(city.getArea_name());
        return v;
    }

    class ViewHolder{
        TextView tvAreaName;
    }
}
