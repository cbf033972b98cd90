/*
 * Binds image entries to a picture tile. It loads the image and shows image_title above it and
 * image_alt below it, each only when non-empty. Tapping the picture hands the entry's type and
 * data to ShopHelper.globalClick.
 */
package com.zalvora.easybeauty.adapter;

import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class HomeViewHome3Adapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public HomeViewHome3Adapter(List<JSONObject> data) {
        super(R.layout.home_view_home3_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {
        ShopHelper.loadImage(mContext,(ImageView)helper.getView(R.id.ImageViewImagePic01),item.optString("image"));
        // Each caption is set GONE or VISIBLE on every bind because holders are reused. An empty
        // caption then takes no space.
        if (ShopHelper.isEmpty(item.optString("image_title"))){
            helper.getView(R.id.tv_top).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_top).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_top, item.optString("image_title"));
        }
        if (ShopHelper.isEmpty(item.optString("image_alt"))){
            helper.getView(R.id.tv_bottom).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_bottom).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_bottom, item.optString("image_alt"));
        }
        // The listener goes on the picture view rather than itemView, so only the image reacts to
        // taps.
        helper.setOnClickListener(R.id.ImageViewImagePic01, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(mContext,item.optString("type"),item.optString("data"));
            }
        });
    }
}
