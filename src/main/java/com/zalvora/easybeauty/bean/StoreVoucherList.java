/*
 * Turns one JSON object of voucher data into a bean of seven text fields. newInstanceList parses
 * the text, from copies each key with optString, and the getters return the copies. Nothing
 * changes a bean afterwards, and a parse failure yields null, so callers check for null first.
 */
package com.zalvora.easybeauty.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One store voucher offered at checkout.
 */
public class StoreVoucherList {

    private String voucher_id;
    private String voucher_title;
    private String voucher_price;
    private String voucher_limit;
    private String voucher_start_date_str;
    private String store_tag;
    private String store_tag_color;

    /**
     * Reads one JSON object; missing keys become "". Returns null when the text is not a JSON
     * object (for example "" or "[]").
     */
    public static StoreVoucherList newInstanceList(String json) {
        try {
            // Only the JSONObject constructor can throw; optString never does, so a bean is either
            // fully filled or not built.
            return from(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static StoreVoucherList from(JSONObject obj) {
        StoreVoucherList bean = new StoreVoucherList();
        bean.voucher_id = obj.optString("voucher_id");
        bean.voucher_title = obj.optString("voucher_title");
        // A numeric value becomes its text, e.g. {"voucher_price":5} makes getVoucher_price()
        // return "5".
        bean.voucher_price = obj.optString("voucher_price");
        // voucher_limit is kept as text and is not compared with any price here.
        bean.voucher_limit = obj.optString("voucher_limit");
        bean.voucher_start_date_str = obj.optString("voucher_start_date_str");
        bean.store_tag = obj.optString("store_tag");
        bean.store_tag_color = obj.optString("store_tag_color");
        return bean;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public String getVoucher_title() {
        return voucher_title;
    }

    public String getVoucher_price() {
        return voucher_price;
    }

    public String getVoucher_limit() {
        return voucher_limit;
    }

    public String getVoucher_start_date_str() {
        return voucher_start_date_str;
    }

    public String getStore_tag() {
        return store_tag;
    }

    public String getStore_tag_color() {
        return store_tag_color;
    }
}
