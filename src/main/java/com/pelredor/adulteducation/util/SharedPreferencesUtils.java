/*
 * Typed reads and writes to one private preferences file named adulteducation, reached through the
 * application object, so BaseApplication must already exist. Missing keys read as false, an empty
 * string or 0 unless a default is passed.
 */
package com.pelredor.adulteducation.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelredor.adulteducation.base.BaseApplication;

public class SharedPreferencesUtils {

    private static SharedPreferences sp() {
        return BaseApplication.getApplication().getSharedPreferences("adulteducation", Context.MODE_PRIVATE);
    }

    public static boolean getBooleanDate(String key) {
        return sp().getBoolean(key, false);
    }

    public static void setBooleanDate(String key, boolean value) {
        // apply changes the in-memory values at once and writes to disk later, so a read right
        // after this already sees the new value.
        sp().edit().putBoolean(key, value).apply();
    }

    public static String getStringDate(String key) {
        return sp().getString(key, "");
    }

    public static String getStringDate(String key, String def) {
        return sp().getString(key, def);
    }

    public static void setStringDate(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getIntDate(String key) {
        return sp().getInt(key, 0);
    }

    public static void setIntDate(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
