// Stand-in for GSYVideoPlayer, written from this project's calls. It has no decoder: a player shows its
// thumbnail and controls and takes the URL and options, but plays no frames.
package com.shuyu.gsyvideoplayer.utils;

public class MeasureHelper {

    /** Gives a render view the size of the video, so it can measure itself. */
    public interface MeasureFormVideoParamsListener {
        int getCurrentVideoWidth();

        int getCurrentVideoHeight();
    }
}
