/*
 * Adds a trailing row to a wrapped adapter by offsetting nothing: inner positions 0 to n-1 map
 * straight through, and the load row, when shown, sits at position n. The wrapper re-sends the
 * inner adapter's change events as its own, so it is the adapter the RecyclerView should hold.
 * Both mShowLoadItem and mLoading decide what that row shows and whether it exists. The load row's
 * holder type keeps it away from every inner callback.
 */
package com.base.zalvora.widget.recycler;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

/**
 * Wraps an adapter and adds one "load more" row after its items while that row is shown. All other
 * positions, view types and changes are passed through to the wrapped adapter.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Any view type the wrapped adapter returns with this same value would be built as a load row.
    private static final int TYPE_LOAD_ITEM = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter mAdapter;
    private boolean mShowLoadItem;
    private boolean mLoading;

    public AdapterWrapper(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // Inner changes can be passed on with unchanged positions, because the load row lies after
        // every inner item.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is announced as a full refresh rather than as a move.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows or hides the load-more row.
     */
    public void setLoadItemVisibility(boolean show) {
        // Repeating the same state is ignored, so the row is never inserted or removed twice and
        // the item count stays consistent with the notifications.
        if (mShowLoadItem == show) {
            return;
        }
        mShowLoadItem = show;
        if (show) {
            // With 10 inner items the row appears at position 10, which getItemCount now counts as
            // the 11th item.
            notifyItemInserted(mAdapter.getItemCount());
        } else {
            notifyItemRemoved(mAdapter.getItemCount());
        }
    }

    /**
     * Switches the load-more row between "loading" and "pull up for more".
     */
    public void setLoadItemState(boolean loading) {
        // The state is kept even while the row is hidden and is shown at the row's next bind.
        mLoading = loading;
        if (mShowLoadItem) {
            notifyItemChanged(mAdapter.getItemCount());
        }
    }

    private boolean isLoadItem(int position) {
        // With 10 inner items, position 10 is the load row while it is shown; otherwise 10 is out
        // of range.
        return mShowLoadItem && position == mAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        // The row adds exactly one to the count and only while shown.
        return mAdapter.getItemCount() + (mShowLoadItem ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadItem(position) ? TYPE_LOAD_ITEM : mAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // The load row has no stable id, so it cannot clash with the inner adapter's ids.
        return isLoadItem(position) ? RecyclerView.NO_ID : mAdapter.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_ITEM) {
            TextView text = new TextView(parent.getContext());
            // A 15dp vertical padding in pixels, e.g. 30 px at density 2.
            int padding = (int) (15 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(0, padding, 0, padding);
            text.setGravity(Gravity.CENTER);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new LoadItemHolder(text);
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Checked by holder type rather than position, so a recycled load holder is never handed
        // to the inner adapter.
        if (holder instanceof LoadItemHolder) {
            ((TextView) holder.itemView).setText(mLoading ? "正在加载..." : "上拉加载更多");
        } else {
            mAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof LoadItemHolder) {
            // Payloads are ignored for the load row; it is always fully rebound.
            onBindViewHolder(holder, position);
        } else {
            mAdapter.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // The load-more row takes the whole width; other rows keep the wrapped adapter's spans.
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // The current lookup is kept so that inner positions still get the spans the wrapped
            // adapter's setup gave them.
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, the load row takes 3 spans and fills its own line.
                    return isLoadItem(position) ? grid.getSpanCount() : inner.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof LoadItemHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid the row is made full-span here, once it is attached and its
            // params are that layout manager's type.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else {
            mAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof LoadItemHolder)) {
            // Load holders belong to the wrapper, so the inner adapter only ever sees its own
            // holders.
            mAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof LoadItemHolder)) {
            mAdapter.onViewRecycled(holder);
        }
    }

    // Marks load rows, so every callback can tell them apart from the inner adapter's holders.
    private static class LoadItemHolder extends RecyclerView.ViewHolder {
        LoadItemHolder(TextView itemView) {
            super(itemView);
        }
    }
}
