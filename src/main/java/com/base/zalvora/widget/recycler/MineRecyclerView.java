/*
 * A RecyclerView that forwards each onScrollChanged call to one optional listener, passing the new
 * and old horizontal and vertical scroll positions unchanged.
 */
package com.base.zalvora.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MineRecyclerView extends RecyclerView {
    private MineScrollListener listener;

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setMineOnScrollListener(MineScrollListener listener) {
        this.listener = listener;
    }

    public MineRecyclerView(Context context) {
        this(context, null);
    }

    public MineRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass handling runs first, so the listener sees the view after it has processed
        // the change. A null listener is skipped.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChange(l, t, oldl, oldt);
        }
    }

    public interface MineScrollListener {
        void onScrollChange(int l, int t, int oldl, int oldt);
    }
}
