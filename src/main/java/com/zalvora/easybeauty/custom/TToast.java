package com.zalvora.easybeauty.custom;

import android.content.Context;
import android.widget.Toast;

/**
 * The one toast the app keeps on screen: a new message replaces the shown one, and leaving a
 * screen (back) takes it away with the screen.
 */
public class TToast {
    private static Toast sToast;

    private TToast() {
    }

    public static void show(Context context, String message) {
        cancleToast();
        sToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void cancleToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
