/*
 * Turns JSON text into Home3Data values of two shapes. newInstanceDetelis reads one object's title
 * and item. newInstanceList reads an array of objects with image, type, data, image_title and
 * image_alt. Each shape fills only its own fields and leaves the others null. The keys come from
 * the nested Attr and ItemData constant holders, so both parsers and the JSON share those names.
 */
package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home3Data {

    private String title;
    private String item;
    private String image;
    private String type;
    private String data;

    public String getImage_title() {
        return image_title;
    }

    public void setImage_title(String image_title) {
        this.image_title = image_title;
    }

    public String getImage_alt() {
        return image_alt;
    }

    public void setImage_alt(String image_alt) {
        this.image_alt = image_alt;
    }

    private String image_title;
    private String image_alt;

    public Home3Data() {
    }

    /**
     * Builds a list-entry shape; title and item stay null.
     */
    public Home3Data(String image, String type, String data, String image_title,String image_alt) {
        this.image = image;
        this.type = type;
        this.data = data;
        this.image_title= image_title;
        this.image_alt=image_alt;
    }

    /**
     * Builds a detail shape; image, type, data, image_title and image_alt stay null.
     */
    public Home3Data(String title, String item) {
        this.title = title;
        this.item = item;
    }

    /**
     * Returns null both when the text holds an empty object and when it fails to parse, so callers
     * must check for null; absent keys come back from optString as empty strings, not null.
     */
    public static Home3Data newInstanceDetelis(String json) {
        Home3Data home3Data = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.length() > 0) {
                String item = jsonObject.optString(Attr.ITEM);
                String title = jsonObject.optString(Attr.TITLE);
                home3Data = new Home3Data(title, item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return home3Data;
    }

    /**
     * Never returns null: text that is not a JSON array yields an empty list. If an element
     * partway through is not an object, the entries parsed before it are kept and the rest are
     * dropped; for example, an array of three objects whose second is a number gives a one-entry
     * list.
     */
    public static ArrayList<Home3Data> newInstanceList(String content) {
        ArrayList<Home3Data> dataArrayList = new ArrayList<Home3Data>();
        try {
            JSONArray jsonArray = new JSONArray(content);
            int length = jsonArray.length();

            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String image = jsonObject.optString(ItemData.IMAGE);
                String type = jsonObject.optString(ItemData.TYPE);
                String data = jsonObject.optString(ItemData.DATA);
                String image_title = jsonObject.optString(ItemData.IMAGE_TITLE);
                String image_alt = jsonObject.optString(ItemData.IMAGE_ALT);

                // Arguments bind by position to five String parameters, so swapping two would
                // compile and silently misfile values.
                Home3Data home3Data = new Home3Data(image, type, data,image_title,image_alt);
                dataArrayList.add(home3Data);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataArrayList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "Home3Data{" +
                "title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", type='" + type + '\'' +
                ", data='" + data + '\'' +
                ", item='" + item + '\'' +
                ", image_title='" + image_title + '\'' +
                ", image_alt='" + image_alt + '\'' +
                '}';
    }

    /**
     * Keys read by newInstanceDetelis.
     */
    public static class Attr {
        public static final String TITLE = "title";
        public static final String ITEM = "item";

    }

    /**
     * Keys read by newInstanceList for each array element.
     */
    public static class ItemData {
        public static final String IMAGE = "image";
        public static final String TYPE = "type";
        public static final String DATA = "data";
        public static final String IMAGE_TITLE = "image_title";
        public static final String IMAGE_ALT = "image_alt";


    }

}
