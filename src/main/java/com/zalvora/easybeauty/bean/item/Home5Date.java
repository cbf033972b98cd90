/*
 * Builds a bean from JSON text: newInstanceList parses the text into a JSONObject, and from copies
 * ten keys into fields that the getters then return. No setters exist, so a parsed bean is never
 * changed afterwards.
 */
package com.zalvora.easybeauty.bean.item;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home block "home5": three rectangle images, each with its click type and data.
 */
public class Home5Date {

    /**
     * Fields stay null on a bean made with the default constructor. from always sets each one,
     * using optString so that a missing key gives "" instead of throwing.
     */
    private String title;
    private String rectangle1_image;
    private String rectangle1_type;
    private String rectangle1_data;
    private String rectangle2_image;
    private String rectangle2_type;
    private String rectangle2_data;
    private String rectangle3_image;
    private String rectangle3_type;
    private String rectangle3_data;

    /**
     * Reads one JSON object; missing keys become "". Returns null when the text is not a JSON
     * object (for example "" or "[]").
     */
    public static Home5Date newInstanceList(String json) {
        try {
            return from(new JSONObject(json));
        } catch (JSONException e) {
            // The error is only printed, so the caller must check for null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * optString also turns non-string values into text, so a number 3 becomes "3" and the type and
     * data keys accept numbers too.
     */
    private static Home5Date from(JSONObject obj) {
        Home5Date bean = new Home5Date();
        bean.title = obj.optString("title");
        // Each rectangle keeps its image, type and data as a triple, and nothing checks a type
        // against its data.
        bean.rectangle1_image = obj.optString("rectangle1_image");
        bean.rectangle1_type = obj.optString("rectangle1_type");
        bean.rectangle1_data = obj.optString("rectangle1_data");
        bean.rectangle2_image = obj.optString("rectangle2_image");
        bean.rectangle2_type = obj.optString("rectangle2_type");
        bean.rectangle2_data = obj.optString("rectangle2_data");
        bean.rectangle3_image = obj.optString("rectangle3_image");
        bean.rectangle3_type = obj.optString("rectangle3_type");
        bean.rectangle3_data = obj.optString("rectangle3_data");
        return bean;
    }

    public String getTitle() {
        return title;
    }

    public String getRectangle1_image() {
        return rectangle1_image;
    }

    public String getRectangle1_type() {
        return rectangle1_type;
    }

    public String getRectangle1_data() {
        return rectangle1_data;
    }

    public String getRectangle2_image() {
        return rectangle2_image;
    }

    public String getRectangle2_type() {
        return rectangle2_type;
    }

    public String getRectangle2_data() {
        return rectangle2_data;
    }

    public String getRectangle3_image() {
        return rectangle3_image;
    }

    public String getRectangle3_type() {
        return rectangle3_type;
    }

    public String getRectangle3_data() {
        return rectangle3_data;
    }
}
