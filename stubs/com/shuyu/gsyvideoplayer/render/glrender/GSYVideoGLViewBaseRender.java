// Stand-in for GSYVideoPlayer, written from this project's calls. It has no decoder: a player shows its
// thumbnail and controls and takes the URL and options, but plays no frames.
package com.shuyu.gsyvideoplayer.render.glrender;

/** A custom GL renderer; the stand-in draws no GL. */
public abstract class GSYVideoGLViewBaseRender {
}
