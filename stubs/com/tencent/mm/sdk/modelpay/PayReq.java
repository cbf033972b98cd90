// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), written from this project's calls. Payment is
// not rebuilt: no request ever reports paid.
package com.tencent.mm.sdk.modelpay;

/** A WeChat payment request as the server's prepay answer fills it. */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
