// Stand-in for GSYVideoPlayer, written from this project's calls. It has no decoder: a player shows its
// thumbnail and controls and takes the URL and options, but plays no frames.
package com.shuyu.gsyvideoplayer.render.view;

/** The GL render view; only its effect type is used here (the stand-in draws no GL). */
public class GSYVideoGLView {

    /** A GL shader effect. */
    public interface ShaderInterface {
    }
}
