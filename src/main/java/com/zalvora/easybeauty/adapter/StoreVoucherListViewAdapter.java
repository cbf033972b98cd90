/*
 * Binds voucher rows for a BaseQuickAdapter list. Each row shows the item's price, its spend
 * threshold, its start date and its title. The frame image and the tag label are tinted according
 * to a mode fixed at construction. The field mPos marks one chosen row, and setSelectPos rebinds
 * every row so that the mark moves.
 */
package com.zalvora.easybeauty.adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.StoreVoucherList;
import com.zalvora.easybeauty.common.ShopHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StoreVoucherListViewAdapter extends BaseQuickAdapter<StoreVoucherList, BaseViewHolder> {

    int type;

    /**
     * Only the first value of the varargs is kept. When no value is passed, type stays 0, which
     * means the store's own tag color is used for tinting.
     */
    public StoreVoucherListViewAdapter(List<StoreVoucherList> data,int... types) {
        super(R.layout.listivew_voucher_item_new, data);
        if (types!=null&&types.length>0){
         type=types[0];
        }

    }



    @Override
    protected void convert(BaseViewHolder helper, StoreVoucherList item) {
        helper.setText(R.id.voucher_price, ShopHelper.getSymbol() + item.getVoucher_price());
        // The limit is parsed as a double and printed with no decimals, so "100.00" gives
        // "满¥100使用" when the symbol is ¥. A null or non-numeric limit throws here.
        helper.setText(R.id.voucher_desc, "满" + ShopHelper.getSymbol() + String.format("%.0f", Double.parseDouble(item.getVoucher_limit())) + "使用");
        helper.setText(R.id.voucherDate,  item.getVoucher_start_date_str());
        helper.setText(R.id.voucher_title, item.getVoucher_title());
        ImageView frame = (ImageView) helper.getView(R.id.frame);
        if (type == 0) {
            frame.setColorFilter(ShopHelper.parseColor(item.getStore_tag_color()), PorterDuff.Mode.MULTIPLY);
        }else{
            frame.setColorFilter( 0xffdedddd, PorterDuff.Mode.MULTIPLY);
        }
        TextView voucher_tag = (TextView) helper.getView(R.id.voucher_tag);
        if (ShopHelper.isEmpty(item.getStore_tag())) {
            voucher_tag.setVisibility(View.GONE);
        } else {
            voucher_tag.setVisibility(View.VISIBLE);
            voucher_tag.setText(item.getStore_tag());
            voucher_tag.setTextColor(type==0?0xff333333:0xffffffff);
            // mutate() gives this view its own copy of the drawable state, so recolouring does not
            // change other views that share the same background. The background must be a
            // GradientDrawable, or the cast fails.
            GradientDrawable drawable = (GradientDrawable) voucher_tag.getBackground().mutate();
            drawable.setColor(type==0?ShopHelper.parseColor(item.getStore_tag_color()):0xff333333);
            voucher_tag.setBackground(drawable);
        }
        // mPos starts at -1. setGone is passed true only for the row whose adapter position equals
        // mPos.
        if (helper.getAdapterPosition()==mPos){
            helper.setGone(R.id.icon,true);
        }else{
            helper.setGone(R.id.icon,false);
        }
    }
    int mPos=-1;
    /**
     * notifyDataSetChanged rebinds every row, so the previously marked row also loses its icon
     * state.
     */
    public void setSelectPos(int pos){
        this.mPos=pos;
        this.notifyDataSetChanged();
    }
}
