// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), written from this project's calls. Payment is
// not rebuilt: no request ever reports paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    /** An API with no WeChat behind it: requests are not handed over, so no pay result ever comes. */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
