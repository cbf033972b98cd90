/*
 * Binds brand JSONObjects into view_brand_item cells, showing brand_name and loading brand_pic
 * through ShopHelper.loadImage; tapping the picture opens the brand by its brand_id.
 */
package com.zalvora.easybeauty.adapter;

import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.track.Statistics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

/***
 * 品牌集合
 *
 */
public class BrandViewAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    Statistics.TrackCallback trackCallback;

    public BrandViewAdapter(List<JSONObject> datas) {
        super(R.layout.view_brand_item, datas);
    }

    public void setTrackCallback(Statistics.TrackCallback trackCallback) {
        this.trackCallback = trackCallback;
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {
        // optString yields an empty string for a missing key, so an item without brand_name shows
        // blank text and one without brand_id passes an empty id to showBrand.
        helper.setText(R.id.tvBrandName, item.optString("brand_name"));
        ImageView image = (ImageView) helper.getView(R.id.ivBrandPic);
        ShopHelper.loadImage(mContext, image, item.optString("brand_pic"));

        // The listener captures this item, so each rebound cell gets a new listener for its
        // current brand.
        helper.setOnClickListener(R.id.ivBrandPic, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopHelper.showBrand(mContext, item.optString("brand_id"));
            }
        });
    }
}
