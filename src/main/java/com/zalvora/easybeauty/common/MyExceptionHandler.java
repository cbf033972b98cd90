package com.zalvora.easybeauty.common;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * The process's crash handler: logs an uncaught exception with the screen that was last in front
 * (setContext), then hands it on to the handler the process had before.
 */
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "MyExceptionHandler";
    private static final MyExceptionHandler instance = new MyExceptionHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;
    private WeakReference<Context> context;

    private MyExceptionHandler() {
    }

    public static MyExceptionHandler getInstance() {
        return instance;
    }

    public void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setContext(Context context) {
        this.context = new WeakReference<Context>(context);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Context c = context == null ? null : context.get();
        Log.e(TAG, "uncaught in " + (c == null ? "-" : c.getClass().getName()) + " on thread " + thread.getName(), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
