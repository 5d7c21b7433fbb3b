/*
 * Classifies the phone's vendor system from the build's manufacturer and display strings,
 * returning one of four fixed tags.
 */
package com.ixnemex.yanghuadaquan.utils;

import android.os.Build;

/**
 * Names the vendor system the phone runs: "sys_miui", "sys_emui", "sys_flyme" or "sys_other".
 */
public class SystemUtil {

    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_FLYME = "sys_flyme";
    public static final String SYS_OTHER = "sys_other";

    public static String getSystem() {
        String manufacturer = lower(Build.MANUFACTURER);
        String display = lower(Build.DISPLAY);
        // Flyme is checked first and also matched on the display string; every check is a
        // lowercase substring test, so a null build field becomes empty, matches nothing and ends
        // in sys_other.
        if (display.contains("flyme") || manufacturer.contains("meizu")) {
            return SYS_FLYME;
        }
        if (manufacturer.contains("xiaomi")) {
            return SYS_MIUI;
        }
        if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
            return SYS_EMUI;
        }
        return SYS_OTHER;
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase();
    }
}
