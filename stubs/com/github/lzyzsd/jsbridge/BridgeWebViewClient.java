// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), written from this project's calls.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

/**
 * The client a BridgeWebView is given; the bridge script is added by BridgeWebView itself, which
 * wraps every client it is given.
 */
public class BridgeWebViewClient extends WebViewClient {

    public BridgeWebViewClient(BridgeWebView webView) {
    }
}
