/*
 * Binds JSON navigation entries to a round image with a caption below it. Each field prefers its
 * nav-prefixed key and falls back to another key when that one is empty. Tapping the image or the
 * caption sends the entry's type, id and title to one shared click handler.
 */
package com.zalvora.easybeauty.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.track.Statistics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class CircleImageViewAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    Statistics.TrackCallback  trackCallback;
    public void setTrackCallback(Statistics.TrackCallback trackCallback) {
        this.trackCallback = trackCallback;
    }
    public CircleImageViewAdapter(List<JSONObject> data) {
        super(R.layout.view_circle_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {
        // The key is chosen before the read, so an entry with an empty nav_image loads its image
        // value instead.
        ShopHelper.loadImage(mContext, ((ImageView)helper.getView(R.id.image)),
                item.optString(ShopHelper.isEmpty(item.optString("nav_image")) ? "image":"nav_image"));
        helper.setText(R.id.text, item.optString(ShopHelper.isEmpty(item.optString("nav_title")) ? "image_title" :"nav_title"));
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Each of the three values falls back on its own, so nav_type can be paired with
                // data when item_id is empty.
                ShopHelper.globalClick(mContext,item.optString(ShopHelper.isEmpty(item.optString("nav_type"))?"type":"nav_type"),
                        item.optString(ShopHelper.isEmpty(item.optString("item_id"))?"data":"item_id"),
                        item.optString(ShopHelper.isEmpty(item.optString("nav_title")) ? "image_title" :"nav_title"));
            }
        };
        // The image and the caption share one listener, so both behave alike.
        helper.setOnClickListener(R.id.image,onClickListener);
        helper.setOnClickListener(R.id.text,onClickListener);
        LinearLayout.LayoutParams imageParams =
                (LinearLayout.LayoutParams)helper.getView(R.id.image).getLayoutParams();
        LinearLayout.LayoutParams textParams =
                (LinearLayout.LayoutParams)helper.getView(R.id.text).getLayoutParams();
    }
}
