/*
 * Loads banner images: the banner asks createImageView for each slide's view, then displayImage
 * fills that view with Glide from whatever path object the banner holds.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        //Glide 加载图片简单用法
        Glide.with(context).load(path).into(imageView);
    }

    //提供createImageView 方法，如果不用可以不重写这个方法，主要是方便自定义ImageView的创建
    @Override
    public ImageView createImageView(Context context) {
        RoundedImageView roundedImageView = new RoundedImageView(context);
        // Every slide view gets the same rounded corners, so corner changes are made only here.
        roundedImageView.setCornerRadius(15);
        return roundedImageView;
    }
}
