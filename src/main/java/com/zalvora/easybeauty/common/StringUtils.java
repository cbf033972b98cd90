package com.zalvora.easybeauty.common;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null, "" and the text "null" that the server sends for missing values.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
