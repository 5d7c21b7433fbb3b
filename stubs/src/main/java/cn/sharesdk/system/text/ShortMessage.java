// Stand-in for ShareSDK's ShortMessage platform (not served by any registry): see cn.sharesdk.framework.Platform.
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {

    public static final String NAME = "ShortMessage";

    public ShortMessage() {
        super(NAME, "短信");
    }
}
