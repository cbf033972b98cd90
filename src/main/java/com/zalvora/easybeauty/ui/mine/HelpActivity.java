/*
 * Shows help content fetched from the server as HTML in a WebView, with a button that opens the
 * feedback screen. The page is filled only when the request returns 200. Otherwise the server's
 * error is shown and the WebView stays blank.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.upgrade.FeedbackFloat;

import org.json.JSONObject;

/**
 * Help and feedback: the help text from the server, and the way to the feedback screen.
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        fullScreen(this);
        setCommonHeader("帮助与反馈");
        findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HelpActivity.this, FeedbackFloat.class));
            }
        });
        // Final so the request callback can load into it once the response arrives.
        final WebView webView = (WebView) findViewById(R.id.webView);
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=document&op=help", new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() != 200) {
                    ShopHelper.showApiError(HelpActivity.this, data.getJson());
                    return;
                }
                try {
                    // optString gives an empty string when doc_content is absent, which loads an
                    // empty page. A body that is not JSON is caught below.
                    String html = new JSONObject(data.getJson()).optString("doc_content");
                    // With a null base URL, relative links in the help HTML have no host to
                    // resolve against.
                    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
