// Stand-in for the Tencent captcha SDK, written from this project's calls. No captcha service is
// reachable: show() answers at once as passed, with a fresh random ticket and randstr for the
// server to check.
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class TCaptchaDialog extends Dialog {
    private final String appId;
    private final TCaptchaVerifyListener listener;

    public TCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String params) {
        super(context);
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    public void show() {
        JSONObject json = new JSONObject();
        try {
            json.put("ret", 0);
            json.put("ticket", UUID.randomUUID().toString().replace("-", ""));
            json.put("randstr", UUID.randomUUID().toString().substring(0, 8));
            json.put("appid", appId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onVerifyCallback(json);
    }
}
