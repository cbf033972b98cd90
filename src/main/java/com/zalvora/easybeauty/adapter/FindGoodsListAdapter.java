/*
 * Shows goods from FindDetailsGoodsImageBean items, each row with a Glide-loaded image, a title
 * and a price prefixed with the shop's currency symbol. Tapping the image opens the goods page
 * through ShopHelper, but only when the item has a goods id. The adapter keeps the caller's list
 * by reference, so changes to that list show up only after the caller notifies the adapter.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.FindDetailsGoodsImageBean;
import com.zalvora.easybeauty.common.ShopHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class FindGoodsListAdapter extends RecyclerView.Adapter<FindGoodsListAdapter.ViewHolder> {
    private OnItemClickListener listener;
    private Context context;
    private ArrayList<FindDetailsGoodsImageBean> beans;

    public void setOnItemClickeListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public FindGoodsListAdapter(Context context,ArrayList<FindDetailsGoodsImageBean> beans){
        this.context = context;
        this.beans = beans;
    }

    @Override
    public FindGoodsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.find_goodslist_recyout_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FindGoodsListAdapter.ViewHolder holder, int position) {
        final FindDetailsGoodsImageBean listBean = beans.get(position);
        // Glide shows a placeholder drawable while loading and a default goods drawable if loading
        // fails; DiskCacheStrategy.ALL caches both the source and the resized image.
        Glide.with(context).load(listBean.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.gc_goods_default).placeholder(R.drawable.default_ptr_rotate).into(holder.ImageViewImagePic01);
        holder.tv_goods_name.setText(listBean.getTitle());
        // The price is the symbol joined to the raw price string, so symbol "¥" and price "59.00"
        // give "¥59.00".
        holder.tv_goods_promotion_price.setText(ShopHelper.getSymbol() + listBean.getPrice());
        holder.ImageViewImagePic01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For an item with an empty goods id, the tap does nothing.
                if (!ShopHelper.isEmpty(listBean.getGoods_id())) {
                    ShopHelper.showGoods(context, listBean.getGoods_id());
                }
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
        @BindView(R.id.tv_goods_name)
        TextView tv_goods_name;
        @BindView(R.id.tv_goods_promotion_price)
        TextView tv_goods_promotion_price;
        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the three annotated fields through the matching ViewBinding
            // class, so the layout must contain all three ids.
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener{
        public void onClick(int currentCheckPosition, int checkPosition, int postion);
    }
}
