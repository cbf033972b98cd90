/*
 * Places the children side by side, with the first exactly as wide as the row and the rest beyond
 * its right edge, and uses the view's own horizontal scroll to bring them into sight. A gesture is
 * taken over once it moves past the touch slop mostly sideways. It then follows the finger with a
 * scrollX clamped between 0 and the trailing width, and on release a Scroller animates to fully
 * open or closed. The intercept and touch paths share the down position, the scroll offset at down
 * and the dragging flag.
 */
package com.zalvora.easybeauty.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Row whose first child fills the width while the following children (e.g. delete and favourite
 * buttons) sit beyond the right edge. Swiping left reveals them, swiping right hides them again.
 */
public class SwipeLinearLayout extends LinearLayout {
    /** scrollAuto direction that reveals the buttons. */
    public static final int DIRECTION_EXPAND = 0;
    /** scrollAuto direction that hides the buttons. */
    public static final int DIRECTION_SHRINK = 1;

    public interface OnSwipeListener {
        /**
         * Called once per drag, when it turns out to be horizontal.
         *
         * @param isLeft true when the finger moves left, i.e. the buttons are being revealed
         */
        void onDirectionJudged(SwipeLinearLayout sll, boolean isLeft);
    }

    private final Scroller mScroller;
    private final int mTouchSlop;
    private OnSwipeListener mListener;
    private float mDownX, mDownY;
    /**
     * Scroll offset at finger-down, so a drag that starts on an open row continues from the open
     * position.
     */
    private int mDownScrollX;
    /**
     * Set once per gesture when the drag proves horizontal; it limits the listener to one call and
     * marks that the release must settle.
     */
    private boolean mDragging;

    public SwipeLinearLayout(Context context) {
        this(context, null);
    }

    public SwipeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The first child gets exactly the row width; the others may be at most that wide,
            // following their own layout width.
            int ws = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, lp.width);
            // Match-parent children are first measured without a height limit, so they don't set
            // the row height; the second pass gives them the final height.
            int hs = lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
            child.measure(ws, hs);
            height = Math.max(height, child.getMeasuredHeight());
        }
        height = resolveSize(height, heightMeasureSpec);
        // Children that match the parent's height (the buttons) take the row's final height.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        // The measured width is only the spec size, so the trailing children lie outside the
        // bounds and show only through scrolling.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children go left to right from x 0, ignoring padding and margins: in a 1080px row, 200px
        // of buttons end at x 1280.
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    /** Total width of the buttons beyond the first child. */
    private int menuWidth() {
        int w = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) w += child.getMeasuredWidth();
        }
        return w;
    }

    /**
     * Animates to fully open (DIRECTION_EXPAND) or fully closed (DIRECTION_SHRINK).
     */
    public void scrollAuto(int direction) {
        int target = direction == DIRECTION_EXPAND ? menuWidth() : 0;
        // Stops any running settle; the new scroll starts from the current scrollX, so a new
        // request replaces the one in progress.
        mScroller.abortAnimation();
        mScroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // True while the animation runs; each frame scrolls to the current x and posts another
        // draw until it ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start is recorded here as well as in onTouchEvent, because a down that a
                // child consumes never reaches this view's onTouchEvent.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScrollX = getScrollX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture from the child, which then receives
                // ACTION_CANCEL.
                if (startDragIfHorizontal(ev)) return true;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startDragIfHorizontal(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // A drag starts only when sideways travel passes the slop and beats vertical travel: with
        // slop 24, dx -30 and dy 10 start a leftward drag, while dx 30 and dy 40 do not.
        if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            mScroller.abortAnimation();
            // Keeps an enclosing list from treating the rest of the gesture as a vertical scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (mListener != null) {
                mListener.onDirectionJudged(this, dx < 0);
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScrollX = getScrollX();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfHorizontal(ev)) {
                    // The finger's travel is subtracted from the start offset: starting closed at
                    // 0 and moving 80px left gives scrollX 80.
                    int x = mDownScrollX - (int) (ev.getX() - mDownX);
                    scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Past half the trailing width the row opens, otherwise it closes: with 200px
                    // of buttons, 101 opens and 100 closes.
                    scrollAuto(getScrollX() > menuWidth() / 2 ? DIRECTION_EXPAND : DIRECTION_SHRINK);
                    mDragging = false;
                }
                // Moves, ups and cancels are all consumed without calling the superclass, so this
                // view's own click handling does not run for them.
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
