/*
 * Shows the goods of one flash-sale time slot in a RecyclerView. Each row gets an image, a name,
 * the sale price and a struck-out original price. Its buttons depend on whether the shared
 * timeSlot's short title marks the slot as not yet started. For such a slot, the main button opens
 * a phone-number dialog (checkUpdateInfo), whose confirm button posts a reminder request
 * (LoadDate) built from the row's goods and the slot. Otherwise, the button and the row body open
 * GoodsDetailsActivity with the goods id. mpDialog holds the latest dialog, which LoadDate's
 * callback dismisses on success.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.TimeLimitbean;
import com.zalvora.easybeauty.bean.TimeLimitbottomBean;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.custom.dialog.timiDialog;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ui.type.GoodsDetailsActivity;
import com.zalvora.easybeauty.utils.CommonUtils;
import com.zalvora.easybeauty.widght.RoundedRectProgressBar;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class TimeLimitListRecyclerAdapter extends RecyclerView.Adapter<TimeLimitListRecyclerAdapter.ViewHolder> {
    private ArrayList<TimeLimitbottomBean> beans;
    private OnItemClickListener listener;
    private  Context context;
    private TimeLimitbean timeSlot ;

    public void setOnItemClickeListener(OnItemClickListener listener){this.listener = listener;}

    /**
     * The list and the slot are kept by reference, so later changes to the list show on the next
     * bind.
     */
    public TimeLimitListRecyclerAdapter(Context context, ArrayList<TimeLimitbottomBean> beans,TimeLimitbean timeSlot) {
        this.context = context;
        this.beans = beans;
        this.timeSlot = timeSlot;
    }

    @Override
    public ViewHolder  onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.timelimit_lsit_item,viewGroup,false);

        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // beans and timeSlot must be non-null. Every row is styled from the same header object.
        final TimeLimitbottomBean       listBean = beans.get(position);
        Glide.with(context).load(listBean.getGoods_image_url()).into(viewHolder.iv_fight_image);
        viewHolder.tv_fight_name.setText(listBean.getGoods_name());
        viewHolder.tv_fight_price.setText(ShopHelper.getSymbol()+ listBean.getPlatform_spike_price());
        viewHolder.tv_pople_num.setText(ShopHelper.getSymbol()+ listBean.getGoods_price());
        viewHolder.tv_pople_num.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG); //中划线
        // The slot title is compared to a fixed string, so a null title throws here.
        if (timeSlot.getTitle_short().equals("即将开抢")){
            // The limit is the remaining stock plus the sold count. For example, stock "30" and
            // sold "20" give "限量50件". Either value must be a whole number, or Integer.valueOf
            // throws.
            viewHolder.tv_button1.setText("限量"+String.valueOf(Integer.valueOf(listBean.getGoods_stock()) + Integer.valueOf(listBean.getSold_number()))+ "件");
            viewHolder.tv_button1.setBackgroundResource(R.color.nc_white);
            viewHolder.tv_button2.setText("开抢提醒");
            viewHolder.tv_button2.setTextColor(context.getResources().getColor(R.color.nc_white));
            viewHolder.tv_button2.setBackgroundResource(R.color.baiyanghong);

            viewHolder.tv_num.setVisibility(View.GONE);
            viewHolder.rrr_jin.setVisibility(View.GONE);

        }else {
            viewHolder.tv_num.setVisibility(View.VISIBLE);
            viewHolder.rrr_jin.setVisibility(View.VISIBLE);
            viewHolder.tv_button1.setVisibility(View.GONE);
            // The bar gets the remaining stock against the total. With stock 30 and sold 20, that
            // is 30 of 50.
            viewHolder.rrr_jin.setProgress(Integer.valueOf(listBean.getGoods_stock()), Integer.valueOf(listBean.getGoods_stock()) + Integer.valueOf(listBean.getSold_number()));
            viewHolder.tv_num.setText("仅剩"+listBean.getGoods_stock()+"件");
            // A row counts as sold out only when the stock string is exactly "0". It then shows
            // tv_slip and a "去看看" button that still leads to the details page.
            if (listBean.getGoods_stock().equals("0")){
                viewHolder.tv_slip.setVisibility(View.VISIBLE);
                viewHolder.tv_button2.setText("去看看");
                viewHolder.tv_button2.setTextColor(context.getResources().getColor(R.color.baiyanghong));
                viewHolder.tv_button2.setBackgroundResource(R.drawable.btn_sure);

            }else {
                viewHolder.tv_slip.setVisibility(View.GONE);
                viewHolder.tv_button2.setText("马上抢");
                viewHolder.tv_button2.setTextColor(context.getResources().getColor(R.color.nc_white));
                viewHolder.tv_button2.setBackgroundResource(R.color.baiyanghong);

            }

        }
        // The click decides by the button's current text, which this bind has just set. So only
        // rows of an upcoming slot open the reminder dialog.
        viewHolder.tv_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (viewHolder.tv_button2.getText().toString().equals("开抢提醒")){
                    checkUpdateInfo(listBean);
                }else {
                    Intent intent = new Intent(context, GoodsDetailsActivity.class);
                    intent.putExtra("goods_id", listBean.getGoods_id());
                    context.startActivity(intent);
                }
            }
        });

        // The row body opens the goods details in every slot state.
        viewHolder.rl_centetn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("goods_id", listBean.getGoods_id());
                context.startActivity(intent);
            }
        });


    }
    /**
     * Each checkUpdateInfo call replaces this field. The request callback in LoadDate dismisses
     * whatever dialog the field holds when the response arrives.
     */
    private timiDialog mpDialog;
    /**
     * btu_on only closes the dialog. btu_off checks the typed number and, if it passes, sends the
     * reminder for listBean.
     */
    public void checkUpdateInfo(final TimeLimitbottomBean listBean) {
        mpDialog = new timiDialog(context);
        mpDialog.setCanceledOnTouchOutside(true);
        mpDialog.show();
        mpDialog.btu_on.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mpDialog.dismiss();
            }
        });
        mpDialog.btu_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A number passes only if it is 11 characters long and CommonUtils.isMobile
                // accepts it. Empty input and the literal text "null" are rejected first.
                if (mpDialog.mobileInput.getText().toString().equals("") ||
                        mpDialog.mobileInput.getText().toString().equals("null") ||
                        mpDialog.mobileInput.getText().toString() == null||
                        mpDialog.mobileInput.getText().toString().length()!=11||
                        !CommonUtils.isMobile(mpDialog.mobileInput.getText().toString())) {
                    ShopHelper.showMessage(context, "请填写正确的手机号");
                } else {
                    LoadDate(mpDialog.mobileInput.getText().toString(),listBean);
                }
            }
        });
    }

    /**
     * Builds the reminder request from the row's spike and goods ids, the goods name, and the
     * start fields of the shared timeSlot, together with the phone number.
     */
    private void LoadDate(String phone, TimeLimitbottomBean bean) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("platform_spike_id", bean.getPlatform_spike_id());
        params.put("platform_spike_goods_id", bean.getPlatform_spike_goods_id());
        params.put("goods_name", bean.getGoods_name());
        params.put("start_time", timeSlot.getStart_time());
        params.put("start_hours", timeSlot.getSTART());
        params.put("phone", phone);
        // A missing member id is sent as an empty string.
        params.put("buyer_id", MainApplication.getInstance().getMemberID() == null ? "" : MainApplication.getInstance().getMemberID());

        // The post runs asynchronously. On code 200 a toast shows and the dialog closes. Any other
        // code passes the raw JSON to showApiError and leaves the dialog open for another try.
        RemoteDataHandler.asyncLoginPostDataString("https://shop.example/app/v1.6/index.php?act=spike&op=spike_sms_add", params, MainApplication.getInstance(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();

                if (data.getCode() == 200) {
                    Toast.makeText(context, "提醒成功", Toast.LENGTH_SHORT).show();
                    mpDialog.dismiss();
                } else {

                    ShopHelper.showApiError(context, json);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // beans must be non-null here as well, since the RecyclerView asks for the count before
        // binding.
        return  beans.size();
    }


    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor, through the matching
     * generated binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_fight_image)
        ImageView iv_fight_image;
        @BindView(R.id.tv_fight_name)
        TextView tv_fight_name;
        @BindView(R.id.tv_fight_price)
        TextView tv_fight_price;
        @BindView(R.id.tv_pople_num)
        TextView tv_pople_num;

        @BindView(R.id.tv_button2)
        TextView tv_button2;
        @BindView(R.id.tv_button1)
        TextView tv_button1;
        @BindView(R.id.tv_slip)
        TextView tv_slip;
        @BindView(R.id.tv_num)
        TextView tv_num;
        @BindView(R.id.rrr_jin)
        RoundedRectProgressBar rrr_jin;
        @BindView(R.id.rl_centetn)
        RelativeLayout rl_centetn;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener {
        void onClick(int type, int id, int position);
    }
}
