/*
 * Shows one URL, taken from the intent extra "data", in a JS-bridge WebView. For shop pages it
 * appends the user's login key as a "key" query parameter, both on the first load and on every
 * later navigation, which this WebView loads itself. The page title fills the header. The back
 * button walks the web history before leaving. Sharing sends the page through ShopHelper to a
 * single share target. After a share returns a result, it reports it via ShopHelper.bargainSelf
 * with goods_id and act_id, then reloads the page.
 */
package com.zalvora.easybeauty.ui.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bargain.DoneCallback;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

public class JsBridgeWebActivity extends BaseActivity {

    @BindView(R.id.imageBack)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.share)
    ImageView mShare;
    @BindView(R.id.webview)
    BridgeWebView mBridgeWebView;

    /**
     * Starts as the "data" extra and may gain a key parameter in onCreate; sharing reads the extra
     * again, so the shared link never carries the key.
     */
    private String data;
    String imageUrl;
    String goods_id;
    String act_id;
    String shareTitle;

    @OnClick(R.id.imageBack)
    public void backClicked() {
        if (mBridgeWebView.canGoBack()) {
            mBridgeWebView.goBack();
        } else {
            onBackPressed();
        }
    }

    @OnClick(R.id.share)
    public void shareClicked() {
        // The header title, which is the last page title received, is passed together with
        // share_title, the untouched URL extra and the image extra.
        ShopHelper.share(this, mTitle.getText().toString(), shareTitle, getIntent().getStringExtra("data"), null, imageUrl, new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN}, new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Runs only on a successful share result. The reload in done lets the page show
                // whatever bargainSelf changed; errors and cancels do nothing.
                ShopHelper.bargainSelf(goods_id, act_id, MainApplication.getInstance().getLoginKey(), 2, new DoneCallback() {
                    @Override
                    public void done(JSONObject object) {
                        mBridgeWebView.reload();
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView after the activity's own teardown, since nothing may load into it
        // once the activity is gone.
        mBridgeWebView.destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.js_bridge_web_view);
        ButterKnife.bind(this);
        fullScreen(this);
        MyExceptionHandler.getInstance().setContext(this);

        // The "data" extra must be present, because the next key check calls contains on it.
        data = getIntent().getStringExtra("data");
        imageUrl = getIntent().getStringExtra("image");
        goods_id = getIntent().getStringExtra("goods_id");
        act_id = getIntent().getStringExtra("act_id");
        shareTitle = getIntent().getStringExtra("share_title");
        // DefaultHandler receives bridge messages from the page that name no registered handler.
        mBridgeWebView.setDefaultHandler(new DefaultHandler());
        mBridgeWebView.setWebChromeClient(new MyWebChromeClient());
        // The key is read once here, so a login change while this screen is open does not reach
        // the URLs it rewrites.
        final String key = MainApplication.getInstance().getLoginKey();
        // Any "key=" substring counts as present, and the key is added only when it is non-empty
        // and ShopHelper.isShopPage accepts the URL. For example, "page?id=3" becomes
        // "page?id=3&key=K", and "page" becomes "page?key=K".
        if (!data.contains("key=") && !ShopHelper.isEmpty(key) && ShopHelper.isShopPage(data)) {
            if (data.contains("?")) {
                data = data + "&key=" + key;
            } else {
                data = data + "?key=" + key;
            }
        }
        mBridgeWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Same rewrite as in onCreate, applied to every link the page follows.
                if (!url.contains("key=") && !ShopHelper.isEmpty(key) && ShopHelper.isShopPage(url)) {
                    if (url.contains("?")) {
                        url = url + "&key=" + key;
                    } else {
                        url = url + "?key=" + key;
                    }
                }

                view.loadUrl(url);
                // Returning true after loadUrl keeps each navigation inside this WebView, with the
                // rewritten URL.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any reported load error replaces the page with the bundled error.html asset.
                view.loadUrl("file:///android_asset/error.html");
            }
        });
        mBridgeWebView.loadUrl(data);
    }


    private void registerHandler() {
        mBridgeWebView.registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });
    }


    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Every new page title replaces the header text, which shareClicked later sends as the
            // share title.
            mTitle.setText(title);
        }
    }
}
