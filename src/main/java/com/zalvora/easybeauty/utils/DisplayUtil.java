/*
 * Reads the screen width in pixels and converts dp to pixels from the same display metrics.
 */
package com.zalvora.easybeauty.utils;

import android.content.Context;

public class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * Width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, int dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to nearest: 3dp at density 1.5 gives
        // 4.5 + 0.5, so 5.
        return (int) (dipValue * scale + 0.5f);
    }
}
