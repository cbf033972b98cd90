// Stand-in for GSYVideoPlayer, written from this project's calls. It has no decoder: a player shows its
// thumbnail and controls and takes the URL and options, but plays no frames.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    /** Picks the decoding kernel. There is none to pick here, so the choice changes nothing. */
    public static void setPlayManager(Class<?> playManager) {
    }
}
