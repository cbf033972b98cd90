/*
 * Displays one agreement document in a WebView and, for member documents, lets the member sign it.
 * onCreate reads the intent extras, sets a provisional header and the sign button's visibility,
 * then fetches the document asynchronously from one of two endpoints. The callback replaces the
 * header with the returned title and renders the returned HTML. sign() posts the same docId and
 * login key that the detail request used, and hides the button once the server accepts.
 */
package com.zalvora.easybeauty;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shows an agreement, chosen by the "type" extra: 1 privacy, 2 registration, 3 quick-pay service,
 * 9 one of the member's documents ("doc_id"), which can be signed here while its "status" is not
 * "1".
 */
public class ProtocolActivity extends BaseActivity {
    /**
     * Base of the agreement endpoint used for every type except 9; the type is passed as a query
     * parameter.
     */
    private static final String API = "https://www.shop.example/app/v1.6/index.php";
    /**
     * Base of the member-document endpoints, used both to fetch a type 9 document and to sign it.
     */
    private static final String MAPI = "https://www.shop.example/mapi";

    private WebView webView;
    private View sign;
    /**
     * Kept from the intent so that sign() posts the same document id that the detail request used.
     */
    private String docId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        fullScreen(this);
        // A missing "type" extra falls back to 2, so the screen then shows the registration
        // agreement.
        int type = getIntent().getIntExtra("type", 2);
        docId = getIntent().getStringExtra("doc_id");
        webView = (WebView) findViewById(R.id.webView);
        sign = findViewById(R.id.sign);
        // This header is provisional: it is replaced once the response carries a non-empty
        // doc_title.
        setCommonHeader(type == 1 ? "隐私协议" : type == 3 ? "快捷支付服务协议" : type == 9 ? "协议详情" : "注册协议");
        // A missing "status" extra is null, which is not "1", so a type 9 document with no status
        // shows the sign button.
        sign.setVisibility(type == 9 && !"1".equals(getIntent().getStringExtra("status")) ? View.VISIBLE : View.GONE);
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign();
            }
        });
        String url = type == 9
                ? MAPI + "/member/document/detail?doc_id=" + docId + "&key=" + MainApplication.getInstance().getLoginKey()
                : API + "?act=document&op=agreement&type=" + type;
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // On a non-200 reply the error is shown and the WebView stays empty.
                if (data.getCode() != 200) {
                    ShopHelper.showApiError(ProtocolActivity.this, data.getJson());
                    return;
                }
                try {
                    JSONObject doc = new JSONObject(data.getJson());
                    if (!ShopHelper.isEmpty(doc.optString("doc_title"))) {
                        setCommonHeader(doc.optString("doc_title"));
                    }
                    // A null base URL renders the HTML as plain data. A missing doc_content gives
                    // an empty string, so the page is blank.
                    webView.loadDataWithBaseURL(null, doc.optString("doc_content"), "text/html", "UTF-8", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void sign() {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("doc_id", docId);
        RemoteDataHandler.asyncPostDataString(MAPI + "/member/document/sign", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // Hiding the button on success means the document cannot be signed a second time
                // from this screen.
                if (data.getCode() == 200) {
                    sign.setVisibility(View.GONE);
                    ShopHelper.showMessage(ProtocolActivity.this, "签署成功");
                } else {
                    ShopHelper.showApiError(ProtocolActivity.this, data.getJson());
                }
            }
        });
    }
}
