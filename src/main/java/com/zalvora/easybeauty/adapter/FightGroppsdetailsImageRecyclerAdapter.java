/*
 * Shows the members of a group buy as a horizontal row of avatars. The adapter reads the bean list
 * it was given directly, so changes to that list appear once the host notifies the adapter. Each
 * bind loads one avatar with Glide and shows the opener badge only on the first position.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.PintuanDetailBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Avatars of the members in a group buy. The first one opened the group and carries the badge.
 */
public class FightGroppsdetailsImageRecyclerAdapter extends RecyclerView.Adapter<FightGroppsdetailsImageRecyclerAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and as the Glide context for loading avatars.
     */
    private Context context;
    private ArrayList<PintuanDetailBean> beans;

    /**
     * The list is kept by reference and must not be null.
     */
    public FightGroppsdetailsImageRecyclerAdapter(Context context, ArrayList<PintuanDetailBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView's layout params
        // apply.
        View view = LayoutInflater.from(context).inflate(R.layout.fightgroupdetails_image_recyout_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide reuses the target view, so a recycled holder gets the new avatar in place of the
        // old one.
        Glide.with(context).load(beans.get(position).getAvatar()).into(holder.iv_fight_image);
        // Both branches are set because a recycled holder may carry the badge from position 0.
        holder.iv_tuan.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Holds the avatar image and the badge image of one cell.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_fight_image;
        ImageView iv_tuan;

        ViewHolder(View view) {
            super(view);
            iv_fight_image = (ImageView) view.findViewById(R.id.iv_fight_image);
            iv_tuan = (ImageView) view.findViewById(R.id.iv_tuan);
        }
    }
}
