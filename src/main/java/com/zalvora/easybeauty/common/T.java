/*
 * Shows short toasts, skipping the call when there is no context.
 */
package com.zalvora.easybeauty.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class T {

    private T() {
    }

    public static void showShort(Context context, String message) {
        // A null context makes the call do nothing instead of failing inside Toast.makeText.
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
