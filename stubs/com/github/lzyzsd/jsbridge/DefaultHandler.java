// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), written from this project's calls.
package com.github.lzyzsd.jsbridge;

/** Takes the page's messages that name no registered handler; it replies with nothing. */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
