// Stand-in for MagicWindow's MWConfiguration (not served by any registry): the SDK settings the app passes to
// MagicWindowSDK.initSDK.
package cn.magicwindow;

import android.content.Context;

public class MWConfiguration {

    private boolean logEnable;

    public MWConfiguration(Context context) {
    }

    public MWConfiguration setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    boolean isLogEnable() {
        return logEnable;
    }
}
