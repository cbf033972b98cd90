package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods card linked from a find (CMS) article, from "article_goods_list".
 */
public class FindDetailsGoodsImageBean {

    private String goods_id;
    private String title;
    private String image;
    private String price;

    /**
     * Reads a JSON array of objects; missing keys become "". On a parse error the entries read
     * so far are returned, so the list is never null.
     */
    public static ArrayList<FindDetailsGoodsImageBean> newInstanceList(String json) {
        ArrayList<FindDetailsGoodsImageBean> list = new ArrayList<>();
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

    private static FindDetailsGoodsImageBean from(JSONObject obj) {
        FindDetailsGoodsImageBean bean = new FindDetailsGoodsImageBean();
        bean.goods_id = obj.optString("goods_id");
        bean.title = obj.optString("title");
        bean.image = obj.optString("image");
        bean.price = obj.optString("price");
        return bean;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }
}
