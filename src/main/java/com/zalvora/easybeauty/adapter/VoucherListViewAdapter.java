/*
 * Shows voucher rows in a ListView through a BaseAdapter. The list is supplied with
 * setVoucherLists. For each row, getView inflates a new view or reuses one, caching its child
 * views in a ViewHolder tag. It then fills in the title, price, spend limit and validity range,
 * and picks backgrounds from the state text. getCount reports zero while no list has been set.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.VoucherList;
import com.zalvora.easybeauty.common.ShopHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VoucherListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<VoucherList> voucherLists;
	private Context context;

	public VoucherListViewAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return voucherLists == null ? 0 : voucherLists.size();
	}

	@Override
	public Object getItem(int position) {
		return voucherLists.get(position);
	}

	public ArrayList<VoucherList> getVoucherLists() {
		return voucherLists;
	}

	/**
	 * Only swaps the reference and does not notify observers, so the caller must call
	 * notifyDataSetChanged for the ListView to show the new rows.
	 */
	public void setVoucherLists(ArrayList<VoucherList> voucherLists) {
		this.voucherLists = voucherLists;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// child lookups are stored in the tag. Otherwise the tag saved at that earlier inflation
		// is reused, which skips the findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listivew_voucher_list_item, parent, false);
			holder = new ViewHolder();
			holder.priceID = convertView.findViewById(R.id.priceID);
			holder.manID = convertView.findViewById(R.id.manID);
			holder.endTimeID = convertView.findViewById(R.id.endTimeID);
			holder.main = convertView.findViewById(R.id.redpachket_ll_main);
			holder.endname = convertView.findViewById(R.id.endname);
			holder.iv_image = convertView.findViewById(R.id.iv_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VoucherList data = voucherLists.get(position);
		holder.endname.setText(data.getVoucher_title());
		holder.priceID.setText(ShopHelper.getSymbol() + (data.getVoucher_price() == null ? "" : data.getVoucher_price()));
		holder.manID.setText("满" + (data.getVoucher_limit() != null ? data.getVoucher_limit() : "") + "使用");
		DateFormat df = new SimpleDateFormat("yyyy.MM.dd");
		// Dates arrive as strings of Unix seconds and are multiplied by 1000 because Date takes
		// milliseconds, so "1000" gives 1000000 ms. A null date becomes "0", the epoch, while a
		// non-numeric string makes Long.parseLong throw NumberFormatException.
		String beginT = df.format(new Date(Long.parseLong(data.getVoucher_start_date() == null ? "0" : data.getVoucher_start_date()) * 1000));
		String endT = df.format(new Date(Long.parseLong(data.getVoucher_end_date() != null ? data.getVoucher_end_date() : "0") * 1000));
		String str = beginT + "-" + endT;
		holder.endTimeID.setText(str);
		// If the state text matches none of the three checks, no background is set, so a recycled
		// row keeps the backgrounds left by the item it last showed.
		if ("未使用".equals(data.getVoucher_state_text())) {
			holder.main.setBackgroundResource(R.drawable.icon_youhu_fen);
			holder.iv_image.setBackgroundResource(R.drawable.quan_in);
		}
		if ("已使用".equals(data.getVoucher_state_text())) {
			holder.main.setBackgroundResource(R.drawable.icon_youhu_fen);
			holder.iv_image.setBackgroundResource(R.drawable.quna_yes);
		}
		if ("已过期".equals(data.getVoucher_state_text())) {
			holder.main.setBackgroundResource(R.drawable.icon_youhu_hui);
			holder.iv_image.setBackgroundResource(R.drawable.quan_no);
		}

		return convertView;

	}

	class ViewHolder {
		TextView priceID, manID, endTimeID,endname;
		RelativeLayout main;
		ImageView iv_image;
	}

}
