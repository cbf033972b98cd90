// Stand-in for GSYVideoPlayer, written from this project's calls. It has no decoder: a player shows its
// thumbnail and controls and takes the URL and options, but plays no frames.
package com.shuyu.gsyvideoplayer.listener;

/** A VideoAllCallBack that does nothing unless overridden. */
public class GSYSampleCallBack implements VideoAllCallBack {
    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
