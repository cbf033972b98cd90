/*
 * Wraps android.util.Log. String.valueOf turns a null message into the text "null", so Log is
 * never handed a null.
 */
package com.zalvora.easybeauty.common;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class LogHelper {

    private LogHelper() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
