/*
 * Binds each Home3Data into the view_home3_item layout for a BaseQuickAdapter list. The image is
 * loaded into the picture view, and the two caption views get their text but are kept hidden.
 * Tapping the picture passes the item's type and data to ShopHelper.globalClick.
 */
package com.zalvora.easybeauty.adapter;

import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.Home3Data;
import com.zalvora.easybeauty.common.ShopHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ViewHome3Adapter extends BaseQuickAdapter<Home3Data, BaseViewHolder> {
    public ViewHome3Adapter(List<Home3Data> data) {
        super(R.layout.view_home3_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Home3Data item) {
        ImageView imgView = helper.getView(R.id.ImageViewImagePic01);
        ShopHelper.loadImage(mContext, imgView, item.getImage());
        // tv_top ends up GONE in both branches. A non-empty title is still written into it, so the
        // hidden view holds the current item's text.
        if (ShopHelper.isEmpty(item.getImage_title())) {
            helper.getView(R.id.tv_top).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_top).setVisibility(View.GONE);//暂时不显示
            helper.setText(R.id.tv_top, item.getImage_title());
        }
        if (ShopHelper.isEmpty(item.getImage_alt())) {
            helper.getView(R.id.tv_bottom).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_bottom).setVisibility(View.GONE);//暂时不显示
            helper.setText(R.id.tv_bottom, item.getImage_alt());
        }
        // The listener captures this call's item, so every convert gives a recycled holder a new
        // listener bound to its new item.
        helper.setOnClickListener(R.id.ImageViewImagePic01, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(mContext, item.getType(), item.getData());
            }
        });
    }
}
