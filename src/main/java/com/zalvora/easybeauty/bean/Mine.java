/*
 * Turns one JSON object of member data into a bean of eight text fields. newInstanceList parses
 * the text, from copies each key with optString, and the getters return the copies. Nothing
 * changes a bean after from returns, and a parse failure yields null, so callers must check for
 * null before reading.
 */
package com.zalvora.easybeauty.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Member centre summary ("member_info"): name, avatar and the order counts per state.
 */
public class Mine {

    private String memberName;
    private String memberAvatar;
    private String orderNopay;
    private String orderNoreceipt;
    private String orderpaycount;
    private String orderNoeval;
    private String orderReturn;
    private String is_movie_msg;

    /**
     * Reads one JSON object; missing keys become "". Returns null when the text is not a JSON
     * object (for example "" or "[]").
     */
    public static Mine newInstanceList(String json) {
        try {
            // Only the JSONObject constructor can throw here; optString never does, so a bean is
            // either fully filled or not built at all.
            return from(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Mine from(JSONObject obj) {
        Mine bean = new Mine();
        bean.memberName = obj.optString("user_name");
        bean.memberAvatar = obj.optString("avatar");
        // A count sent as a number is turned to text: {"order_nopay_count":3} makes
        // getOrderNopay() return "3", not an int.
        bean.orderNopay = obj.optString("order_nopay_count");
        bean.orderNoreceipt = obj.optString("order_noreceipt_count");
        // Filled from the key order_notakes_count.
        bean.orderpaycount = obj.optString("order_notakes_count");
        bean.orderNoeval = obj.optString("order_noeval_count");
        bean.orderReturn = obj.optString("return");
        bean.is_movie_msg = obj.optString("is_movie_msg");
        return bean;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public String getOrderNopay() {
        return orderNopay;
    }

    public String getOrderNoreceipt() {
        return orderNoreceipt;
    }

    public String getOrderpaycount() {
        return orderpaycount;
    }

    public String getOrderNoeval() {
        return orderNoeval;
    }

    public String getOrderReturn() {
        return orderReturn;
    }

    public String getIs_movie_msg() {
        return is_movie_msg;
    }
}
