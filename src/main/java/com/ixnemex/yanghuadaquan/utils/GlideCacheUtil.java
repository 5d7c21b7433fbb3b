/*
 * Reports and clears Glide's image cache. getCacheSize walks the disk cache folder under the app's
 * cache directory, adds up its file sizes and formats the total. clearImageAllCache empties the
 * memory cache, then empties the disk cache on a new thread. It then deletes whatever is left in
 * that same folder. One shared instance is used.
 */
package com.ixnemex.yanghuadaquan.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of Glide's image cache (memory and the disk cache in the app's cache folder).
 */
public class GlideCacheUtil {

    /**
     * Holds no state, so the single instance can be shared from any thread.
     */
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /** The disk cache's size as text, e.g. "0M", "512.00KB", "12.35MB". */
    public String getCacheSize(Context context) {
        // Only the disk folder is measured, so memory-cached images are not counted.
        return formatSize(folderSize(cacheDir(context)));
    }

    /** Clears the memory cache now and the disk cache on a background thread. */
    public void clearImageAllCache(final Context context) {
        // The application context is taken so the background thread does not keep the calling
        // screen alive.
        final Context app = context.getApplicationContext();
        // Glide requires clearMemory on the main thread, so when called from another thread the
        // memory cache is left as it is.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(app).clearMemory();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Glide requires disk clearing off the main thread, which is why this runs on a
                // new thread.
                Glide.get(app).clearDiskCache();
                deleteContents(cacheDir(app));
            }
        }).start();
    }

    private static File cacheDir(Context context) {
        return new File(context.getCacheDir(), InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR);
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Children are emptied before they are deleted, because a directory only deletes when it is
     * empty; the folder itself is kept.
     */
    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Each unit step divides by 1024, e.g. 12950000 bytes is 12646.48 KB, then 12.35 MB, so it
     * gives "12.35MB"; under 1024 bytes stays in B.
     */
    private static String formatSize(long bytes) {
        if (bytes <= 0) {
            return "0M";
        }
        double kb = bytes / 1024d;
        if (kb < 1) {
            return bytes + "B";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return round(kb) + "KB";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return round(mb) + "MB";
        }
        return round(gb) + "GB";
    }

    private static String round(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
