// Stand-in for ultra-ptr (in.srain.cube.views.ptr) with the load-more fork, written from this project's calls.
package in.srain.cube.views.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout holding a content view with a header above it and a footer below it. Pulling the
 * content down past the header's height and letting go calls the handler's onRefreshBegin;
 * pulling it up past the footer's height calls onLoadMoreBegin (Mode says which pulls are
 * allowed). refreshComplete() puts everything back.
 */
public class PtrFrameLayout extends FrameLayout {
    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private static final float RESISTANCE = 1.7f;
    /**
     * Every slide here takes 200 ms. Ultra-ptr by default takes 200 ms to slide back to the
     * loading position but 1000 ms to close the header after a refresh, and both times can be
     * changed there.
     */
    private static final int SCROLL_DURATION = 200;

    private Mode mMode = Mode.BOTH;
    private View mContent;
    private View mHeaderView;
    private View mFooterView;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final PtrIndicator mIndicator = new PtrIndicator();
    private byte mStatus = PTR_STATUS_INIT;
    private boolean mPinContent;
    private boolean mLoadingMore;
    private float mLastY;
    private boolean mPulling;
    private boolean mCancelSent;
    private ValueAnimator mScroller;
    private Object mLastUpdateTimeRelateObject;
    private Object mLastUpdateTimeFooterRelateObject;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    /**
     * Attributes go only to FrameLayout, so ptr_ settings in XML (resistance, durations, header
     * and content ids) have no effect in this stub, unlike ultra-ptr, whose constructor reads
     * them.
     */
    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ---- set up ----

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (!mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null && mHeaderView != header) {
            removeView(mHeaderView);
            mUIHandlers.remove(mHeaderView);
        }
        mHeaderView = header;
        addEdgeView(header);
    }

    public void setFooterView(View footer) {
        if (mFooterView != null && mFooterView != footer) {
            removeView(mFooterView);
            mUIHandlers.remove(mFooterView);
        }
        mFooterView = footer;
        addEdgeView(footer);
    }

    private void addEdgeView(View view) {
        if (view.getParent() == this) {
            return;
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, lp);
    }

    /**
     * The header is only the view given to setHeaderView, and the content is the first other
     * child. Ultra-ptr instead takes the header and content from its XML ids when it is inflated,
     * or else uses its first child as the header and its second as the content.
     */
    public View getContentView() {
        if (mContent == null || mContent.getParent() != this) {
            mContent = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView && child != mFooterView) {
                    mContent = child;
                    break;
                }
            }
        }
        return mContent;
    }

    /** true keeps the content still while the header or footer slides over it. */
    public void setPinContent(boolean pinContent) {
        mPinContent = pinContent;
    }

    /** The object whose last refresh time the header shows. */
    public void setLastUpdateTimeRelateObject(Object object) {
        mLastUpdateTimeRelateObject = object;
    }

    /** The object whose last load-more time the footer shows. */
    public void setLastUpdateTimeFooterRelateObject(Object object) {
        mLastUpdateTimeFooterRelateObject = object;
    }

    public Object getLastUpdateTimeRelateObject() {
        return mLastUpdateTimeRelateObject;
    }

    public Object getLastUpdateTimeFooterRelateObject() {
        return mLastUpdateTimeFooterRelateObject;
    }

    // ---- state ----

    /** Whether the running (or last) load was started from the footer. */
    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    private boolean canRefresh() {
        return mHeaderView != null && (mMode == Mode.REFRESH || mMode == Mode.BOTH);
    }

    private boolean canLoadMore() {
        return mFooterView != null && mPtrHandler instanceof PtrHandler2
                && (mMode == Mode.LOAD_MORE || mMode == Mode.BOTH);
    }

    // ---- layout ----

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        if (mHeaderView != null) {
            int h = mHeaderView.getMeasuredHeight();
            mHeaderView.layout(mHeaderView.getLeft(), -h, mHeaderView.getRight(), 0);
        }
        if (mFooterView != null) {
            int h = mFooterView.getMeasuredHeight();
            mFooterView.layout(mFooterView.getLeft(), height, mFooterView.getRight(), height + h);
        }
        applyOffset();
    }

    private int refreshOffset(boolean header) {
        View v = header ? mHeaderView : mFooterView;
        return v == null ? 0 : v.getMeasuredHeight();
    }

    private void applyOffset() {
        int offset = mIndicator.getOffset();
        if (mHeaderView != null) {
            mHeaderView.setTranslationY(Math.max(offset, 0));
        }
        if (mFooterView != null) {
            mFooterView.setTranslationY(Math.min(offset, 0));
        }
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(mPinContent ? 0 : offset);
        }
    }

    private void movePos(int offset) {
        int old = mIndicator.getOffset();
        if (old == offset) {
            return;
        }
        mIndicator.setCurrentPos(offset);
        mIndicator.setOffsetToRefresh(refreshOffset(offset >= 0));
        if (old == 0 && offset != 0 && mStatus == PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_PREPARE;
            mLoadingMore = offset < 0;
            for (PtrUIHandler h : new ArrayList<>(mUIHandlers)) {
                h.onUIRefreshPrepare(this);
            }
        }
        applyOffset();
        for (PtrUIHandler h : new ArrayList<>(mUIHandlers)) {
            h.onUIPositionChange(this, mIndicator.isUnderTouch(), mStatus, mIndicator);
        }
        tryReset();
    }

    private void tryReset() {
        if (mIndicator.getOffset() == 0 && !mIndicator.isUnderTouch()
                && (mStatus == PTR_STATUS_COMPLETE || mStatus == PTR_STATUS_PREPARE)) {
            mStatus = PTR_STATUS_INIT;
            for (PtrUIHandler h : new ArrayList<>(mUIHandlers)) {
                h.onUIReset(this);
            }
        }
    }

    private void scrollTo(int target) {
        if (mScroller != null) {
            mScroller.cancel();
        }
        int from = mIndicator.getOffset();
        if (from == target) {
            tryReset();
            return;
        }
        mScroller = ValueAnimator.ofInt(from, target);
        mScroller.setDuration(SCROLL_DURATION);
        mScroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                movePos((Integer) animation.getAnimatedValue());
            }
        });
        mScroller.start();
    }

    // ---- refresh ----

    /** Shows the header and starts a refresh, as if it had been pulled. */
    public void autoRefresh() {
        if (mStatus != PTR_STATUS_INIT || mHeaderView == null || mPtrHandler == null) {
            return;
        }
        mLoadingMore = false;
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler h : new ArrayList<>(mUIHandlers)) {
            h.onUIRefreshPrepare(this);
        }
        mIndicator.setOffsetToRefresh(refreshOffset(true));
        performRefresh();
        scrollTo(refreshOffset(true));
    }

    private void performRefresh() {
        mStatus = PTR_STATUS_LOADING;
        for (PtrUIHandler h : new ArrayList<>(mUIHandlers)) {
            h.onUIRefreshBegin(this);
        }
        if (mLoadingMore) {
            ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
        } else {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    /** The refresh or load-more has finished: the header or footer slides away. */
    public void refreshComplete() {
        // This completes at once. Ultra-ptr holds the header until a minimum loading time (by
        // default half a second) has passed since the refresh began.
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler h : new ArrayList<>(mUIHandlers)) {
            h.onUIRefreshComplete(this);
        }
        if (!mIndicator.isUnderTouch()) {
            scrollTo(0);
        }
    }

    private void onRelease() {
        int offset = mIndicator.getOffset();
        if (mStatus == PTR_STATUS_PREPARE && mIndicator.isOverOffsetToRefresh()) {
            performRefresh();
            scrollTo(offset > 0 ? refreshOffset(true) : -refreshOffset(false));
        } else if (mStatus == PTR_STATUS_LOADING) {
            int keep = mLoadingMore ? -refreshOffset(false) : refreshOffset(true);
            scrollTo(Math.abs(offset) > Math.abs(keep) ? keep : offset);
        } else {
            scrollTo(0);
        }
    }

    // ---- touch ----

    /** Hands the event to the children without any pull handling. */
    public boolean dispatchTouchEventSupper(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = getContentView();
        if (!isEnabled() || content == null || mPtrHandler == null
                || (mHeaderView == null && mFooterView == null)) {
            return dispatchTouchEventSupper(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getY();
                mPulling = mIndicator.getOffset() != 0;
                mCancelSent = false;
                mIndicator.setUnderTouch(true);
                if (mScroller != null && mPulling && mStatus != PTR_STATUS_LOADING) {
                    mScroller.cancel();
                }
                dispatchTouchEventSupper(e);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                if (mStatus == PTR_STATUS_LOADING || mStatus == PTR_STATUS_COMPLETE) {
                    return dispatchTouchEventSupper(e);
                }
                int offset = mIndicator.getOffset();
                if (offset == 0) {
                    boolean down = dy > 0 && canRefresh()
                            && mPtrHandler.checkCanDoRefresh(this, content, mHeaderView);
                    boolean up = dy < 0 && canLoadMore()
                            && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, content, mFooterView);
                    mPulling = down || up;
                }
                if (!mPulling) {
                    return dispatchTouchEventSupper(e);
                }
                int next = offset + Math.round(dy / RESISTANCE);
                if ((offset > 0 && next < 0) || (offset < 0 && next > 0)) {
                    next = 0;
                }
                movePos(next);
                if (next == 0) {
                    mPulling = false;
                }
                if (!mCancelSent) {
                    mCancelSent = true;
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    dispatchTouchEventSupper(cancel);
                    cancel.recycle();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIndicator.setUnderTouch(false);
                if (mIndicator.getOffset() != 0) {
                    onRelease();
                    if (!mCancelSent) {
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        dispatchTouchEventSupper(cancel);
                        cancel.recycle();
                        return true;
                    }
                    return true;
                }
                return dispatchTouchEventSupper(e);
            default:
                return dispatchTouchEventSupper(e);
        }
    }
}
