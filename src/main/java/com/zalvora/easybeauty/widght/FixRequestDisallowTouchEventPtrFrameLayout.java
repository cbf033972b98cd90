/*
 * A PtrClassicFrameLayout that records whether a child asked it not to intercept touches, and
 * while that flag is set sends events through dispatchTouchEventSupper instead of the parent
 * class's dispatchTouchEvent. The flag is cleared at the end of each gesture.
 */
package com.zalvora.easybeauty.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 下拉绷回修复
 **/
public class FixRequestDisallowTouchEventPtrFrameLayout extends PtrClassicFrameLayout {

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context) {
        super(context);
    }

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }
    /**
     * Written by requestDisallowInterceptTouchEvent and read by dispatchTouchEvent; starts false.
     */
    private boolean disallowInterceptTouchEvent = false;

    // 须加上这个方法
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Stored before the parent call so the next dispatchTouchEvent sees it.
        this.disallowInterceptTouchEvent = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // ACTION_UP or ACTION_CANCEL clears the flag, so the next gesture starts with normal pull
        // handling again.
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            requestDisallowInterceptTouchEvent(false);
        }
        // The UP or CANCEL check above runs first, so the last event of a gesture already takes
        // the normal path.
        if (disallowInterceptTouchEvent) {
            return dispatchTouchEventSupper(e);
        }
        return super.dispatchTouchEvent(e);
    }
}
