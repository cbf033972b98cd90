package com.zalvora.easybeauty.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private CommonUtils() {
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * A new list with the items from fromIndex (inclusive) to toIndex (exclusive); the bounds are
     * clamped to the list, so a short last page is returned as it is.
     */
    public static <T> ArrayList<T> subListExtended(List<T> list, int fromIndex, int toIndex) {
        ArrayList<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        int from = Math.max(0, fromIndex);
        int to = Math.min(list.size(), toIndex);
        for (int i = from; i < to; i++) {
            result.add(list.get(i));
        }
        return result;
    }
}
