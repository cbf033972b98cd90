package com.zalvora.easybeauty.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView whose pulls past the top (refresh) and past the bottom (load more) can be switched
 * off. The screens that use it switch both off and load their data themselves; the list then no
 * longer stretches past its ends.
 */
public class XListView extends ListView {
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = true;

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
        updateOverScroll();
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        updateOverScroll();
    }

    private void updateOverScroll() {
        setOverScrollMode(mPullRefreshEnable || mPullLoadEnable ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }
}
