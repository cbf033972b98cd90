// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), written from this project's calls:
// only the types that the project's CustomRefreshHeader implements or names.
package com.scwang.smartrefresh.layout.api;

/** The layout's side handed to a header when it is set up. */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
