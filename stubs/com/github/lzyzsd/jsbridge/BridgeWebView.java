// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), written from this project's calls.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that lets the page and the app call each other by handler name. After each page
 * loads, a small script defines window.WebViewJavascriptBridge (callHandler, registerHandler,
 * send, init) and fires "WebViewJavascriptBridgeReady". Messages are JSON objects passed through
 * a JavaScript interface (page to app) and evaluateJavascript (app to page).
 */
public class BridgeWebView extends WebView {
    private static final String JS_INTERFACE = "AndroidJsBridge";
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0,defaultHandler=null;"
            + "function post(m,cb){if(cb){var id='cb_'+(++uid)+'_'+Date.now();callbacks[id]=cb;m.callbackId=id;}"
            + "window." + JS_INTERFACE + ".send(JSON.stringify(m));}"
            + "function handle(m){if(m.responseId){var cb=callbacks[m.responseId];if(cb){cb(m.responseData);"
            + "delete callbacks[m.responseId];}return;}"
            + "var reply=m.callbackId?function(d){post({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(h){h(m.data,reply);}}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;},"
            + "send:function(d,cb){post({data:d},cb);},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){post({handlerName:n,data:d},cb);},"
            + "_handleMessageFromNative:function(s){handle(typeof s==='string'?JSON.parse(s):s);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mResponseCallbacks = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler mDefaultHandler = new DefaultHandler();
    private long mUniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), JS_INTERFACE);
        setWebViewClient(new WebViewClient());
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        mHandlers.remove(handlerName);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    /** Calls the page's handler of that name; its reply comes to responseCallback. */
    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++mUniqueId) + "_" + System.currentTimeMillis();
                mResponseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        dispatchToPage(message);
    }

    /** Sends data to the page's default handler (set by its init). */
    public void send(String data, CallBackFunction responseCallback) {
        callHandler(null, data, responseCallback);
    }

    private void dispatchToPage(JSONObject message) {
        // A message sent before the bridge script has run is dropped, because the script first
        // checks for window.WebViewJavascriptBridge; JsBridge keeps such startup messages and
        // sends them once the page has finished loading.
        final String script = "window.WebViewJavascriptBridge&&"
                + "window.WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message.toString()) + ");";
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private void onMessageFromPage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction function = mResponseCallbacks.remove(responseId);
            if (function != null) {
                function.onCallBack(message.optString("responseData", null));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction reply = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                dispatchToPage(response);
            }
        };
        String handlerName = message.optString("handlerName", null);
        BridgeHandler handler = handlerName != null ? mHandlers.get(handlerName) : mDefaultHandler;
        if (handler != null) {
            handler.handler(message.optString("data", null), reply);
        }
    }

    /** Wraps the given client so the bridge script is put into every page it finishes. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        // Every client is wrapped, so the bridge keeps working whatever client is set; with
        // JsBridge, a client that is not a BridgeWebViewClient replaces the one that injects the
        // bridge.
        super.setWebViewClient(new BridgeClient(client));
    }

    private class JsInterface {
        @JavascriptInterface
        public void send(final String json) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onMessageFromPage(json);
                }
            });
        }
    }

    /**
     * Only these three callbacks reach the given client; the rest, such as onReceivedError, fall
     * to WebViewClient's default bodies.
     */
    private class BridgeClient extends WebViewClient {
        private final WebViewClient mClient;

        BridgeClient(WebViewClient client) {
            mClient = client;
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return mClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return mClient.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mClient.onPageFinished(view, url);
            view.evaluateJavascript(BRIDGE_JS, null);
        }
    }
}
