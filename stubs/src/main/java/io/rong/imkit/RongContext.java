// Part of the RongCloud IM stand-in (not served by any registry): the kit's shared state - application context,
// signed-in user, user-info provider and cache, conversation click listener - and the local store.
package io.rong.imkit;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.MessageStore;
import io.rong.imlib.model.UserInfo;

public class RongContext {

    private static Context appContext;
    private static String currentUserId;
    private static RongIM.UserInfoProvider userInfoProvider;
    private static boolean cacheProvided;
    private static RongIM.ConversationClickListener conversationClickListener;
    private static final Map<String, UserInfo> CACHE = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static synchronized void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The application context: the one given to init, else the running Application itself. */
    public static synchronized Context context() {
        if (appContext == null) {
            try {
                appContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("RongIM stand-in: no application context", e);
            }
        }
        return appContext;
    }

    public static MessageStore store() {
        return MessageStore.get(context());
    }

    /** The signed-in user's id, or null when not connected. */
    public static synchronized String getCurrentUserId() {
        return currentUserId;
    }

    static void setCurrentUserId(String userId) {
        synchronized (RongContext.class) {
            currentUserId = userId;
        }
        store().changed();
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    static synchronized void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cache) {
        userInfoProvider = provider;
        cacheProvided = cache;
    }

    static synchronized void setConversationClickListener(RongIM.ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static synchronized RongIM.ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    static void refreshUserInfo(UserInfo info) {
        synchronized (RongContext.class) {
            CACHE.put(info.getUserId(), info);
        }
        store().saveUser(info.getUserId(), info.getName(),
                info.getPortraitUri() != null ? info.getPortraitUri().toString() : null);
    }

    /**
     * The user's info: from the cache (memory, then the store), else from the provider. An answer of the
     * provider about another user id is not taken for this one.
     */
    public static UserInfo getUserInfo(String userId) {
        RongIM.UserInfoProvider provider;
        synchronized (RongContext.class) {
            UserInfo cached = CACHE.get(userId);
            if (cached != null) {
                return cached;
            }
            provider = userInfoProvider;
        }
        String[] saved = store().user(userId);
        if (saved != null) {
            UserInfo info = new UserInfo(userId, saved[0], saved[1] != null ? Uri.parse(saved[1]) : null);
            synchronized (RongContext.class) {
                CACHE.put(userId, info);
            }
            return info;
        }
        if (provider != null) {
            UserInfo info = provider.getUserInfo(userId);
            if (info != null && userId.equals(info.getUserId())) {
                if (cacheProvided) {
                    refreshUserInfo(info);
                }
                return info;
            }
        }
        return null;
    }
}
