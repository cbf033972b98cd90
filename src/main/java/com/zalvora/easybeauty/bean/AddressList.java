/*
 * Parses the member's saved addresses from a JSON array into a list of beans that cannot be
 * changed. newInstanceList walks the array, from copies ten keys of each object into fields, and
 * the getters return them unchanged. Flags such as is_default and identity_confirmed stay text, so
 * callers compare them as strings.
 */
package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One saved delivery address of the member ("address_list").
 */
public class AddressList {

    private String address_id;
    private String true_name;
    private String area_id;
    private String city_id;
    private String area_info;
    private String address;
    private String mob_phone;
    private String is_default;
    private String id_number;
    private String identity_confirmed;

    /**
     * Reads a JSON array of objects; missing keys become "". On a parse error the entries read
     * so far are returned, so the list is never null.
     */
    public static ArrayList<AddressList> newInstanceList(String json) {
        ArrayList<AddressList> list = new ArrayList<>();
        try {
            // Text that is not an array, such as "{}" or "", throws here before the loop and gives
            // an empty list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws when an element is not an object. For [{…},5,{…}] the list
                // ends up with only the first address, and the third is never read.
                list.add(from(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // The error is only printed, so a caller cannot tell a partial list from a full one.
            e.printStackTrace();
        }
        return list;
    }

    private static AddressList from(JSONObject obj) {
        AddressList bean = new AddressList();
        bean.address_id = obj.optString("address_id");
        bean.true_name = obj.optString("true_name");
        bean.area_id = obj.optString("area_id");
        bean.city_id = obj.optString("city_id");
        bean.area_info = obj.optString("area_info");
        bean.address = obj.optString("address");
        bean.mob_phone = obj.optString("mob_phone");
        // optString turns numbers into text, so is_default 1 arrives as "1".
        bean.is_default = obj.optString("is_default");
        bean.id_number = obj.optString("id_number");
        bean.identity_confirmed = obj.optString("identity_confirmed");
        return bean;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getArea_id() {
        return area_id;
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

    public String getId_number() {
        return id_number;
    }

    public String getIdentity_confirmed() {
        return identity_confirmed;
    }
}
