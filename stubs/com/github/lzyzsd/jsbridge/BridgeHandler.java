// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), written from this project's calls.
package com.github.lzyzsd.jsbridge;

/** Answers a call from the page: data is what the page sent, function takes the reply. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
