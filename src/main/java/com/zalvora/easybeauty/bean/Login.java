package com.zalvora.easybeauty.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login result: the session key, member id and user name.
 */
public class Login {

    private String key;
    private String userid;
    private String username;

    /**
     * Reads one JSON object; missing keys become "". Returns null when the text is not a JSON
     * object (for example "" or "[]").
     */
    public static Login newInstanceList(String json) {
        try {
            return from(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Login from(JSONObject obj) {
        Login bean = new Login();
        bean.key = obj.optString("key");
        bean.userid = obj.optString("userid");
        bean.username = obj.optString("username");
        return bean;
    }

    public String getKey() {
        return key;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }
}
