/*
 * Feeds search keywords to a GridView, one plain string per cell. The keyword list is handed in
 * through setSearchLists after construction and read by reference, and a null list reports zero
 * cells. Each cell view is inflated once with its TextView kept in the view's tag. Later calls
 * with a reused view only replace the text.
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
 * 搜索关键词适配器
 */
public class SearchGridViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;


    public SearchGridViewAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    class ViewHolder {
        TextView searchKeyWord;
    }

    @Override
    public int getCount() {

        // A null list counts as zero cells, so the grid can be attached before any keywords are
        // set.
        return searchLists == null ? 0 : searchLists.size();
    }

    @Override
    public Object getItem(int position) {
        return searchLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ArrayList<String> searchLists;

    public void setSearchLists(ArrayList<String> searchLists) {
        this.searchLists = searchLists;

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.gridview_search_item, null);
            holder = new ViewHolder();

            holder.searchKeyWord = (TextView) view.findViewById(R.id.searchKeyWord);
            view.setTag(holder);

        } else {
            // A reused view must be one this adapter inflated, because its tag is cast straight to
            // ViewHolder.
            holder = (ViewHolder) view.getTag();
        }
        String search = searchLists.get(position);
        holder.searchKeyWord.setText(search);

        return view;

    }

}
