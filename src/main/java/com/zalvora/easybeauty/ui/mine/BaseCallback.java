package com.zalvora.easybeauty.ui.mine;

/**
 * Called once when a request is done, with its result text.
 */
public interface BaseCallback {
    void done(String data);
}
