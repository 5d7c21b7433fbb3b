// Stand-in for ShareSDK's OnekeyShare panel (not served by any registry). No panel is shown: show() shares to
// the first platform, in the order Wechat, WechatMoments, QQ, QZone, SinaWeibo, ShortMessage, that is not
// hidden, after letting the customize callback fill the share, and reports to the callback set.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

    private static final String[] ORDER = {
            Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME, ShortMessage.NAME
    };

    private final Set<String> hidden = new HashSet<>();
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    /** An extra entry of the panel (logo, label, action); the stand-in's panel is never shown, so it is not offered. */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
    }

    public void addHiddenPlatform(String platform) {
        hidden.add(platform);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        ShareSDK.initSDK(context);
        for (String name : ORDER) {
            if (hidden.contains(name)) {
                continue;
            }
            Platform platform = ShareSDK.getPlatform(name);
            Platform.ShareParams params = new Platform.ShareParams();
            if (customizeCallback != null) {
                customizeCallback.onShare(platform, params);
            }
            platform.setPlatformActionListener(callback);
            platform.share(params);
            return;
        }
    }
}
