// Stand-in for GSYVideoPlayer, written from this project's calls. It has no decoder: a player shows its
// thumbnail and controls and takes the URL and options, but plays no frames.
package tv.danmaku.ijk.media.exo2;

/** Names the ExoPlayer cache; the stand-in caches nothing. */
public class ExoPlayerCacheManager {
}
