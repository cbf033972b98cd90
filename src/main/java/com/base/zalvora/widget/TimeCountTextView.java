/*
 * Displays a repeating countdown as one formatted string, ticking each second on the view's
 * message queue. setTime stores the seconds and start posts the runnable. Each run formats hours,
 * minutes and seconds into the spikeTimeCount string resource, decrements the value and reposts
 * itself after 1000 ms, with no stopping case. Reaching zero restarts the count from a full day.
 * Detach and attach stop and resume the chain, pausing the count while detached.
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

public class TimeCountTextView extends LinearLayout {
    @BindView(R.id.limitText)
    TextView limitText;
    Unbinder unbinder;
    long mSeconds;
    private boolean mStarted;

    public TimeCountTextView(Context context) {
        this(context, null, 0);
    }

    public TimeCountTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.widget_time_count_view, this);
        unbinder = ButterKnife.bind(this, view);

    }

    public void setTime(long seconds) {
        this.mSeconds = seconds;
    }

    public void start() {
        removeCallbacks(runnable);
        // Read again on reattach; nothing ever clears it, because this count never finishes.
        mStarted = true;
        post(runnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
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
            if (mSeconds<=0){
               // Zero or less becomes 86400 seconds, so the frame after expiry shows 24, 00, 00
               // and the count loops daily.
               mSeconds=24*60*60;
            }
                String[] strings = coputeTime(mSeconds);
            limitText.setText(String.format(getContext().getString(R.string.spikeTimeCount),strings[0],strings[1],strings[2]));
                --mSeconds;
                postDelayed(this,1000);
        }
    };
    /**
     * Hours are not wrapped into days: 90061 seconds gives 25 hours, 1 minute and 1 second,
     * formatted as "25","01","01".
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
}
