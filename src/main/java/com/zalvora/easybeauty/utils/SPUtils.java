/*
 * Saves and loads settings in one private preferences file, using a typed editor call chosen by
 * the stored object's class and a typed getter chosen by the default's class.
 */
package com.zalvora.easybeauty.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores simple settings in one SharedPreferences file. The type of the default value decides how
 * a value is read and written (String, Integer, Boolean, Float, Long).
 */
public class SPUtils {

    /**
     * Every call uses this one file, so all keys written through this class share one namespace.
     */
    private static final String FILE_NAME = "share_data";

    private SPUtils() {
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // Classes are tested in this order; any other non-null object is stored as its toString()
        // text, and null writes nothing, though the editor is still applied.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object != null) {
            editor.putString(key, object.toString());
        }
        // apply() writes to disk in the background, and a read right after it already sees the new
        // value in memory.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // A key must be read with a default of the same type it was written with: setParam(k, 5)
        // followed by getParam(k, "0") asks getString for an int entry, which SharedPreferences
        // rejects with a ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // String defaults, null and any other class read as a string, so a Double default comes
        // back as a String, and a null default gives null for a missing key.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
