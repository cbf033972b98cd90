package com.base.zalvora.widget.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Pull-up loading for a RecyclerView: shows the wrapper's load-more row while enabled and calls
 * the listener once when the list is scrolled up to its last row. Until setLoadMoreFinish is
 * called no further load is started.
 */
public class SwipeToLoadHelper extends RecyclerView.OnScrollListener {

    private final RecyclerView mRecyclerView;
    private final AdapterWrapper mAdapterWrapper;
    private LoadMoreListener mListener;
    private boolean mEnabled;
    private boolean mLoading;

    /**
     * Puts the wrapper on the RecyclerView in place of the adapter it wraps.
     */
    public SwipeToLoadHelper(RecyclerView recyclerView, AdapterWrapper adapterWrapper) {
        mRecyclerView = recyclerView;
        mAdapterWrapper = adapterWrapper;
        mRecyclerView.setAdapter(mAdapterWrapper);
        mRecyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!mEnabled || mLoading || dy <= 0) {
            return;
        }
        if (lastVisiblePosition() >= mAdapterWrapper.getItemCount() - 1) {
            mLoading = true;
            mAdapterWrapper.setLoadItemState(true);
            if (mListener != null) {
                mListener.onLoad();
            }
        }
    }

    private int lastVisiblePosition() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = RecyclerView.NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return RecyclerView.NO_POSITION;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        mListener = listener;
    }

    /**
     * Ends the current load, so the next pull-up can start another.
     */
    public void setLoadMoreFinish() {
        mLoading = false;
        mAdapterWrapper.setLoadItemState(false);
    }

    public void setSwipeToLoadEnabled(boolean enabled) {
        mEnabled = enabled;
        mAdapterWrapper.setLoadItemVisibility(enabled);
    }

    public interface LoadMoreListener {
        void onLoad();
    }
}
