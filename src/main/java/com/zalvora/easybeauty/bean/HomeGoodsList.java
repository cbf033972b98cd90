package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One goods entry of a home-page goods block ("item" array).
 */
public class HomeGoodsList {

    private String goods_id;
    private String goods_name;
    private String goods_ad;
    private String goods_image;
    private String goods_promotion_price;

    /**
     * Reads a JSON array of objects; missing keys become "". On a parse error the entries read
     * so far are returned, so the list is never null.
     */
    public static ArrayList<HomeGoodsList> newInstanceList(String json) {
        ArrayList<HomeGoodsList> list = new ArrayList<>();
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

    private static HomeGoodsList from(JSONObject obj) {
        HomeGoodsList bean = new HomeGoodsList();
        bean.goods_id = obj.optString("goods_id");
        bean.goods_name = obj.optString("goods_name");
        bean.goods_ad = obj.optString("goods_ad");
        bean.goods_image = obj.optString("goods_image");
        bean.goods_promotion_price = obj.optString("goods_promotion_price");
        return bean;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_ad() {
        return goods_ad;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_promotion_price() {
        return goods_promotion_price;
    }
}
