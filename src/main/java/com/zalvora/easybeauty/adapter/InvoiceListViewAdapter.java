/*
 * Renders the invoice titles with a selection mark and a delete icon per row, and treats the last
 * list entry as the "add" row. The host sets the list and a Handler together, then sets the
 * selected index and refreshes. getView writes the selection into each bean's flag as it binds,
 * and routes deletes to the Handler instead of changing the list itself.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.InvoiceList;

import java.util.ArrayList;

/**
 * Saved invoice titles with the "add" entry as the last row. The row at the position given to
 * setCheckedPosition shows as selected. Tapping a row's delete icon sends message 2 with that
 * InvoiceList to the handler given in setInvoiceList.
 */
public class InvoiceListViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<InvoiceList> invoiceList;
    private Handler handler;
    /**
     * Index of the selected row. -1 selects none, because no position equals it.
     */
    private int checkedPosition = -1;

    public InvoiceListViewAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps both references; call notifyDataSetChanged afterwards. The selection is cleared.
     */
    public void setInvoiceList(ArrayList<InvoiceList> invoiceList, Handler handler) {
        this.invoiceList = invoiceList;
        this.handler = handler;
        // Resetting here stops a new list from inheriting the previous selection index.
        this.checkedPosition = -1;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    @Override
    public int getCount() {
        // The count includes the trailing "add" row, so a list with one entry shows only that row.
        return invoiceList == null ? 0 : invoiceList.size();
    }

    @Override
    public Object getItem(int position) {
        return invoiceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_invoice_item, null);
            holder = new ViewHolder();
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
            holder.tvInvoiceTitle = (TextView) convertView.findViewById(R.id.tvInvoiceTitle);
            holder.tvInvoiceContent = (TextView) convertView.findViewById(R.id.tvInvoiceContent);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InvoiceList item = invoiceList.get(position);
        holder.tvInvoiceTitle.setText(item.getInv_title());
        // The last row is the "add" entry: it has no content, no selection and nothing to delete.
        boolean isAddRow = position == invoiceList.size() - 1;
        // These views are set on every row because a recycled view may come from the other kind of
        // row.
        int rowViews = isAddRow ? View.GONE : View.VISIBLE;
        holder.ivCheck.setVisibility(rowViews);
        holder.tvInvoiceContent.setVisibility(rowViews);
        holder.ivDelete.setVisibility(rowViews);
        if (!isAddRow) {
            // The bean's flag is rewritten on every bind, so at most the checkedPosition row stays
            // flagged. For example, with checkedPosition 1 only the second row is selected.
            item.setIscheck(position == checkedPosition);
            holder.ivCheck.setSelected(item.isIscheck());
            holder.tvInvoiceContent.setText(item.getInv_content());
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler is read at tap time, so a null handler makes the tap do nothing.
                    if (handler != null) {
                        // what = 2 identifies a delete, and obj carries the InvoiceList the
                        // handler should remove.
                        Message msg = handler.obtainMessage(2, item);
                        handler.sendMessage(msg);
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivCheck;
        TextView tvInvoiceTitle;
        TextView tvInvoiceContent;
        ImageView ivDelete;
    }
}
