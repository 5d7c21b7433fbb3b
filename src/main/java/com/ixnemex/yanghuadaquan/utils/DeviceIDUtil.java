package com.ixnemex.yanghuadaquan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id for this installation: ANDROID_ID when the system gives one, otherwise a random
 * UUID generated once and kept in preferences.
 */
public class DeviceIDUtil {

    private static final String PREFS = "device_id";
    private static final String KEY = "unique_id";
    // A value many devices shared on old Android versions; not unique, so not used.
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    public static String getUniqueId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) && !BAD_ANDROID_ID.equals(androidId)) {
            id = androidId;
        } else {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        sp.edit().putString(KEY, id).apply();
        return id;
    }
}
