// Stand-in for AndroidVideoCache's HttpProxyCacheServer (not served by any registry): no local caching proxy;
// the player is handed the original URL and streams it directly.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    /** Returns the URL to play: here always the original one. */
    public String getProxyUrl(String url) {
        return url;
    }
}
