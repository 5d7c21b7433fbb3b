// Stand-in for ShareSDK's Platform (not served by any registry). No third-party service is reached: signing in
// (showUser) creates or reuses a local account for this platform, with an id derived from the platform name and
// the device, and sharing completes at once. Results reach the PlatformActionListener on the main thread, with
// the action codes of the real SDK.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String name;
    private final String label;
    private final PlatformDb db;
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String name, String label) {
        this.name = name;
        this.label = label;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** true turns client single sign-on off (the stand-in signs in locally either way). */
    public void SSOSetting(boolean disable) {
        this.ssoDisabled = disable;
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** Signs in when needed, then reports the signed-in user (account null = oneself) with ACTION_USER_INFOR. */
    public void showUser(String account) {
        if (!isAuthValid()) {
            signIn();
        }
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.getUserId());
        res.put("nickname", db.getUserName());
        res.put("icon", db.getUserIcon());
        res.put("unionid", db.get("unionid"));
        complete(ACTION_USER_INFOR, res);
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", name + " share " + params.toMap());
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void signIn() {
        String androidId = Settings.Secure.getString(ShareSDK.context().getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = name + ":" + (androidId != null ? androidId : ShareSDK.context().getPackageName());
        String id = UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
        db.put("userID", id);
        db.put("unionid", id);
        db.put("nickname", label + "用户" + id.substring(0, 4));
        db.put("icon", "");
        db.put("token", UUID.randomUUID().toString());
        db.put("expiresTime", String.valueOf(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    /** What a share carries. */
    public static class ShareParams {

        private final HashMap<String, Object> params = new HashMap<>();

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setWxUserName(String wxUserName) {
            params.put("wxUserName", wxUserName);
        }

        public void setWxPath(String wxPath) {
            params.put("wxPath", wxPath);
        }

        HashMap<String, Object> toMap() {
            return params;
        }
    }
}
