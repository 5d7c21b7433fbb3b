package com.hc.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class GetAppVersion {

    /**
     * The versionName of this app, or "" when the package manager does not know it.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
