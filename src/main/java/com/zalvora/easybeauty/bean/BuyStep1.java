/*
 * Parses the checkout step 1 response into one bean: newInstanceList reads the text as a JSON
 * object, and from copies each key. Most values stay raw text, including nested objects, while the
 * gift balance and the invite flag are converted to a double and a boolean. The address_info text
 * holds the keys that AddressDetails.newInstanceDetails reads.
 */
package com.zalvora.easybeauty.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checkout step 1 data. store_cart_list, address_info and inv_info keep the JSON text of those
 * objects for the caller to read; available_give_balance is NaN when the server leaves it out.
 */
public class BuyStep1 {

    private String store_cart_list;
    private String address_info;
    private String inv_info;
    private String vat_hash;
    private String ifshow_offpay;
    private String can_pd_pay;
    private String available_predeposit;
    private String order_amount;
    private String first_store_id;
    private String give_balance;
    private double available_give_balance;
    private boolean have_invite_member;

    /**
     * Reads one JSON object; missing keys become "". Returns null when the text is not a JSON
     * object (for example "" or "[]").
     */
    public static BuyStep1 newInstanceList(String json) {
        try {
            // Text that is not one JSON object throws here and the method returns null, so callers
            // must check the result before using the getters.
            return from(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static BuyStep1 from(JSONObject obj) {
        BuyStep1 bean = new BuyStep1();
        // For a nested object, optString returns its JSON text, so {"store_cart_list":{"5":{...}}}
        // gives the string {"5":{...}}, which must be parsed again.
        bean.store_cart_list = obj.optString("store_cart_list");
        bean.address_info = obj.optString("address_info");
        bean.inv_info = obj.optString("inv_info");
        bean.vat_hash = obj.optString("vat_hash");
        bean.ifshow_offpay = obj.optString("ifshow_offpay");
        bean.can_pd_pay = obj.optString("can_pd_pay");
        bean.available_predeposit = obj.optString("available_predeposit");
        bean.order_amount = obj.optString("order_amount");
        bean.first_store_id = obj.optString("first_store_id");
        bean.give_balance = obj.optString("give_balance");
        // optDouble also converts numeric text: "12.50" gives 12.5. A missing key or text such as
        // "abc" gives NaN, which compares false with every number, so test it with Double.isNaN.
        bean.available_give_balance = obj.optDouble("available_give_balance");
        // optBoolean accepts true or the text "true" in any case; a missing key or any other value
        // gives false.
        bean.have_invite_member = obj.optBoolean("have_invite_member");
        return bean;
    }

    public String getStore_cart_list() {
        return store_cart_list;
    }

    public String getAddress_info() {
        return address_info;
    }

    public String getInv_info() {
        return inv_info;
    }

    public String getVat_hash() {
        return vat_hash;
    }

    public String getIfshow_offpay() {
        return ifshow_offpay;
    }

    public String getCan_pd_pay() {
        return can_pd_pay;
    }

    public String getAvailable_predeposit() {
        return available_predeposit;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getFirst_store_id() {
        return first_store_id;
    }

    public String getGive_balance() {
        return give_balance;
    }

    public double getAvailable_give_balance() {
        return available_give_balance;
    }

    public boolean isHave_invite_member() {
        return have_invite_member;
    }

    /**
     * This is the only setter; it replaces the parsed flag, so the value read back is the last one
     * set.
     */
    public void setHave_invite_member(boolean have_invite_member) {
        this.have_invite_member = have_invite_member;
    }
}
