package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An article class (tab) of the find section.
 */
public class FindClassBean {

    private String class_id;
    private String class_name;
    private String class_sort;

    private FindClassBean() {
    }

    public FindClassBean(String class_id, String class_name, String class_sort) {
        this.class_id = class_id;
        this.class_name = class_name;
        this.class_sort = class_sort;
    }

    /**
     * Reads a JSON array of objects; missing keys become "". On a parse error the entries read
     * so far are returned, so the list is never null.
     */
    public static ArrayList<FindClassBean> newInstanceList(String json) {
        ArrayList<FindClassBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(from(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static FindClassBean from(JSONObject obj) {
        FindClassBean bean = new FindClassBean();
        bean.class_id = obj.optString("class_id");
        bean.class_name = obj.optString("class_name");
        bean.class_sort = obj.optString("class_sort");
        return bean;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getClass_sort() {
        return class_sort;
    }
}
