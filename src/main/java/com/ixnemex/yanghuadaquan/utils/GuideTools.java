package com.ixnemex.yanghuadaquan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * First-run flags kept in preferences. Each check returns true the first time it is asked (and
 * records the answer), false on every later call. Each has its own key.
 */
public class GuideTools {

    private static final String PREFS = "guide_tools";

    /** Guide pages after the splash. */
    public static boolean isFirstRun(Context context) {
        return firstTime(context, "is_first_run");
    }

    /** Welcome picture on the splash (not fetched on the very first start). */
    public static boolean isFirstRunn(Context context) {
        return firstTime(context, "is_first_runn");
    }

    /** Guide over the post management pop-up's edit row. */
    public static boolean isFirstRunEDIT(Context context) {
        return firstTime(context, "is_first_run_edit");
    }

    private static boolean firstTime(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean first = sp.getBoolean(key, true);
        if (first) {
            sp.edit().putBoolean(key, false).apply();
        }
        return first;
    }
}
