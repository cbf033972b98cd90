package com.zalvora.easybeauty.common;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Parses a JSON string into a bean with Gson. Returns null for empty or malformed input.
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    private JsonUtil() {
    }

    public static <T> T getBean(String json, Class<T> clazz) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
