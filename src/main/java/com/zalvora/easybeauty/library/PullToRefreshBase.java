package com.zalvora.easybeauty.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrollable view (the refreshable view) between a header and a footer. When the view is
 * at its top, pulling down opens the header; letting go after 60dp starts a refresh that lasts
 * until onRefreshComplete(). Pulling up at the bottom works the same way with the footer, when
 * the mode allows it. Children declared inside this layout in XML go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** Pull down at the top only (the default). */
        PULL_FROM_START,
        /** Pull up at the bottom only. */
        PULL_FROM_END,
        BOTH
    }

    public interface OnRefreshListener<V extends View> {
        /** Called for a pull from either end. */
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTriggerHeight;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mListener;
    private OnRefreshListener2<T> mListener2;
    private boolean mRefreshing;
    private float mDownY;
    /** 1 while the header is pulled, -1 while the footer is, 0 otherwise. */
    private int mPull;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTriggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = createIndicator(context);
        mFooter = createIndicator(context);
        mRefreshableView = createRefreshableView(context);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context);

    /** Whether the refreshable view shows its very top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its very bottom, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    private TextView createIndicator(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(13);
        return tv;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener2 = listener;
    }

    /**
     * Lets the refreshable view itself show its over-scroll effect at its ends.
     */
    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        mRefreshableView.setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    /**
     * Ends a running refresh and closes the header or footer.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mPull = 0;
        setIndicatorHeight(mHeader, 0);
        setIndicatorHeight(mFooter, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mMode != Mode.PULL_FROM_END && isReadyForPullStart()) {
                    mPull = 1;
                } else if (dy < -mTouchSlop && mMode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
                    mPull = -1;
                }
                if (mPull != 0) {
                    mDownY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPull == 0 || mRefreshing) {
            return super.onTouchEvent(ev);
        }
        TextView indicator = mPull > 0 ? mHeader : mFooter;
        // Half the finger's travel, so the pull feels stiff.
        int distance = Math.max(0, (int) ((ev.getY() - mDownY) * mPull / 2));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setIndicatorHeight(indicator, distance);
                indicator.setText(distance >= mTriggerHeight
                        ? (mPull > 0 ? "释放立即刷新" : "释放立即加载")
                        : (mPull > 0 ? "下拉刷新" : "上拉加载更多"));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (distance >= mTriggerHeight && ev.getAction() == MotionEvent.ACTION_UP) {
                    startRefresh(indicator);
                } else {
                    onRefreshComplete();
                }
                return true;
        }
        return true;
    }

    private void startRefresh(TextView indicator) {
        mRefreshing = true;
        setIndicatorHeight(indicator, mTriggerHeight);
        indicator.setText(mPull > 0 ? "正在刷新..." : "正在加载...");
        if (mListener != null) {
            mListener.onRefresh(this);
        }
        if (mListener2 != null) {
            if (mPull > 0) {
                mListener2.onPullDownToRefresh(this);
            } else {
                mListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void setIndicatorHeight(View indicator, int height) {
        indicator.getLayoutParams().height = height;
        indicator.requestLayout();
    }
}
