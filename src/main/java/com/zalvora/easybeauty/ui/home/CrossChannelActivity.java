/*
 * Shows a special page's HTML content in a WebView. onCreate reads the "id" extra and calls
 * getData, which requests the special detail for that id. On a 200 response, the
 * special_content_app string is loaded into wv_details and the web settings are applied. A non-200
 * code or a JSON parse failure shows a load-error toast instead.
 */
package com.zalvora.easybeauty.ui.home;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.DatabaseHelper;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CrossChannelActivity extends OrmLiteBaseActivity<DatabaseHelper> {

    private MainApplication myApplication;
    private WebView wv_details;
    /**
     * Taken from the intent's "id" extra in onCreate and appended as-is to the request URL in
     * getData.
     */
    private String store_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cross);
        myApplication = (MainApplication) getApplicationContext();
        MyExceptionHandler.getInstance().setContext(this);
        wv_details = findViewById(R.id.wv_details);
        store_id = getIntent().getStringExtra("id");
        // Must run after wv_details is assigned, because the response callback writes to it.
        getData();
    }

    private void getData() {
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=cmsspecial&op=special_detail&id=" + store_id,
                new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        if (data.getCode() == 200) {
                            try {
                                String json = data.getJson();
                                JSONObject jsonObject = new JSONObject(json);
                                // getString throws when special_content_app is absent. The
                                // exception is logged and the load error toast is shown.
                                String html = jsonObject.getString("special_content_app");
                                // With a null base URL, the HTML is loaded as UTF-8 text/html. The
                                // settings below are changed in the same callback, after this
                                // call.
                                wv_details.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

                                wv_details.getSettings().setJavaScriptEnabled(true);
                                wv_details.getSettings().setSupportZoom(false);
                                wv_details.getSettings().setBuiltInZoomControls(false);
                                // SINGLE_COLUMN asks the WebView to lay content out in one column
                                // fitted to the view width. Zoom and overview mode are turned off
                                // above.
                                wv_details.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                wv_details.getSettings().setLoadWithOverviewMode(false);

                                // Both scrollbars are hidden, but the page can still be scrolled.
                                wv_details.setHorizontalScrollBarEnabled(false);
                                wv_details.setVerticalScrollBarEnabled(false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(CrossChannelActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A non-200 response shows the toast. A parse failure shows
                            // it from the catch above.
                            Toast.makeText(CrossChannelActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }
}
