// Stand-in for GSYVideoPlayer, written from this project's calls. It has no decoder: a player shows its
// thumbnail and controls and takes the URL and options, but plays no frames.
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {

    /** Picks the video cache. Nothing is downloaded here, so the choice changes nothing. */
    public static void setCacheManager(Class<?> cacheManager) {
    }
}
