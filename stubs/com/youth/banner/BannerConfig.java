// Stand-in for the youth banner library v1 (com.youth.banner), written from this project's calls.
package com.youth.banner;

/** Banner styles (setBannerStyle) and indicator positions (setIndicatorGravity). */
public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;

    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
