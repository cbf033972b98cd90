// Stand-in for the Tencent captcha SDK, written from this project's calls.
package com.tencent.captchasdk;

import org.json.JSONObject;

public interface TCaptchaVerifyListener {
    /** json: ret (0 = passed), ticket, randstr, appid. */
    void onVerifyCallback(JSONObject json);
}
