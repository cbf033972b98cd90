/*
 * Shows a list of HomeGoodsList entries as rows with an image, name, ad text and a promotion price
 * prefixed by the shop currency symbol. Tapping a row's image opens the goods detail screen and
 * may report a tracking event. onBindViewHolder always passes the type "goods" to
 * OnImageViewClick, so only that branch is reached from this adapter's own binding. The other
 * branches send keyword, special, url, lottery, cross channel, goods class and cmsspecial targets
 * to their screens. The click listener reads trackCallback and ifContain when the tap happens, not
 * when the row is bound, so their setters take effect on the next tap.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.HomeGoodsList;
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

public class Home1ItemListAdapter extends RecyclerView.Adapter<Home1ItemListAdapter.ViewHolder> {

    /**
     * This context inflates rows, drives Glide and starts every target activity, so it must be
     * able to call startActivity without extra intent flags.
     */
    private Context context;
    /**
     * The list is kept by reference: getItemCount and onBindViewHolder read it directly, so
     * changes to it need a notify call on the adapter before the rows match.
     */
    private ArrayList<HomeGoodsList> beans;
    private Home1ItemListAdapter.OnItemClickListener listener;
    /**
     * When this is null, goods taps still open the detail screen but no tracking event is sent.
     */
    private Statistics.TrackCallback trackCallback;
    /**
     * When true, goods taps send the long tracking event with product fields; the default false
     * sends only the promotion id and name.
     */
    private boolean ifContain = false;


    public Home1ItemListAdapter(Context context, ArrayList<HomeGoodsList> beans) {
        this.context = context;
        this.beans = beans;
    }

    public void setOnItemClickeListener( Home1ItemListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setTrackCallback(Statistics.TrackCallback trackCallback) {
        this.trackCallback = trackCallback;
    }

    public void setIfContain(boolean ifContain) {
        this.ifContain = ifContain;
    }

    @Override
    public Home1ItemListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_home_item_home1_item_recyout_item, parent, false);
        return new Home1ItemListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Home1ItemListAdapter.ViewHolder holder, int position) {
        // The position comes from RecyclerView and is always below getItemCount, so it indexes
        // beans directly.
        HomeGoodsList goods = beans.get(position);
            // Glide ties the request to the target view, so a recycled holder's earlier load is
            // replaced by this one.
            Glide.with(context).load(goods.getGoods_image()).into(holder.ImageViewImagePic01);
            holder.tv_goods_name.setText(goods.getGoods_name());
            holder.tv_goods_ad.setText(goods.getGoods_ad());
            // The price text is the symbol followed by the raw price string, for example a symbol
            // S and price 12.50 give S12.50.
            holder.tv_goods_promotion_price.setText(ShopHelper.getSymbol()+goods.getGoods_promotion_price());
        // The listener is set again on every bind so a recycled image opens the goods of its
        // current position. Because data and title are the goods id and name, the promotion fields
        // in the tracking event equal the product id and name.
        OnImageViewClick(holder.ImageViewImagePic01,"goods",goods.getGoods_id(),goods.getGoods_name(),goods);
    }



    /**
     * Replaces the view's click listener with one that picks a target screen from type. The
     * meaning of data depends on the type: a search keyword, special id, goods id, url, lottery
     * data, class b_id or cmsspecial id. title and goods are read only by the goods tracking. A
     * type matching no branch makes the tap do nothing, and a null type throws at the first equals
     * call when tapped.
     */
    public void OnImageViewClick(View ImageViewImagePic01, final String type, final  String data, final String title,final HomeGoodsList goods){
        ImageViewImagePic01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("keyword")) {
                    Intent intent = new Intent(context, GoodsListFragmentManager.class);
                    // The keyword is passed both as the search term and as the gc_name extra.
                    intent.putExtra("keyword", data);
                    intent.putExtra("gc_name", data);
                    context.startActivity(intent);
                } else if (type.equals("special")) {
                    Intent intent = new Intent(context, SpecialActivity.class);
                    intent.putExtra("special_id", data);
                    context.startActivity(intent);
                } else if (type.equals("goods")) {
                    Intent intent = new Intent(context, GoodsDetailsActivity.class);
                    intent.putExtra("goods_id", data);
                    context.startActivity(intent);
                    // Tracking runs after startActivity is called, and only when a callback was
                    // set.
                    if (trackCallback != null) {
                        if (ifContain) {
                            // The long event has the product id in both prodID_var and
                            // prodSKU_var, and empty strings for category and store.
                            trackCallback.track(Statistics.Instance.params()
                                            .add("promoID_var", data)
                                            .add("promoName_var",title)
                                            .add("prodID_var",goods.getGoods_id())
                                            .add("prodName_var",goods.getGoods_name())
                                            .add("prodCategory_var","")
                                            .add("prodSKU_var",goods.getGoods_id())
                                            .add("storeID_var","")
                                            .get()
                            );
                        } else {

                            trackCallback.track(Statistics.Instance.params()
                                    .add("promoID_var", data)
                                    .add("promoName_var",title)
                                    .get());
                        }

                    }
                } else if (type.equals("url")) {
                    // Url targets are opened through ShopHelper.showUrl instead of an intent built
                    // here.
                    ShopHelper.showUrl(context, data);
                } else if (type.equals("lottery")) {
                    Intent intent = new Intent(context, LotteryWebActivity.class);
                    intent.putExtra("data", data);
                    context.startActivity(intent);
                } else if (type.equals("cross_channel")) {
                    Intent intent = new Intent(context, CrossSpecialActivity.class);
                    // The cross_channel target carries no extras, so data is ignored for this
                    // type.
                    context.startActivity(intent);
                } else if ("goods_class".equals(type)) {
                    Intent intent = new Intent(context, GoodsListFragmentManager.class);
                    intent.putExtra("b_id", data);
                    context.startActivity(intent);
                } else if ("cmsspecial".equals(type)) {
                    Intent intent = new Intent(context, CrossChannelActivity.class);
                    intent.putExtra("id", data);
                    context.startActivity(intent);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // beans must be non-null; its size drives the row count.
        return beans.size();
    }

    /**
     * Looks up the four views once per inflated row, so each bind only sets their contents.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder {


        ImageView ImageViewImagePic01;
        TextView tv_goods_name;
        TextView tv_goods_ad;
        TextView tv_goods_promotion_price;


        ViewHolder(View view) {
            super(view);
            ImageViewImagePic01 = (ImageView) view.findViewById(R.id.ImageViewImagePic01);
            tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            tv_goods_ad = (TextView) view.findViewById(R.id.tv_goods_ad);
            tv_goods_promotion_price = (TextView) view.findViewById(R.id.tv_goods_promotion_price);
        }
    }

    public interface OnItemClickListener {
        void onClick(int class_id, int b_id, int sc_id);
    }
}
