/*
 * Shows order goods as RecyclerView rows, each showing one product image that Glide loads from the
 * item's image URL. The list given to the constructor is held by reference and drives both the row
 * count and binding. A tap on an image is forwarded to the listener set with
 * setOnItemClickeListener.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.OrderGoodsList;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.ViewHolder> {

    private ArrayList<OrderGoodsList> beans;

    private Context context;


    private OnItemClickListener listener;

    public void setOnItemClickeListener(OnItemClickListener listener){
        this.listener=listener;
    }

    public OrderGoodsAdapter(Context context, ArrayList<OrderGoodsList> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_goods_recyout_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final OrderGoodsList goodsList = beans.get(position);

        // Glide replaces any earlier request on the same ImageView, so a recycled holder does not
        // keep showing the previous row's picture.
        Glide.with(context).load(goodsList.getGoods_image()).into(holder.ImageViewImagePic01);

        // The listener is dereferenced without a check. setOnItemClickeListener must therefore be
        // called before the user can tap an image.
        holder.ImageViewImagePic01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(1);
            }
        });

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ImageViewImagePic01)
        ImageView ImageViewImagePic01;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public  interface OnItemClickListener {
        void onClick(int position);
    }
}
