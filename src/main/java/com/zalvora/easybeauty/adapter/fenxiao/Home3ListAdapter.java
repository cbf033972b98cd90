/*
 * Shows home promo images with optional top and bottom captions, using one of two row layouts
 * chosen once through the constructor's type. Binding loads the image with Glide and hides any
 * caption whose text is empty. It also sets a click handler that routes by the entry's type string
 * to a goods list, a special page, goods details, a URL, a lottery page or a cross-channel screen.
 * After routing, the handler reports the click through the optional track callback. Row views are
 * found through Butter Knife in the ViewHolder.
 */
package com.zalvora.easybeauty.adapter.fenxiao;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.Home3Data;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.track.Statistics;
import com.zalvora.easybeauty.ui.home.CrossChannelActivity;
import com.zalvora.easybeauty.ui.home.CrossSpecialActivity;
import com.zalvora.easybeauty.ui.home.LotteryWebActivity;
import com.zalvora.easybeauty.ui.home.SpecialActivity;
import com.zalvora.easybeauty.ui.type.GoodsDetailsActivity;
import com.zalvora.easybeauty.ui.type.GoodsListFragmentManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Home3ListAdapter extends RecyclerView.Adapter<Home3ListAdapter.ViewHolder> {
    private Context context;
    private OnItemClickListener listener;
    private Statistics.TrackCallback trackCallback;
    private ArrayList<Home3Data> beans;
    /**
     * 0 selects the original row layout; any other value selects the new one.
     */
    private int type = 0;

    public Home3ListAdapter(Context context, ArrayList<Home3Data> beans, int type) {
        this.context = context;
        this.beans = beans;
        this.type = type;
    }

    public void setOnItemClickeListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public void setTrackCallback(Statistics.TrackCallback trackCallback){
        this.trackCallback = trackCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType is ignored, so every row in one adapter uses the same layout.
        if (type == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.tab_home_item_home3_recyout_item, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.tab_home_item_home3_new_recyout_item, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Home3Data home3Data = beans.get(position);
        Glide.with(context).load(home3Data.getImage()).into(holder.ImageViewImagePic01);
        // getImage_title must be non-null, since equals is called on it; visibility is set in both
        // branches so a recycled holder is reset.
        if (home3Data.getImage_title().equals("")) {
            holder.tv_top.setVisibility(View.GONE);
        } else {
            holder.tv_top.setVisibility(View.VISIBLE);
            holder.tv_top.setText(home3Data.getImage_title());
        }
        if (home3Data.getImage_alt().equals("")) {
            holder.tv_bottom.setVisibility(View.GONE);
        } else {
            holder.tv_bottom.setVisibility(View.VISIBLE);
            holder.tv_bottom.setText(home3Data.getImage_alt());
        }
        // A new listener replaces the old one on each bind, so a recycled image view acts only for
        // its current entry.
        OnImageViewClick(holder.ImageViewImagePic01, home3Data.getType(), home3Data.getData(), home3Data.getTitle(), position);
    }

    public void OnImageViewClick(final View view, final String type, final String data, final String title, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type must be non-null for these first checks, which call equals on it; an
                // unmatched type opens nothing but is still tracked below.
                if (type.equals("keyword")) {
                    Intent intent = new Intent(context, GoodsListFragmentManager.class);
                    intent.putExtra("keyword", data);
                    // The keyword route passes data as both the search keyword and the gc_name
                    // extra.
                    intent.putExtra("gc_name", data);
                    context.startActivity(intent);
                } else if (type.equals("special")) {
                    Intent intent = new Intent(context, SpecialActivity.class);
                    intent.putExtra("special_id", data);//ID
                    context.startActivity(intent);
                } else if (type.equals("goods")) {
                    Intent intent = new Intent(context, GoodsDetailsActivity.class);
                    intent.putExtra("goods_id", data);//ID
                    context.startActivity(intent);
                } else if (type.equals("url")) {
                    ShopHelper.showUrl(context, data);
                } else if (type.equals("lottery")) {
                    Intent intent = new Intent(context, LotteryWebActivity.class);
                    intent.putExtra("data", data);//ID
                    context.startActivity(intent);
                } else if (type.equals("cross_channel")) {
                    // cross_channel opens CrossSpecialActivity with no extras, while cmsspecial
                    // below opens CrossChannelActivity with the id.
                    Intent intent = new Intent(context, CrossSpecialActivity.class);
                    context.startActivity(intent);
                } else if("goods_class".equals(type)) {
                    Intent intent = new Intent(context, GoodsListFragmentManager.class);
                    intent.putExtra("b_id", data);
                    context.startActivity(intent);
                } else if ("cmsspecial".equals(type)) {
                    Intent intent = new Intent(context, CrossChannelActivity.class);
                    intent.putExtra("id", data);
                    context.startActivity(intent);
                }
                // Runs after the routing on every click, unmatched types included, but only when a
                // callback was set; position is the value captured at bind time.
                if(trackCallback!=null){
                    trackCallback.track(Statistics.Instance.params()
                            .add("promoID_var" ,data)
                            .add("promoName_var" ,title)
                            .add("position_var" ,position)
                            .get());
                }
            }
        });
    }


    public interface OnItemClickListener {
        void onClick(int HomeId, int type, int position);
    }

    @Override
    public int getItemCount() {
        // beans must be non-null. The constructor stores it without a check.
        return beans.size();
    }

    /**
     * Butter Knife fills the three fields from the inflated row, so both row layouts must contain
     * all three ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ImageViewImagePic01)
        ImageView ImageViewImagePic01;
        @BindView(R.id.tv_top)
        TextView tv_top;
        @BindView(R.id.tv_bottom)
        TextView tv_bottom;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
