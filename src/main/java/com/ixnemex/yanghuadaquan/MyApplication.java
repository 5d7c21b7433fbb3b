/*
 * Sets up the download, chat and push libraries once at process start and keeps the application
 * context in a static field. It also holds two app-wide registries: a video cache proxy made on
 * first use, and screens kept by name so that another screen can finish them.
 */
package com.ixnemex.yanghuadaquan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

public class MyApplication extends Application {

    private static Context appContext;
    private static HttpProxyCacheServer proxy;
    /** Screens kept by name so that a later screen can close them (destoryActivity). */
    private static final Map<String, Activity> destroyActivities = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        FileDownloader.setup(this);
        RongIM.init(this);
        JPushInterface.init(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The video cache proxy the players load their videos through.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // Made on the first call and kept for the process, and built on the application context so
        // it holds no screen.
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }

    public static void addDestoryActivity(Activity activity, String name) {
        // A second screen under the same name replaces the first, which can then no longer be
        // closed by name.
        destroyActivities.put(name, activity);
    }

    public static void destoryActivity(String name) {
        // remove drops the entry too, so a name closes its screen at most once and the map stops
        // holding it.
        Activity activity = destroyActivities.remove(name);
        if (activity != null) {
            activity.finish();
        }
    }
}
