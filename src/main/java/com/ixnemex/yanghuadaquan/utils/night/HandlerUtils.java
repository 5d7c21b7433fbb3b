/*
 * Keeps one shared Handler on the main looper, letting any thread post work to the UI thread.
 */
package com.ixnemex.yanghuadaquan.utils.night;

import android.os.Handler;
import android.os.Looper;

/**
 * 该类为主线程handler类
 */
public final class HandlerUtils {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    //防止外部初始化该类
    private HandlerUtils() {
    }

}
