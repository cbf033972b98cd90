// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH) 2.x, written from this project's calls.
package com.chad.library.adapter.base.entity;

/** A list item that tells BaseMultiItemQuickAdapter which layout it uses. */
public interface MultiItemEntity {
    int getItemType();
}
