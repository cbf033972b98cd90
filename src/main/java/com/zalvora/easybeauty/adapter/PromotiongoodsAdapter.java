/*
 * Shows a store's promoted goods in a RecyclerView, one row per GoodsList entry. Each bound row
 * loads the goods image with Glide and prints the shop's currency symbol followed by the price.
 * Tapping the image opens the goods detail screen for that goods id. When the list holds exactly
 * six items, the last row also shows a content area that opens the goods list for that item's
 * store id.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.zalvora.easybeauty.bean.GoodsList;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.ui.store.StoreGoodsListFragmentManager;
import com.zalvora.easybeauty.ui.type.GoodsDetailsActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 店铺推广商品item
 */
public class PromotiongoodsAdapter extends RecyclerView.Adapter<PromotiongoodsAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener listener;
    /**
     * The caller's list is kept by reference, and getItemCount and onBindViewHolder both read it
     * directly, so its current size bounds every position.
     */
    private ArrayList<GoodsList> beans;

    public void setOnItemClickeListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position, int type, int receivetype);
    }

    public PromotiongoodsAdapter(Context context, ArrayList<GoodsList> beans) {
        this.context = context;
        this.beans = beans;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ImageViewImagePic01)
        ImageView ImageViewImagePic01;
        @BindView(R.id.tv_privce)
        TextView tv_privce;
        @BindView(R.id.rl_centent)
        RelativeLayout rl_centent;

        /**
         * ButterKnife.bind fills the three annotated fields, so it must run here, before
         * onBindViewHolder touches any of them.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets the parent's layout params
        // while RecyclerView does the attaching itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.promotiong_recyout_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GoodsList listBean = beans.get(position);
        Glide.with(context).load(listBean.getGoods_image_url()).into(holder.ImageViewImagePic01);
        holder.tv_privce.setText(ShopHelper.getSymbol() + listBean.getGoods_price());
        // The image listener is set again on every bind, so a recycled holder opens the goods id
        // of the item it now shows, not an earlier one.
        OnImageViewClick(holder.ImageViewImagePic01, listBean.getGoods_id());

        // Example: with six items only position 5 meets size == position + 1, so only that row
        // shows the content area; with five or seven items every row hides it.
        if (beans.size() == 6 && beans.size() == position + 1) {
            holder.rl_centent.setVisibility(View.VISIBLE);
            holder.rl_centent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StoreGoodsListFragmentManager.class);
                    intent.putExtra("store_id", listBean.getStore_id());
                    context.startActivity(intent);
                }
            });
        } else {
            // Hiding the area here matters because a recycled holder that last showed the sixth
            // item would otherwise stay visible.
            holder.rl_centent.setVisibility(View.GONE);
        }
    }

    /**
     * 点击商品图片跳转商品详情
     */
    public void OnImageViewClick(View view, final String data){
        // The goods id is captured when the listener is set, so a tap uses the id of the item most
        // recently bound to this view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("goods_id", data);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

}
