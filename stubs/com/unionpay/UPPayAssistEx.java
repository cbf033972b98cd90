// Stand-in for the UnionPay payment plugin (com.unionpay.UPPayAssistEx), written from this project's
// calls. Payment is not rebuilt: the plugin is never there, so nothing is paid.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    /** startPay's answer when the payment plugin is not installed. */
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
