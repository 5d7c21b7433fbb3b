// Stand-in for MagicWindow's MLinkAPIFactory (not served by any registry): hands out the mLink router.
package cn.magicwindow;

import android.content.Context;

public class MLinkAPIFactory {

    public static MLink createAPI(Context context) {
        return MLink.getInstance();
    }
}
