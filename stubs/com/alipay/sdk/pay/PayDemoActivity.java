// Stand-in for the Alipay pay helper the project calls (com.alipay.sdk.pay.PayDemoActivity), written
// from this project's calls. Payment is not rebuilt: every payment ends as not paid, cancelled by
// the user. It is used as a plain object (new ..., doPay()), not started as an Activity.
package com.alipay.sdk.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class PayDemoActivity {
    /** Message.what of a payment the user cancelled (the callers take what == 1 as paid). */
    private static final int PAY_CANCELLED = 2;
    /** Alipay's result status for "cancelled by the user", sent as Message.obj. */
    private static final String RESULT_STATUS_CANCELLED = "6001";

    private final Handler handler;

    public PayDemoActivity(Context context, String orderInfo, Handler handler) {
        this.handler = handler;
    }

    /** Answers through the handler: not paid, cancelled. */
    public void doPay() {
        Message message = handler.obtainMessage(PAY_CANCELLED, RESULT_STATUS_CANCELLED);
        handler.sendMessage(message);
    }
}
