// Stand-in for MagicWindow's MLink router (not served by any registry). Routes are kept on the device:
// router(ctx, uri) takes the link's key from its host (or else its first path segment), and calls the callback
// registered under that key with the link's query parameters; links naming no registered key go to the
// default callback.
package cn.magicwindow;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.magicwindow.mlink.MLinkCallback;

public class MLink {

    private static final MLink INSTANCE = new MLink();

    private final Map<String, MLinkCallback> callbacks = new HashMap<>();
    private MLinkCallback defaultCallback;

    static MLink getInstance() {
        return INSTANCE;
    }

    public void registerDefault(MLinkCallback callback) {
        defaultCallback = callback;
    }

    public void register(String key, MLinkCallback callback) {
        callbacks.put(key, callback);
    }

    public void router(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        MLinkCallback callback = null;
        String host = uri.getHost();
        if (host != null) {
            callback = callbacks.get(host);
        }
        if (callback == null) {
            List<String> segments = uri.getPathSegments();
            if (!segments.isEmpty()) {
                callback = callbacks.get(segments.get(0));
            }
        }
        if (callback == null) {
            callback = defaultCallback;
        }
        if (MagicWindowSDK.isLogEnable()) {
            Log.d("MagicWindow", "router " + uri + " -> " + (callback == null ? "none" : callback.getClass().getName()));
        }
        if (callback != null) {
            callback.execute(params, uri, context);
        }
    }
}
