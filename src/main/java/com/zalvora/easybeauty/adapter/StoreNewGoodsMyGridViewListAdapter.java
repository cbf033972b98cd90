/*
 * Backs a grid of goods cards: the caller supplies a goods list and an adapter-wide type, and
 * getView fills a recycled card per row with name, price, image and promotion tags. The type
 * decides how each item's promotion type is read: as names when it is 1, or as numeric codes
 * otherwise. Tags are built in code by createActivityTags and added to a row container, which is
 * emptied on every bind. Tapping a card's image opens the goods detail screen for that item's id.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.GoodsList;
import com.zalvora.easybeauty.common.AnimateFirstDisplayListener;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.SystemHelper;
import com.zalvora.easybeauty.ui.type.GoodsDetailsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class StoreNewGoodsMyGridViewListAdapter extends BaseAdapter {
    /**
     * Shared image loader instance; every row's image is loaded through it with the same display
     * options and first-display listener.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = SystemHelper
            .getDisplayImageOptions();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<GoodsList> goodsDatas;
    /**
     * Picks which promotion mapping getView uses; it is set together with the list and applies to
     * every row.
     */
    private int type;

    public StoreNewGoodsMyGridViewListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A list that has not been set counts as empty, so the grid asks for no rows until
        // setGoodsList is called.
        return this.goodsDatas == null ? 0 : this.goodsDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return this.goodsDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<GoodsList> getGoodsList() {
        return this.goodsDatas;
    }

    /**
     * Only swaps the list and the type; the grid redraws only after the caller calls
     * notifyDataSetChanged on this adapter.
     */
    public void setGoodsList(ArrayList<GoodsList> sublists,int type) {
        this.type = type;
        this.goodsDatas = sublists;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches child lookups once per new cell; recycled cells reuse the ViewHolder
        // stored in their tag.
        if (view == null) {
            view = inflater.inflate(R.layout.tab_home_item_goods_gridview_new_item, null);

            holder = new ViewHolder();
            holder.ImageViewImagePic01 = (ImageView) view
                    .findViewById(R.id.ImageViewImagePic01);
            holder.TextViewTitle = (TextView) view
                    .findViewById(R.id.TextViewTitle);
            holder.TextViewPrice = (TextView) view
                    .findViewById(R.id.TextViewPrice);
            holder.TextViewTitle2 = (TextView) view
                    .findViewById(R.id.TextViewTitle2);
            holder.ll_now = (LinearLayout) view
                    .findViewById(R.id.ll_now);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        GoodsList goodsData = goodsDatas.get(position);

        holder.TextViewTitle.setText(goodsData.getGoods_name());
        // The price is the shop's currency symbol followed by the item's price text, e.g. the
        // symbol then "12.50".
        holder.TextViewPrice.setText(ShopHelper.getSymbol()
                + goodsData.getGoods_price());
        // The second title is hidden on every bind, so it never shows in this grid.
        holder.TextViewTitle2.setVisibility(View.GONE);

        if (holder.ll_now != null) {
            // A recycled cell still holds the previous item's tags, so they are cleared before
            // this item's tags are added.
            holder.ll_now.removeAllViews();
        }

        // Type 1 lists carry named promotion types, other lists numeric codes
        if (type == 1) {
            // A value that matches no case adds no promotion tag.
            switch (goodsData.getPromotion_type()) {
                case "xianshi":
                    holder.ll_now.addView(createActivityTags(context, "限时折扣"));
                    break;
                case "spike":
                    holder.ll_now.addView(createActivityTags(context, "秒杀"));
                    break;
                case "groupbuy":
                    holder.ll_now.addView(createActivityTags(context, "团购"));
                    break;
                case "flash":
                    holder.ll_now.addView(createActivityTags(context, "闪购"));
                    break;
                case "platform_spike":
                    holder.ll_now.addView(createActivityTags(context, "限时购"));
                    break;
                case "sole":
                    holder.ll_now.addView(createActivityTags(context, "手机专享"));
                    break;
            }
        } else {
            // Codes 5 and 3 produce the same label here, and code 1 gives the same label as
            // "groupbuy" in the named mapping.
            switch (goodsData.getPromotion_type()) {
                case "2":
                    holder.ll_now.addView(createActivityTags(context, "限时折扣"));
                    break;
                case "5":
                    holder.ll_now.addView(createActivityTags(context, "限时购"));
                    break;
                case "1":
                    holder.ll_now.addView(createActivityTags(context, "团购"));
                    break;
                case "4":
                    holder.ll_now.addView(createActivityTags(context, "闪购"));
                    break;
                case "3":
                    holder.ll_now.addView(createActivityTags(context, "限时购"));
                    break;
            }
        }


        // Added after the promotion tag, so a row shows at most two tags, in that order.
        if (TextUtils.equals(goodsData.getMansong(), "true")) {
            holder.ll_now.addView(createActivityTags(context, "满即送"));
        }


        // The image loads asynchronously into the recycled ImageView using the shared options.
        imageLoader.displayImage(goodsData.getGoods_image_url(),
                holder.ImageViewImagePic01, options, animateFirstListener);

        // Sets a fresh listener on every bind, replacing the old one, so a recycled cell opens the
        // goods it shows now.
        OnImageViewClick(holder.ImageViewImagePic01, "goods",
                goodsData.getGoods_id());
        return view;
    }

    /**
     * Builds one tag view: a wrap-content TextView with a 5-pixel left margin, the button
     * background, centred text and the shop colour.
     */
    TextView createActivityTags(Context context, String activityName) {
        TextView tvActivity = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 0, 0, 0);
        tvActivity.setLayoutParams(layoutParams);
        tvActivity.setBackgroundResource(R.drawable.pintuan_btn_sure);
        tvActivity.setPadding(5, 3, 5, 3);
        // The text is 10dp. The margin and padding above are raw pixels.
        tvActivity.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        tvActivity.setGravity(Gravity.CENTER);
        tvActivity.setText(activityName);
        tvActivity.setTextColor(ContextCompat.getColor(context, R.color.shop_nc_tong));
        return tvActivity;
    }

    /**
     * Only the "goods" type does anything: it starts GoodsDetailsActivity from the adapter's
     * context with the id under the "goods_id" extra; any other type leaves the click with no
     * effect.
     */
    public void OnImageViewClick(View v, final String type,
                                 final String goodsId) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("goods")) {
                    Intent intent = new Intent(context,
                            GoodsDetailsActivity.class);
                    intent.putExtra("goods_id", goodsId);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Holds one cell's child views so getView skips findViewById on recycled cells; stored as the
     * cell view's tag.
     */
    class ViewHolder {
        ImageView ImageViewImagePic01;
        TextView TextViewTitle;
        TextView TextViewPrice;
        TextView TextViewTitle2;
        LinearLayout ll_now;
    }
}
