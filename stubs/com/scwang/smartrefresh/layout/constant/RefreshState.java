// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), written from this project's calls:
// only the types that the project's CustomRefreshHeader implements or names.
package com.scwang.smartrefresh.layout.constant;

/** The states a pull goes through. */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish
}
