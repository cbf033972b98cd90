/*
 * Turns the checkout's address_info JSON text into a holder that cannot be changed.
 * newInstanceDetails parses the text and hands the object to from, which copies seven keys into
 * fields. The getters only return those fields, and there are no setters, so a bean never changes
 * after parsing.
 */
package com.zalvora.easybeauty.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The delivery address chosen for checkout ("address_info").
 */
public class AddressDetails {

    private String address_id;
    private String true_name;
    private String city_id;
    private String area_info;
    private String address;
    private String mob_phone;
    private String is_default;

    /**
     * Reads one JSON object; missing keys become "". Returns null when the text is not a JSON
     * object (for example "" or "[]").
     */
    public static AddressDetails newInstanceDetails(String json) {
        try {
            // The JSONObject constructor throws for text that is not one object, so the catch
            // below is the only path that yields null, and callers must check for it.
            return from(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static AddressDetails from(JSONObject obj) {
        AddressDetails bean = new AddressDetails();
        // optString turns a value that is not a string into text, so a numeric id such as 12
        // arrives as "12".
        bean.address_id = obj.optString("address_id");
        bean.true_name = obj.optString("true_name");
        bean.city_id = obj.optString("city_id");
        bean.area_info = obj.optString("area_info");
        bean.address = obj.optString("address");
        bean.mob_phone = obj.optString("mob_phone");
        bean.is_default = obj.optString("is_default");
        return bean;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getArea_info() {
        return area_info;
    }

    public String getAddress() {
        return address;
    }

    public String getMob_phone() {
        return mob_phone;
    }

    public String getIs_default() {
        return is_default;
    }
}
