// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), written from this project's calls:
// only the types that the project's CustomRefreshHeader implements or names.
package com.scwang.smartrefresh.layout.constant;

/** How a header moves: FixedBehind stays still behind the content, which slides to show it. */
public enum SpinnerStyle {
    Translate, FixedBehind
}
