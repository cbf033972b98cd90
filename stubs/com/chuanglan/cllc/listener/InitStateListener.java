// Stand-in for the chuanglan OCR / face SDK, written from this project's calls.
package com.chuanglan.cllc.listener;

public interface InitStateListener {
    /** code 1000 means ready. */
    void getInitStatus(int code, String msg);
}
