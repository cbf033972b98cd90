/*
 * Shows a countdown as separate hour, minute and second labels, ticking once per second on the
 * view's message queue until it reaches zero. setTime stores the seconds and start posts the
 * single runnable. Each run redraws the labels, decrements mSeconds and reposts after 1000 ms. At
 * zero it clears mRunning, calls the Callback and stops. Detach removes the pending tick and
 * attach reposts it while running, so the count pauses while the view is detached.
 */
package com.base.zalvora.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

public class TimeCountView extends LinearLayout {
    @BindView(R.id.limitHour)
    TextView limitHour;
    @BindView(R.id.limitMinute)
    TextView limitMinute;
    @BindView(R.id.limitSecond)
    TextView limitSecond;
    Unbinder unbinder;
    long mSeconds;
    Callback callback;
    private boolean mRunning;

    public TimeCountView(Context context) {
        this(context, null, 0);
    }

    public TimeCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.widget_time_count_old_view, this);
        unbinder = ButterKnife.bind(this, view);

    }

    public void setTime(long seconds) {
        this.mSeconds = seconds;
    }

    public void start() {
        removeCallbacks(runnable);
        // Cleared again when the count hits zero, so a later reattach does not restart a finished
        // counter.
        mRunning = true;
        post(runnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            removeCallbacks(runnable);
            post(runnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        removeCallbacks(runnable);
        unbinder.unbind();
    }

    Runnable  runnable = new Runnable() {
        @Override
        public void run() {
            // A start with zero or less calls finish on the first tick without touching the
            // labels.
            if (mSeconds<=0){
                mRunning = false;
                if (callback!=null){
                    callback.finish();
                }
            } else {
                String[] strings = coputeTime(mSeconds);
                limitHour.setText(strings[0]);
                limitMinute.setText(strings[1]);
                limitSecond.setText(strings[2]);
                --mSeconds;
                postDelayed(this,1000);
            }
        }
    };
    /**
     * There is no day split, so hours keep growing: 90061 seconds gives "25","01","01".
     */
    public String[] coputeTime(long seconds){
        String[] strings =new String[3];
        long s=seconds%60;
        long min=seconds/60;
        long m=min%60;
        long h=min/60;
        strings[0]=String.format("%02d",h);
        strings[1]=String.format("%02d",m);
        strings[2]=String.format("%02d",s);

        return strings;
    }

    /**
     * finish runs on the UI thread from the posted tick, each time a started count reaches zero.
     */
    public interface Callback {
        void finish();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
