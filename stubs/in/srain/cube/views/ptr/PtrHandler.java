// Stand-in for ultra-ptr (in.srain.cube.views.ptr) with the load-more fork, written from this project's calls.
package in.srain.cube.views.ptr;

import android.view.View;

/** Decides whether a pull from the top may refresh, and does the refresh. */
public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
