// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), written from this project's calls:
// only the types that the project's CustomRefreshHeader implements or names.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

/** The refresh layout as a header sees it. */
public interface RefreshLayout {
    ViewGroup getLayout();
}
