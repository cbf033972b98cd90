/*
 * Parses the home2 block into one bean that cannot be changed: newInstanceDetelis reads the text
 * as a JSON object, and from copies its ten keys. The result is a title and three tiles, each
 * described by an image, a type and a data value. Code handling a tap reads the matching type and
 * data pair together, for example square_type with square_data.
 */
package com.zalvora.easybeauty.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home block "home2": one square image and two rectangles, each with its click type and data.
 */
public class Home2Data {

    private String title;
    private String square_image;
    private String square_type;
    private String square_data;
    private String rectangle1_image;
    private String rectangle1_type;
    private String rectangle1_data;
    private String rectangle2_image;
    private String rectangle2_type;
    private String rectangle2_data;

    /**
     * Reads one JSON object; missing keys become "". Returns null when the text is not a JSON
     * object (for example "" or "[]").
     */
    public static Home2Data newInstanceDetelis(String json) {
        try {
            // Text that is not a single JSON object throws here and yields null, so callers must
            // check the result before reading any getter.
            return from(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Home2Data from(JSONObject obj) {
        Home2Data bean = new Home2Data();
        bean.title = obj.optString("title");
        bean.square_image = obj.optString("square_image");
        // Type and data are read as text, so a numeric type such as 1 arrives as "1" and must be
        // compared as a string.
        bean.square_type = obj.optString("square_type");
        bean.square_data = obj.optString("square_data");
        // The two rectangles follow the same image, type and data pattern as the square.
        bean.rectangle1_image = obj.optString("rectangle1_image");
        bean.rectangle1_type = obj.optString("rectangle1_type");
        bean.rectangle1_data = obj.optString("rectangle1_data");
        bean.rectangle2_image = obj.optString("rectangle2_image");
        bean.rectangle2_type = obj.optString("rectangle2_type");
        bean.rectangle2_data = obj.optString("rectangle2_data");
        return bean;
    }

    public String getTitle() {
        return title;
    }

    public String getSquare_image() {
        return square_image;
    }

    public String getSquare_type() {
        return square_type;
    }

    public String getSquare_data() {
        return square_data;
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
}
