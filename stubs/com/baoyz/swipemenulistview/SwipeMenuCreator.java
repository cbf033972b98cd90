// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), written from this project's calls.
package com.baoyz.swipemenulistview;

/** Fills the menu that a row reveals when swiped left. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
