/*
 * Adds load-more to a RecyclerView by wrapping its current adapter in an AdapterWrapper and
 * handing both to a SwipeToLoadHelper. init must run after setAdapter. Until init runs, the helper
 * is null, so loadMoreFinish and setLoadMoreEnable do nothing.
 */
package com.base.zalvora.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class SwipRecyclerView extends RecyclerView {

    private AdapterWrapper mAdapterWraper;
    private SwipeToLoadHelper mHelper;
    private LoadMoreListener listener;

    public SwipRecyclerView(Context context) {
        this(context, null);
    }

    public SwipRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call builds a new wrapper and helper around whatever getAdapter returns at that moment.
     */
    public void init() {
        Adapter adapter = getAdapter();
        mAdapterWraper = new AdapterWrapper(adapter);
        mHelper = new SwipeToLoadHelper(this, mAdapterWraper);

        mHelper.setLoadMoreListener(new SwipeToLoadHelper.LoadMoreListener() {
            @Override
            public void onLoad() {
                // The listener field is read only when a load fires, so it can be set before or
                // after init.
                if (SwipRecyclerView.this.listener != null) {
                    SwipRecyclerView.this.listener.loadMore();
                }
            }
        });

        mHelper.setSwipeToLoadEnabled(true);
    }

    public void loadMoreFinish() {
        if (mHelper != null) {
            mHelper.setLoadMoreFinish();
        }
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        if (mHelper != null) {
            mHelper.setSwipeToLoadEnabled(enable);
        }
    }

    public interface LoadMoreListener {
        void loadMore();
    }

}
