// Stand-in for the chuanglan OCR / face SDK, written from this project's calls. The service is not
// rebuilt: init always answers that it is not available.
package com.chuanglan.cllc;

import android.content.Context;

import com.chuanglan.cllc.listener.InitStateListener;

public class CLLCSDKManager {
    /** The code init answers with: not 1000 (ready). */
    public static final int STATUS_UNAVAILABLE = 1001;

    private static final CLLCSDKManager INSTANCE = new CLLCSDKManager();

    public static CLLCSDKManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey, InitStateListener listener) {
        listener.getInitStatus(STATUS_UNAVAILABLE, "recognition service not available");
    }
}
