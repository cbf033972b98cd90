package com.zalvora.easybeauty.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store of a goods detail ("store_info") and the member who runs it.
 */
public class StoreInfo {

    private String storeId;
    private String storeName;
    private String memberId;
    private String memberName;

    /**
     * Reads one JSON object; missing keys become "". Returns null when the text is not a JSON
     * object (for example "" or "[]").
     */
    public static StoreInfo newInstanceList(String json) {
        try {
            return from(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static StoreInfo from(JSONObject obj) {
        StoreInfo bean = new StoreInfo();
        bean.storeId = obj.optString("store_id");
        bean.storeName = obj.optString("store_name");
        bean.memberId = obj.optString("member_id");
        bean.memberName = obj.optString("member_name");
        return bean;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }
}
