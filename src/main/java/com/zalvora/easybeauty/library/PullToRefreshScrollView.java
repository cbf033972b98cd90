/*
 * Supplies PullToRefreshBase with a ScrollView and its two edge tests; the pull gestures and
 * indicators come from the base class.
 */
package com.zalvora.easybeauty.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * PullToRefreshBase around a ScrollView; the layout's children become the scroll view's content.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Ready only at a scroll offset of exactly zero.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View content = mRefreshableView.getChildAt(0);
        // For example, content 1500px tall in a 600px view is ready at scrollY 900, since 900 +
        // 600 = 1500. A scroll view with no child is never ready.
        return content != null && mRefreshableView.getScrollY() + mRefreshableView.getHeight() >= content.getHeight();
    }

    /**
     * Smoothly scrolls the content to (x, y).
     */
    public void smmothScrollTo(int x, int y) {
        mRefreshableView.smoothScrollTo(x, y);
    }
}
