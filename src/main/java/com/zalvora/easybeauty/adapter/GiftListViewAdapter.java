/*
 * Lists gift lines for a ListView, each row reading "goods name x amount" from a GiftArrayList
 * entry. The list starts as null, so the adapter reports zero rows until setList supplies one, and
 * that list is held by reference. Rows are recycled through convertView, with a holder stored as
 * the view's tag.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.GiftArrayList;

import java.util.ArrayList;

public class GiftListViewAdapter extends BaseAdapter {
    private ArrayList<GiftArrayList> list;

    private LayoutInflater inflater;
    private Context context;

    public GiftListViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setList(ArrayList<GiftArrayList> list){
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView==null) {
            // Inflating with a null root means the row's root layout_ attributes from the XML are
            // not applied.
            convertView = inflater.inflate(R.layout.listview_gift_item, null);
            holder=new ViewHolder();
            holder.tvGoodsName=(TextView)convertView.findViewById(R.id.tvGoodsName);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        GiftArrayList giftArrayList = list.get(position);
        // For example, name "Hand cream" and amount 2 give "Hand cream x 2".
        holder.tvGoodsName.setText(giftArrayList.getGift_goodsname()+" x "+giftArrayList.getGift_amount());
        return convertView;
    }

    class ViewHolder {
        TextView tvGoodsName;
    }
}
