package com.zalvora.easybeauty.bean;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service promise of a goods (consumer protection item): its name and description.
 */
public class ContractDetail {

    private String ctiName;
    private String desc;

    /**
     * Reads the goods' "contractlist", an object keyed by item id (an array is read the same way).
     * Anything else, such as "" or "null", gives an empty list; the result is never null.
     */
    public static ArrayList<ContractDetail> newInstanceList(String json) {
        ArrayList<ContractDetail> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            if (json.trim().startsWith("[")) {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(from(array.getJSONObject(i)));
                }
            } else {
                JSONObject obj = new JSONObject(json);
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    list.add(from(obj.getJSONObject(keys.next())));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static ContractDetail from(JSONObject obj) {
        ContractDetail bean = new ContractDetail();
        bean.ctiName = obj.optString("cti_name");
        bean.desc = obj.optString("cti_describe");
        return bean;
    }

    public String getCtiName() {
        return ctiName;
    }

    public String getDesc() {
        return desc;
    }
}
