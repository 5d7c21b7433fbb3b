// Stand-in for MagicWindow's MagicWindowSDK (not served by any registry): keeps the configuration the links are
// routed with; there is no MagicWindow service to register with.
package cn.magicwindow;

public class MagicWindowSDK {

    private static MWConfiguration configuration;

    public static void initSDK(MWConfiguration config) {
        configuration = config;
    }

    static boolean isLogEnable() {
        return configuration != null && configuration.isLogEnable();
    }
}
