// Stand-in for ShareSDK's PlatformDb (not served by any registry): the platform's stored account, kept in the
// app's private preferences.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Map;

public class PlatformDb {

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    private SharedPreferences prefs() {
        return ShareSDK.context().getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs().getString(key, null);
    }

    void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    void clear() {
        prefs().edit().clear().apply();
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getToken() {
        return get("token");
    }

    /** The stored account as a JSON object string. */
    public String exportData() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
                json.put(e.getKey(), String.valueOf(e.getValue()));
            }
        } catch (Exception e) {
            return "{}";
        }
        return json.toString();
    }
}
