// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH) 2.x, written from this project's calls.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The row shown under the list while more items load. Subclasses name the layout and the three
 * views (loading, failed, ended); the one for the current status is shown and the others hidden
 * (they may be the same view). This stand-in has no failed state: that view stays hidden.
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mStatus = STATUS_DEFAULT;
    private boolean mLoadEndGone;

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public void setLoadMoreStatus(int status) {
        mStatus = status;
    }

    public int getLoadMoreStatus() {
        return mStatus;
    }

    public void setLoadEndGone(boolean gone) {
        mLoadEndGone = gone;
    }

    public boolean isLoadEndGone() {
        return mLoadEndGone;
    }

    public void convert(BaseViewHolder holder) {
        show(holder, getLoadingViewId(), false);
        show(holder, getLoadFailViewId(), false);
        show(holder, getLoadEndViewId(), false);
        if (mStatus == STATUS_LOADING) {
            show(holder, getLoadingViewId(), true);
        } else if (mStatus == STATUS_FAIL) {
            show(holder, getLoadFailViewId(), true);
        } else if (mStatus == STATUS_END && !mLoadEndGone) {
            show(holder, getLoadEndViewId(), true);
        }
    }

    private static void show(BaseViewHolder holder, int id, boolean visible) {
        View v = holder.itemView.findViewById(id);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
