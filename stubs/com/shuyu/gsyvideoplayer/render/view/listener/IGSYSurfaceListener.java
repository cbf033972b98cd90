// Stand-in for GSYVideoPlayer, written from this project's calls. It has no decoder: a player shows its
// thumbnail and controls and takes the URL and options, but plays no frames.
package com.shuyu.gsyvideoplayer.render.view.listener;

import android.view.Surface;

/** Told when the render view's surface comes and goes. */
public interface IGSYSurfaceListener {
    void onSurfaceAvailable(Surface surface);

    /** Returns true when the surface may be released. */
    boolean onSurfaceDestroyed(Surface surface);
}
