// Stand-in for GSYVideoPlayer, written from this project's calls. It has no decoder: a player shows its
// thumbnail and controls and takes the URL and options, but plays no frames.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Knows the one player that was started last, with the tag and list position it was given.
 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYBaseVideoPlayer current;
    private String playTag = "";
    private int playPosition = -1;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** -1 when no player is started. */
    public int getPlayPosition() {
        return playPosition;
    }

    /** "" when no player is started. */
    public String getPlayTag() {
        return playTag;
    }

    /** Called by a player when it starts; the player started before is released. */
    public void setCurrentPlayer(GSYBaseVideoPlayer player, String tag, int position) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
        playTag = tag == null ? "" : tag;
        playPosition = position;
    }

    /** True while a player covers the activity in full screen. */
    public static boolean isFullState(Activity activity) {
        return activity.findViewById(GSYBaseVideoPlayer.FULLSCREEN_ID) != null;
    }

    public static void releaseAllVideos() {
        GSYBaseVideoPlayer player = INSTANCE.current;
        INSTANCE.current = null;
        INSTANCE.playTag = "";
        INSTANCE.playPosition = -1;
        if (player != null) {
            player.release();
        }
    }
}
