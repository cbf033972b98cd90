package com.zalvora.easybeauty.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One server answer as the data handlers hand it back: the code, the "datas" text (json), the
 * paging flag, and the whole cleaned body (message).
 */
public class ResponseData {
    private int code;
    private String json;
    private boolean hasMore;
    private long count;
    private String result;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isHasmore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The whole body as a JSON object (code, datas, hasmore, ...), or null when there is none.
     */
    public JSONObject getObj() {
        if (message == null) {
            return null;
        }
        try {
            return new JSONObject(message);
        } catch (JSONException e) {
            return null;
        }
    }
}
