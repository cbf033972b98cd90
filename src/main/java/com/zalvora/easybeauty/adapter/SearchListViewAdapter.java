/*
 * Feeds Search records to a ListView, shows each record's keyword, and never shows more than 20
 * rows. The list arrives through setSearchLists and can be read back with getSearchLists, and a
 * null list shows nothing. Rows are inflated once and keep their TextView in the view tag, so
 * reused rows only get new text.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.Search;

import java.util.List;

/**
 * 搜索关键词列表适配器，最多显示20条
 */
public class SearchListViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;


    public SearchListViewAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    class ViewHolder {
        TextView searchKeyWord;
    }

    @Override
    public int getCount() {
        int num = searchLists == null? 0 : searchLists.size();
        // Example: with 35 records the count is 20, so positions 0 to 19 are drawn and records
        // from index 20 on are never requested; with 7 records all 7 show.
        return num >= 20 ? 20 : num;
    }

    @Override
    public Object getItem(int position) {
        return searchLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private List<Search> searchLists;

    public List<Search> getSearchLists() {
        return searchLists;
    }

    public void setSearchLists(List<Search> searchLists) {
        this.searchLists = searchLists;

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.listivew_search_item, null);
            holder = new ViewHolder();

            holder.searchKeyWord = (TextView) view.findViewById(R.id.searchKeyWord);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The position is always below the capped count, so only the first 20 records are ever
        // read here.
        Search search = searchLists.get(position);
        holder.searchKeyWord.setText(search.getSearchKeyWord());

        return view;

    }

}
