// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), written from this project's calls.
package com.github.lzyzsd.jsbridge;

/** Carries a reply back to the side that made the call. */
public interface CallBackFunction {
    void onCallBack(String data);
}
