/*
 * Lists the vouchers offered on a goods detail page, one row per VoucherInfoBean with price,
 * title, end date, minimum-spend text and a claim button. The list is null until setVoucherLists
 * is called, so no rows appear before then, and getVoucherLists returns that same reference.
 * Claiming posts the login key and voucher template id through RemoteDataHandler, then reports
 * success or the API error with ShopHelper.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.goods.voucherinfo.VoucherInfoBean;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;

import java.util.HashMap;
import java.util.List;

public class GoodsDetailVoucherListViewAdapter extends BaseAdapter {
    private List<VoucherInfoBean> voucherLists;

    private LayoutInflater inflater;
    private Context context;
    private MainApplication myApplication;

    public GoodsDetailVoucherListViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The application context must be a MainApplication or this cast throws
        // ClassCastException; the result supplies the login key and is passed to the login-aware
        // post call.
        myApplication = (MainApplication) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return voucherLists == null ? 0 : voucherLists.size();
    }

    @Override
    public Object getItem(int position) {
        return voucherLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<VoucherInfoBean> getVoucherLists() {
        return voucherLists;
    }

    public void setVoucherLists(List<VoucherInfoBean> voucherLists){
        this.voucherLists = voucherLists;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null) {
            // Inflating against parent with attachToRoot false keeps the row's XML layout params
            // without adding the row to the list.
            convertView = inflater.inflate(R.layout.listview_goods_detail_voucher_list_item, parent, false);
            holder=new ViewHolder();
            holder.tvPrice=(TextView)convertView.findViewById(R.id.tvPrice);
            holder.tvLimit=(TextView)convertView.findViewById(R.id.tvLimit);
            holder.tvEndDate=(TextView)convertView.findViewById(R.id.tvEndDate);
            holder.tv_shiyong=(TextView)convertView.findViewById(R.id.tv_shiyong);
            holder.btnGetVoucher=(Button)convertView.findViewById(R.id.btnGetVoucher);
            convertView.setTag(holder);
        }else {
            // Recycled rows reuse the holder saved as the tag, so findViewById runs only once per
            // row view.
            holder=(ViewHolder)convertView.getTag();
        }
        VoucherInfoBean goodsVoucherItem = voucherLists.get(position);
        holder.tvPrice.setText(goodsVoucherItem.getVoucher_t_price());
        // Capturing the id as a final local makes each click listener post the id of the row it
        // was bound for; rebinding a recycled row replaces the listener.
        final String voucherId = goodsVoucherItem.getVoucher_t_id();
        // tv_shiyong carries the limit amount inside fixed text, while tvLimit shows the voucher
        // title, so the view names do not match their contents.
        holder.tv_shiyong.setText("满"+goodsVoucherItem.getVoucher_t_limit()+"使用");
        holder.tvEndDate.setText(goodsVoucherItem.getVoucher_t_end_date());
        holder.tvLimit.setText(goodsVoucherItem.getVoucher_t_title());
        holder.btnGetVoucher.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String,String> param = new HashMap<String,String>();
                param.put("key", myApplication.getLoginKey());
                param.put("tid", voucherId);
                RemoteDataHandler.asyncLoginPostDataString("https://shop.example/app/v1.6/index.php?act=member_voucher&op=voucher_freeex", param, myApplication,new RemoteDataHandler.Callback(){

                    @Override
                    public void dataLoaded(ResponseData data) {
                        String json = data.getJson();
                        // A code other than 200 passes the raw json to showApiError; a 200 shows
                        // the success message without reading the body.
                        if(data.getCode()==200){
                            ShopHelper.showMessage(context, "领取成功");
                        } else {
                            ShopHelper.showApiError(context, json);
                        }
                    }

                });
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tvPrice;
        TextView tvLimit;
        TextView tvEndDate;
        TextView tv_shiyong;
        Button btnGetVoucher;
    }
}
