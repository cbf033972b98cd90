/*
 * Shows a countdown of whole seconds as hours, minutes and seconds, plus a day count when at least
 * one day remains, ticking once per second on the view's own message queue. setTime stores the
 * remaining seconds and start posts the single runnable. Each run redraws the labels, decrements
 * mSeconds and reposts itself after 1000 ms. When the value reaches zero it clears mRunning, calls
 * the Callback and stops. Detach and attach stop and resume that chain, so the count pauses while
 * the view is detached.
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

public class TaskTimeCountView extends LinearLayout {
    @BindView(R.id.limitHour)
    TextView limitHour;
    @BindView(R.id.limitMinute)
    TextView limitMinute;
    @BindView(R.id.limitSecond)
    TextView limitSecond;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.limitDay)
    TextView limitDay;
    @BindView(R.id.dayLable)
    TextView dayLable;
    Unbinder unbinder;
    /**
     * Seconds still to show; each tick displays this value first and then subtracts one.
     */
    long mSeconds;
    Callback callback;
    /**
     * Set by start and cleared when the count reaches zero; onAttachedToWindow reads it to decide
     * whether to restart the tick chain that detach removed.
     */
    private boolean mRunning;

    public TaskTimeCountView(Context context) {
        this(context, null, 0);
    }

    public TaskTimeCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskTimeCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.widget_task_time_count_view, this);
        // ButterKnife finds the TaskTimeCountView_ViewBinding class and fills the annotated fields
        // from the inflated layout; the returned Unbinder is kept for finalize.
        unbinder = ButterKnife.bind(this, view);

    }

    /**
     * This only stores the value; nothing is shown until a tick reads it, and a running count
     * picks up the new value on its next tick.
     */
    public void setTime(long seconds) {
        this.mSeconds = seconds;
    }

    public void start() {
        // Removing any pending post first keeps a single tick chain, so calling start twice does
        // not make the count drop two seconds per second.
        removeCallbacks(runnable);
        mRunning = true;
        post(runnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            // Detach removed the pending tick, so a running count resumes here from the unchanged
            // mSeconds and does not catch up for the time spent detached.
            removeCallbacks(runnable);
            post(runnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

   public void setTextTitle(String titleText){
        title.setText(titleText);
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
            // A start with zero or less ends on the first tick: no label is updated, nothing is
            // reposted, and the labels keep what the previous tick set.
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
                // The day views are hidden once fewer than 86400 seconds remain, and hours stay in
                // 0 to 23 because the days are split off.
                int day=Integer.parseInt(strings[3]);
               if (day>0){
                   dayLable.setVisibility(VISIBLE);
                   limitDay.setVisibility(VISIBLE);
                   limitDay.setText(strings[3]);
               }else {
                   dayLable.setVisibility(GONE);
                   limitDay.setVisibility(GONE);
               }
                --mSeconds;
                postDelayed(this,1000);
            }
        }
    };

    /**
     * Returns hours (0 to 23), minutes and seconds, each zero-padded to two digits, then the
     * unpadded day count; for example, 90061 gives 1 second, 1501 minutes, 1 minute, 25 hours, 1
     * hour and 1 day, so the result is "01","01","01","1".
     */
    public String[] coputeTime(long seconds){
        String[] strings =new String[4];
        long s=seconds%60;
        long min=seconds/60;
        long m=min%60;
        long h=min/60;
        long hours = h%24;
        long d = h/24;

        strings[0]= String.format("%02d",hours);
        strings[1]=String.format("%02d",m);
        strings[2]=String.format("%02d",s);
        strings[3]=String.valueOf(d);
        return strings;
    }

    public interface Callback {
        void finish();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
