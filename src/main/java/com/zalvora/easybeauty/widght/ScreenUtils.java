/*
 * Reads the current display size in pixels from the window service's default display, building a
 * fresh DisplayMetrics on each call.
 */
package com.zalvora.easybeauty.widght;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
   public static int getScreenWidth(Context cont){
        WindowManager wm = (WindowManager) cont.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the object it is given rather than returning one, which is why an empty
        // DisplayMetrics is created first.
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
  public static int getScreenHeight(Context cont){
        WindowManager wm = (WindowManager) cont.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
