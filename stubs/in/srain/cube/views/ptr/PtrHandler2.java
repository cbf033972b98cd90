// Stand-in for ultra-ptr (in.srain.cube.views.ptr) with the load-more fork, written from this project's calls.
package in.srain.cube.views.ptr;

import android.view.View;

/** A PtrHandler that also loads more on a pull from the bottom. */
public interface PtrHandler2 extends PtrHandler {
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
