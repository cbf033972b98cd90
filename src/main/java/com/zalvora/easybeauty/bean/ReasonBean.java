/*
 * Holds one return or refund reason, its id and its text, plus a selection flag that starts false
 * and is never set by parsing.
 */
package com.zalvora.easybeauty.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退货退款原因
 *
 */
public class ReasonBean {

    private String reason_id;

    public boolean isIsboolean() {
        return isboolean;
    }

    public void setIsboolean(boolean isboolean) {
        this.isboolean = isboolean;
    }

    private boolean isboolean = false;

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_info(String reason_info) {
        this.reason_info = reason_info;
    }

    public String getReason_info() {
        return reason_info;
    }

    private String reason_info;

    /**
     * Returns null when the text is an empty object or fails to parse; otherwise it returns a bean
     * whose missing keys read as empty strings. For example, {"reason_id":"3"} gives id 3, empty
     * info and the flag false.
     */
    public static ReasonBean getInstance(String content) {
        ReasonBean reasonBean = null;
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.length() > 0) {
                reasonBean = new ReasonBean();
                String reason_id = jsonObject.optString("reason_id");
                String reason_info = jsonObject.optString("reason_info");
                reasonBean.setReason_info(reason_info);
                reasonBean.setReason_id(reason_id);
            } else {
                reasonBean = null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reasonBean;
    }

}
