/*
 * Feeds an AdapterView with recommended goods. onRefresh replaces the held list and notifies the
 * view. getView inflates the item layout only when no recycled row is offered and caches its three
 * child views in a ViewHolder stored as the row tag. Each row shows the goods image loaded by
 * Glide, the name, and the promotion price prefixed by ShopHelper's currency symbol.
 */
package com.zalvora.easybeauty.ui.goodsdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.goods.commendlist.CommendBean;
import com.zalvora.easybeauty.common.ShopHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RecommendedProductsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Owned by the adapter: refreshes copy into this list rather than keeping the caller's list.
     */
    List<CommendBean> mCommendBeans;

    public RecommendedProductsAdapter(Context context) {
        this.mContext = context;
        mCommendBeans = new ArrayList<>();
    }

    public void onRefresh(List<CommendBean> datas) {
        // A null argument is ignored and leaves the current rows. An empty list clears them.
        if (datas == null) {
            return;
        }
        mCommendBeans.clear();
        mCommendBeans.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCommendBeans.size();
    }

    @Override
    public CommendBean getItem(int position) {
        return mCommendBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is refreshed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_goods_detail_recommended_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommendBean item = getItem(position);

        // A recycled row's ImageView gets a new Glide request, which replaces the load still
        // pending from its previous item.
        Glide.with(mContext).load(item.getGoods_image_url()).into(holder.mIvRecommendedImg);
        holder.mTvRecommendedName.setText(item.getGoods_name());
        // For example, a symbol of "¥" and a price of "99.00" display as "¥99.00".
        holder.mTvRecommendedPrice.setText(ShopHelper.getSymbol() + item.getGoods_promotion_price());

        return convertView;
    }

    static class ViewHolder {
        ImageView mIvRecommendedImg;
        TextView mTvRecommendedName;
        TextView mTvRecommendedPrice;

        ViewHolder(View convertView) {
            mIvRecommendedImg = convertView.findViewById(R.id.iv_recommended_img);
            mTvRecommendedName = convertView.findViewById(R.id.tv_recommended_name);
            mTvRecommendedPrice = convertView.findViewById(R.id.tv_recommended_price);
        }
    }
}
