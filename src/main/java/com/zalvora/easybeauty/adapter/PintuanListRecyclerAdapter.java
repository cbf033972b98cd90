/*
 * Lists PintuanBean items in a RecyclerView. Each row shows an image, the name, the pintuan price,
 * the goods price struck through, and the minimum member count. Tapping a row opens
 * GoodsDetailsActivity for that item's goods id. The list passed to the constructor is held by
 * reference, and the row views are bound through ButterKnife in the ViewHolder.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.PintuanBean;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.ui.type.GoodsDetailsActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PintuanListRecyclerAdapter extends RecyclerView.Adapter<PintuanListRecyclerAdapter.ViewHolder> {

    private ArrayList<PintuanBean> beans;

    private Context context;


    private PintuanListRecyclerAdapter.OnItemClickListener listener;

    public void setOnItemClickeListener(PintuanListRecyclerAdapter.OnItemClickListener listener){
        this.listener=listener;
    }

    public PintuanListRecyclerAdapter(Context context, ArrayList<PintuanBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public PintuanListRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pintuan_lsit_item, parent, false);
        return new PintuanListRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PintuanListRecyclerAdapter.ViewHolder holder, final int position) {
        // listBean is final so the click listener can capture it. The listener is replaced on
        // every bind, so a recycled holder always opens the goods of the row it currently shows.
        final PintuanBean listBean = beans.get(position);

        Glide.with(context).load(listBean.getGoods_image_url()).into(holder.iv_fight_image);
        holder.tv_fight_name.setText(listBean.getGoods_name());
        // The text is the symbol from ShopHelper joined to the raw value with no formatting. A
        // price of 9.9 reads as the symbol followed directly by 9.9.
        holder.tv_fight_price.setText(ShopHelper.getSymbol()+listBean.getPintuan_price());
        holder.tv_pople_num.setText(ShopHelper.getSymbol()+listBean.getGoods_price());
        //中间加一条中划线
        holder.tv_pople_num.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The minimum count is joined to the suffix, so a min_num of 3 displays 3人团.
        holder.tv_button1.setText(listBean.getMin_num()+"人团");


        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is put under the key goods_id with whatever type getGoods_id returns. The
                // receiving screen must read it with the same key and type.
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("goods_id",listBean.getGoods_id());
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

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
        @BindView(R.id.content)
        RelativeLayout content;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public  interface OnItemClickListener {
        void onClick(int goods_id,int send_id,int position);
    }
}
