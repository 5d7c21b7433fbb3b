package com.ixnemex.yanghuadaquan.utils;

import android.util.Log;

/**
 * Debug print (测试输出): writes a line to the log under one tag.
 */
public class CeShiShuChu {

    private static final String TAG = "CeShiShuChu";

    public static void dayin(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
