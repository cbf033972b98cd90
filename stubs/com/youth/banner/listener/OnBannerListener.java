// Stand-in for the youth banner library v1 (com.youth.banner), written from this project's calls.
package com.youth.banner.listener;

/** A tap on the banner page at position (0-based, in the order of setImages). */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
