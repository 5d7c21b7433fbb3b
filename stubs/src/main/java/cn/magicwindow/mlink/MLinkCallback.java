// Stand-in for MagicWindow's MLinkCallback (not served by any registry): what a routed link runs.
package cn.magicwindow.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {
    void execute(Map<String, String> paramMap, Uri uri, Context context);
}
