/*
 * Reads and writes typed values in one private preferences file, opening it by name on each call.
 * Writes use apply, so they return before the file is written. Lists go through Gson: saveDataList
 * stores a list as a JSON string under its key, and getDataList parses it back into a List of the
 * given class.
 */
package com.hc.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's preferences, one SharedPreferences file. Lists are kept as Gson JSON.
 */
public class SPHelper {

    private static final String NAME = "sp_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string, which getDataList takes to mean no list.
        return sp(context).getString(key, "");
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static <T> void saveDataList(Context context, String key, List<T> list) {
        saveString(context, key, new Gson().toJson(list));
    }

    /**
     * The list saved under key, or an empty list when there is none.
     */
    public static <T> List<T> getDataList(Context context, String key, Class<T> clazz) {
        String json = getString(context, key);
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        // getParameterized builds the type List of clazz at runtime, so Gson makes elements of
        // clazz rather than generic maps.
        List<T> list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        // Gson yields null when the stored JSON is null, so the caller still gets an empty list.
        return list == null ? new ArrayList<T>() : list;
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
