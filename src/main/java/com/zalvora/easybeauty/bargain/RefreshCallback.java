/*
 * Single-method listener interface whose onRefresh takes no arguments and returns nothing.
 */
package com.zalvora.easybeauty.bargain;

public interface RefreshCallback {
    void onRefresh();
}
