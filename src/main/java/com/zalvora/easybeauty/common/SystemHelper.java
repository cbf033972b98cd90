/*
 * Builds the display options for the universal-image-loader library, once plain and once with
 * rounded corners. Both keep decoded images in the memory cache and the disk cache, honour the
 * EXIF orientation of photos and decode to RGB_565.
 */
package com.zalvora.easybeauty.common;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Display options for universal-image-loader.
 */
public class SystemHelper {

    /**
     * Holds only static factories, so it is never instantiated.
     */
    private SystemHelper() {
    }

    public static DisplayImageOptions getDisplayImageOptions() {
        // RGB_565 uses two bytes per pixel and drops alpha, so transparent parts of an image lose
        // their transparency.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Same as getDisplayImageOptions, with the corners rounded by the given radius in pixels.
     */
    public static DisplayImageOptions getRoundedBitmapDisplayImageOptions(int cornerRadiusPixels) {
        // These are the same options as the plain set plus a RoundedBitmapDisplayer, which rounds
        // the corners when the bitmap is shown.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPixels))
                .build();
    }
}
