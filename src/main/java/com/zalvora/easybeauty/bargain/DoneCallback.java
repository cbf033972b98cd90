/*
 * Completion callback carrying a JSON result, which may be null.
 */
package com.zalvora.easybeauty.bargain;

import org.json.JSONObject;

public interface DoneCallback {
    public void done(JSONObject jsonObject);
}
