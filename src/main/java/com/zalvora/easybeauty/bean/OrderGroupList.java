package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A payment group of orders ("order_group_list"): the orders paid together under one pay_sn.
 */
public class OrderGroupList {

    private String pay_sn;
    private String add_time;
    private JSONArray order_list;

    /**
     * Reads a JSON array of order groups. A group without "order_list" gets an empty one. On a
     * parse error the groups read so far are returned, so the list is never null.
     */
    public static ArrayList<OrderGroupList> newInstanceList(String json) {
        ArrayList<OrderGroupList> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                OrderGroupList bean = new OrderGroupList();
                bean.pay_sn = obj.optString("pay_sn");
                bean.add_time = obj.optString("add_time");
                JSONArray orders = obj.optJSONArray("order_list");
                bean.order_list = orders == null ? new JSONArray() : orders;
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public JSONArray getOrder_list() {
        return order_list;
    }
}
