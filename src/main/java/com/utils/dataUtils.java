package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in the app's SharedPreferences across launches.
 */
public class dataUtils {
    private static final String FILE_NAME = "dataUtils";

    // The value is kept as its string form.
    public static void put(Context context, String key, Object value) {
        prefs(context).edit().putString(key, String.valueOf(value)).apply();
    }

    // A key never put gives the default.
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        return sp.contains(key) ? sp.getString(key, null) : defaultValue;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
