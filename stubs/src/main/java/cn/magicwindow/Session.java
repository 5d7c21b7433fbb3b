// Stand-in for MagicWindow's Session (not served by any registry). The real SDK reports screen sessions to its
// analytics service; on this machine there is none, so the calls only log when logging is on.
package cn.magicwindow;

import android.content.Context;
import android.util.Log;

public class Session {

    public static void onResume(Context context) {
        if (MagicWindowSDK.isLogEnable()) {
            Log.d("MagicWindow", "session resume " + context.getClass().getSimpleName());
        }
    }

    public static void onPause(Context context) {
        if (MagicWindowSDK.isLogEnable()) {
            Log.d("MagicWindow", "session pause " + context.getClass().getSimpleName());
        }
    }
}
