/*
 * Wraps a parsed barcode result and exposes its type and a display string with carriage returns
 * removed. The wrapped result must be non-null, since neither method checks it.
 */
package com.zalvora.easybeauty.bracode.task;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public class ResultHandler {

    private ParsedResult result;

    public ResultHandler(ParsedResult result) {
        this.result = result;
    }

    public final ParsedResultType getType() {
        return this.result.getType();
    }

    public CharSequence getDisplayContents() {
        String contents = this.result.getDisplayResult();
        return contents.replace("\r", "");
    }

}
