/*
 * Parses a JSON array of navigation entries into Navbean objects, each holding seven string fields
 * copied straight from the matching keys in Attr. newInstanceList is the only factory. It reads
 * every field with optString, so missing keys become empty strings rather than null, and numbers
 * in the JSON, such as the sort order, arrive as their text form. toString prints all seven fields
 * for logging.
 */
package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Navbean {

    private String nav_id;
    private String nav_type;
    private String nav_title;
    private String nav_location;
    private String nav_new_open;
    private String nav_sort;
    private String item_id;

    /**
     * All seven parameters are Strings taken by position, in the order id, type, title, location,
     * new_open, sort, item_id, so a swapped pair compiles and silently misfiles values.
     */
    public Navbean(String nav_id, String nav_type, String nav_title, String nav_location, String nav_new_open, String nav_sort, String item_id) {
        this.nav_id = nav_id;
        this.nav_type = nav_type;
        this.nav_title = nav_title;
        this.nav_location = nav_location;
        this.nav_new_open = nav_new_open;
        this.nav_sort = nav_sort;
        this.item_id = item_id;
    }

    /**
     * Never returns null: text that is not a JSON array gives an empty list, and an element that
     * is not an object ends the loop, keeping only the entries before it. For example, two valid
     * objects followed by a string give a two-entry list.
     */
    public static ArrayList<Navbean> newInstanceList(String content) {
        ArrayList<Navbean> home4Data_list = new ArrayList<Navbean>();
        try {
            JSONArray jsonArray = new JSONArray(content);
            int length = jsonArray.length();

            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Fields are read in a different order than the constructor takes them; only the
                // argument list on the construction line decides where each value lands.
                String item_id = jsonObject.optString(Attr.ITEM_ID);
                String nav_id = jsonObject.optString(Attr.NAV_ID);
                String nav_location = jsonObject.optString(Attr.NAV_LOCATION);
                String nav_new_open = jsonObject.optString(Attr.NAV_NEW_OPEN);
                String nav_sort = jsonObject.optString(Attr.NAV_SORT);
                String nav_title = jsonObject.optString(Attr.NAV_TITLE);
                String nav_type = jsonObject.optString(Attr.NAV_TYPE);
                Navbean home4Data = new Navbean(nav_id, nav_type, nav_title, nav_location, nav_new_open, nav_sort, item_id);
                home4Data_list.add(home4Data);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return home4Data_list;
    }

    @Override
    public String toString() {
        return "Navbean{" +
                "nav_id='" + nav_id + '\'' +
                ", nav_type='" + nav_type + '\'' +
                ", nav_title='" + nav_title + '\'' +
                ", nav_location='" + nav_location + '\'' +
                ", nav_new_open='" + nav_new_open + '\'' +
                ", nav_sort='" + nav_sort + '\'' +
                ", item_id='" + item_id + '\'' +
                '}';
    }

    public String getNav_id() {
        return nav_id;
    }

    public void setNav_id(String nav_id) {
        this.nav_id = nav_id;
    }

    public String getNav_type() {
        return nav_type;
    }

    public void setNav_type(String nav_type) {
        this.nav_type = nav_type;
    }

    public String getNav_title() {
        return nav_title;
    }

    public void setNav_title(String nav_title) {
        this.nav_title = nav_title;
    }

    public String getNav_location() {
        return nav_location;
    }

    public void setNav_location(String nav_location) {
        this.nav_location = nav_location;
    }

    public String getNav_new_open() {
        return nav_new_open;
    }

    public void setNav_new_open(String nav_new_open) {
        this.nav_new_open = nav_new_open;
    }

    public String getNav_sort() {
        return nav_sort;
    }

    public void setNav_sort(String nav_sort) {
        this.nav_sort = nav_sort;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    /**
     * Keys used by newInstanceList; renaming one changes which JSON field fills that property.
     */
    public static class Attr {
        public static final String NAV_ID = "nav_id";
        public static final String NAV_TYPE = "nav_type";
        public static final String NAV_TITLE = "nav_title";
        public static final String NAV_LOCATION = "nav_location";
        public static final String NAV_NEW_OPEN = "nav_new_open";
        public static final String NAV_SORT = "nav_sort";
        public static final String ITEM_ID = "item_id";

    }
}
