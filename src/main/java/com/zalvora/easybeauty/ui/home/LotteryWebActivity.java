/*
 * Loads a lottery page in a WebView for a signed-in member, building the URL from the data extra.
 * The screen closes at once if the login check fails. Page titles replace the header text as they
 * arrive. The WebView keeps its own back history, which onBackPressed walks before leaving the
 * screen.
 */
package com.zalvora.easybeauty.ui.home;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;

/**
 * The lottery page of the "data" extra (a page URL, or the id of a lottery) for the signed-in
 * member, whose key goes with it only to the shop's own https page.
 */
public class LotteryWebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_web);
        fullScreen(this);
        setCommonHeader("幸运抽奖");
        String key = MainApplication.getInstance().getLoginKey();
        if (!ShopHelper.isLogin(this, key)) {
            finish();
            return;
        }
        String data = getIntent().getStringExtra("data");
        // Anything starting with http is used as it is. Any other value, null included, becomes
        // the lottery_id of the lottery template page; for example "12" gives
        // lottery.html?lottery_id=12.
        String url = data != null && data.startsWith("http") ? data
                : "https://m.shop.example/tmpl/lottery.html?lottery_id=" + data;
        if (ShopHelper.isShopPage(url)) {
            // The separator depends on the URL: the template URL already has ?lottery_id, so the
            // key is appended after an &.
            url += (url.contains("?") ? "&" : "?") + "key=" + key;
        }
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!ShopHelper.isEmpty(title)) {
                    setCommonHeader(title);
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
