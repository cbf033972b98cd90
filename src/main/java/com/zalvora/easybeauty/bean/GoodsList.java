package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One goods entry of a store goods list. mansong is the flag as text, e.g. "true".
 */
public class GoodsList {

    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_image_url;
    private String goods_addtime_text;
    private String promotion_type;
    private String mansong;
    private String store_id;

    /**
     * Reads a JSON array of objects; missing keys become "". On a parse error the entries read
     * so far are returned, so the list is never null.
     */
    public static ArrayList<GoodsList> newInstanceList(String json) {
        ArrayList<GoodsList> list = new ArrayList<>();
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

    private static GoodsList from(JSONObject obj) {
        GoodsList bean = new GoodsList();
        bean.goods_id = obj.optString("goods_id");
        bean.goods_name = obj.optString("goods_name");
        bean.goods_price = obj.optString("goods_price");
        bean.goods_image_url = obj.optString("goods_image_url");
        bean.goods_addtime_text = obj.optString("goods_addtime_text");
        bean.promotion_type = obj.optString("promotion_type");
        bean.mansong = obj.optString("mansong");
        bean.store_id = obj.optString("store_id");
        return bean;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public String getGoods_addtime_text() {
        return goods_addtime_text;
    }

    public String getPromotion_type() {
        return promotion_type;
    }

    public String getMansong() {
        return mansong;
    }

    public String getStore_id() {
        return store_id;
    }
}
