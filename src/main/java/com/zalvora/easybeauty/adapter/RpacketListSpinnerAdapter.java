/*
 * Supplies red packet entries to a Spinner, showing each RpacketInfo's description as one text
 * row. The list is set after construction through setRpacketLists, and until then getCount reports
 * zero. getView reuses convert views and keeps the found TextView in the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.RpacketInfo;

import java.util.ArrayList;

/**
 * 红包列表Spinner适配器
 */
public class RpacketListSpinnerAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	public RpacketListSpinnerAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the spinner can be built before its data arrives.
		return rpacketLists == null ? 0 : rpacketLists.size();
	}

	@Override
	public Object getItem(int position) {
		return rpacketLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private ArrayList<RpacketInfo> rpacketLists;

	public ArrayList<RpacketInfo> getRpacketLists() {
		return rpacketLists;
	}

	public void setRpacketLists(ArrayList<RpacketInfo> rpacketLists) {
		// This only swaps the reference; a spinner already showing the adapter needs
		// notifyDataSetChanged to redraw.
		this.rpacketLists = rpacketLists;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.listview_rpacket_list_item, null);
			holder = new ViewHolder();
			holder.tvRpacket = (TextView) view.findViewById(R.id.tvRpacket);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		RpacketInfo info = rpacketLists.get(position);
		holder.tvRpacket.setText(info.getRpacketDesc());
		return view;
	}

	class ViewHolder {
		TextView tvRpacket;
	}

}
