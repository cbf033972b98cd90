/*
 * Reserves the same fixed space, in pixels, around every RecyclerView item, whatever the item's
 * position, so the first and last items get the same offsets as the rest.
 */
package com.zalvora.easybeauty.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the same offsets, in pixels: left, top, right, bottom.
 */
public class CustomDivider extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public CustomDivider(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets are not shared between neighbours, so two items stacked vertically end up bottom
        // plus top pixels apart, e.g. 0, 10, 0, 10 gives a 20-pixel gap.
        outRect.set(left, top, right, bottom);
    }
}
