// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), written from this project's calls. Payment is
// not rebuilt: no request ever reports paid.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Returns whether the request was handed to WeChat. */
    boolean sendReq(PayReq req);
}
