/*
 * Builds and launches ShareSDK shares. normalShare and shareApp open the one-key share panel and
 * fill each platform's content in a customize callback just before it is sent. onlyShare and
 * inviteUsers push content straight to one chosen platform, and smsShare sends text by SMS.
 * Completed QQ, WeChat and Moments shares from normalShare and onlyShare call fenxiang_jifen,
 * which posts the user id, style and item id as JSON to the share-integration endpoint and toasts
 * the result. Because that id is parsed as an int, callers must pass a numeric string whenever
 * points can be awarded.
 */
package com.ixnemex.yanghuadaquan.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.integral.IntegralEntity;

import java.util.HashMap;
import java.util.Map;

public class ShareUtil {

    /**
     * 分享
     */
    public static void normalShare(final int style, final String article_id, final Context context, String img, String title, String message, String url, final String path) {
        // The panel gets a custom copy-link entry, and Weibo, QZone and SMS are hidden. Content is
        // only filled in later, inside onShare, once the user has picked a platform. Platforms not
        // matched there receive no title, url or image from this method.
        OnekeyShare oks = new OnekeyShare();
        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.umsocial_default);
        String label = "链接";
        // Tapping the custom copy-link logo puts the share url on the clipboard and shows a toast;
        // it never goes through ShareSDK, so no points callback fires.
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                cm.setText(url);
                ToastUtil.showMessage(context, "已复制到粘贴板");
            }
        };
        oks.setCustomerLogo(enableLogo, label, listener);
        oks.addHiddenPlatform(SinaWeibo.NAME);
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(ShortMessage.NAME);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                // For WeChat a non-null path turns the share into a mini-program card opened at
                // that path. A null path sends an ordinary webpage card. Both branches set the
                // same url, title, text and image.
                if (Wechat.NAME.equals(platform.getName())) {
                    if (path != null) {
                        shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
                        shareParams.setWxUserName("gh_placeholder");
                        shareParams.setWxPath(path);
                        shareParams.setUrl(url);
                        shareParams.setTitle(title);
                        shareParams.setText(message);
                        shareParams.setImageUrl(img);
                    } else {
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);
                        shareParams.setUrl(url);
                        shareParams.setTitle(title);
                        shareParams.setText(message);
                        shareParams.setImageUrl(img);
                    }
                } else if (WechatMoments.NAME.equals(platform.getName())) {//分享给朋友圈
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    shareParams.setUrl(url);
                    shareParams.setTitle(title);
                    shareParams.setText(message);
                    shareParams.setImageUrl(img);
                } else if (QQ.NAME.equals(platform.getName())) {
                    shareParams.setTitle(title);
                    shareParams.setTitleUrl(url);
                    shareParams.setText(message);
                    shareParams.setImageUrl(img);
                }
            }
        });
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Points are requested only for these three platforms and only for a logged-in
                // user. The style and article_id given to normalShare pass straight through as
                // stype and tid.
                if (QQ.NAME.equals(platform.getName()) || Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                    if (UserUtil.getLoginStatus()) {   //登陆了
                        fenxiang_jifen(context, style, article_id);
                    }
                }
            }

            // Errors and cancels are ignored, so nothing is credited and the user sees no message.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        oks.show(context);
    }

    /**
     * 分享
     */
    public static void onlyShare(final int style, final String tid, int type, final Context context, String img, String title, String message, String url, final String path) {
        // The mini-program path depends on style. For example, style 1 with tid "42" gives the
        // tiezi_detail page with "?tid=42". Style 2 leaves the string empty, and any other style
        // uses the huaxian-detail page.
        String xcxPath = "";
        switch (style) {
            case 1:
                xcxPath = "pages/tab-page/tab-bbs/tiezi_detail/tiezi_detail?tid=" + tid;
                break;
            case 2:
                break;
            default:
                xcxPath = "pages/tab-page/tab-quan/huaxian-detail/huaxian-detail?tid=" + tid;
                break;
        }
        // 小程序分享未启用,微信始终按网页分享
        boolean miniProgram = false;
        Platform.ShareParams shareParams = new Platform.ShareParams();
        Platform p = null;
        // type picks the action: 1 QQ, 2 WeChat, 3 Moments, 4 copy link, 5 Weibo. Any other value
        // does nothing.
        switch (type) {
            case 1://QQ
                shareParams.setTitle(title);
                shareParams.setTitleUrl(url);
                shareParams.setText(message);
                shareParams.setImageUrl(img);
                p = ShareSDK.getPlatform(QQ.NAME);
                // The listener must be set before share() so that a completed share calls
                // fenxiang_jifen with this call's style and tid. Setting it replaces any listener
                // left on the shared platform object by an earlier call.
                p.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                        fenxiang_jifen(context, style, tid);
                    }

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {

                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {

                    }
                });
                p.share(shareParams);
                break;
            case 2://微信
                // With the flag false, only the else branch runs, so WeChat receives a webpage
                // card.
                if (miniProgram) {
                    shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
                    shareParams.setWxUserName("gh_placeholder");
                    shareParams.setWxPath(xcxPath);
                    shareParams.setUrl(url);
                    shareParams.setTitle(title);
                    shareParams.setText(message);
                    shareParams.setImageUrl(img);
                } else {
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    shareParams.setUrl(url);
                    shareParams.setTitle(title);
                    shareParams.setText(message);
                    shareParams.setImageUrl(img);
                }
                p = ShareSDK.getPlatform(Wechat.NAME);
                p.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                        fenxiang_jifen(context, style, tid);
                    }

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {

                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {

                    }
                });
                p.share(shareParams);
                break;
            case 3://朋友圈
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setUrl(url);
                shareParams.setTitle(title);
                shareParams.setText(message);
                shareParams.setImageUrl(img);
                p = ShareSDK.getPlatform(WechatMoments.NAME);
                p.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                        fenxiang_jifen(context, style, tid);
                    }

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {

                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {

                    }
                });
                p.share(shareParams);
                break;
            case 4://复制链接
                // Copying the link only writes url to the clipboard and toasts; no points are
                // requested.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                cm.setText(url);
                ToastUtil.showMessage(context, "已复制到粘贴板");
                break;
            case 5://微博
                // Weibo gets the link inside the text. For example, message "Nice" and url "U"
                // become "Nice U". No listener is attached, so Weibo shares earn no points here.
                shareParams.setText(message + " " + url);
                shareParams.setImageUrl(img);
                p = ShareSDK.getPlatform(SinaWeibo.NAME);
                p.share(shareParams);
                break;
        }
    }

    // 分享
    public static void shareApp(final Context context, String img, String title, String message, String url, final String duanxin, final String path) {
        // Unlike normalShare, SMS stays visible, there is no copy-link entry and no completion
        // listener, so sharing the app never requests points.
        OnekeyShare oks = new OnekeyShare();
        oks.addHiddenPlatform(SinaWeibo.NAME);
        oks.addHiddenPlatform(QZone.NAME);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                // SMS sends only the separate duanxin text, not the title, url or image used by
                // the other platforms, and shows a toast when chosen.
                if (ShortMessage.NAME.equals(platform.getName())) {
                    shareParams.setText(duanxin);
                    Toast.makeText(context, "短信内容", Toast.LENGTH_SHORT).show();
                } else if (Wechat.NAME.equals(platform.getName())) {
                    if (path != null) {
                        shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
                        shareParams.setWxUserName("gh_placeholder");
                        shareParams.setWxPath(path);
                        shareParams.setUrl(url);
                        shareParams.setTitle(title);
                        shareParams.setText(message);
                        shareParams.setImageUrl(img);
                    } else {
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);
                        shareParams.setUrl(url);
                        shareParams.setTitle(title);
                        shareParams.setText(message);
                        shareParams.setImageUrl(img);
                    }
                } else if (WechatMoments.NAME.equals(platform.getName())) {//分享给朋友圈
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    shareParams.setUrl(url);
                    shareParams.setTitle(title);
                    shareParams.setText(message);
                    shareParams.setImageUrl(img);
                } else if (QQ.NAME.equals(platform.getName())) {
                    shareParams.setTitle(title);
                    shareParams.setTitleUrl(url);
                    shareParams.setText(message);
                    shareParams.setImageUrl(img);
                }
            }
        });
        oks.show(context);
    }

    /**
     * 短信分享
     *
     * @param duanxin
     */
    public static void smsShare(Context context, String duanxin) {
        // Shares duanxin directly through ShareSDK's SMS platform without showing the share panel.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(duanxin);
        Platform p = ShareSDK.getPlatform(ShortMessage.NAME);
        p.share(shareParams);
    }

    /**
     * 邀请用户
     * @param type
     * @param context
     * @param img
     * @param title
     * @param message
     * @param url
     */
    public static void inviteUsers(int type,  Context context, String img, String title, String message, String url,  String path) {
        // Fills content for types 1 to 3 the same way as onlyShare, but WeChat honours path for a
        // mini-program card. No listener is attached, so invites never trigger points; any other
        // type does nothing.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        Platform p = null;
        switch (type) {
            case 1://QQ
                shareParams.setTitle(title);
                shareParams.setTitleUrl(url);
                shareParams.setText(message);
                shareParams.setImageUrl(img);
                p = ShareSDK.getPlatform(QQ.NAME);
                p.share(shareParams);
                break;
            case 2://微信
                if (path != null) {
                    shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
                    shareParams.setWxUserName("gh_placeholder");
                    shareParams.setWxPath(path);
                    shareParams.setUrl(url);
                    shareParams.setTitle(title);
                    shareParams.setText(message);
                    shareParams.setImageUrl(img);
                } else {
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    shareParams.setUrl(url);
                    shareParams.setTitle(title);
                    shareParams.setText(message);
                    shareParams.setImageUrl(img);
                }
                p = ShareSDK.getPlatform(Wechat.NAME);
                p.share(shareParams);
                break;
            case 3://朋友圈
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setUrl(url);
                shareParams.setTitle(title);
                shareParams.setText(message);
                shareParams.setImageUrl(img);
                p = ShareSDK.getPlatform(WechatMoments.NAME);
                p.share(shareParams);
                break;
        }
    }


    // 分享积分
    public static void fenxiang_jifen(final Context context, int style, String tid) {
        // The request body has three keys: uid from the logged-in user, stype set to style, and
        // tid as an integer. For example, style 1 and tid "42" give stype 1 and tid 42. A null or
        // non-numeric tid makes Integer.parseInt throw before any request is sent.
        Map<String, Object> mapapp = new HashMap<>();
        mapapp.put("uid", UserUtil.getUserID());
        mapapp.put("stype", style);
        mapapp.put("tid", Integer.parseInt(tid));
        String strapp = Global.getGson().toJson(mapapp);
        // The JSON string is the single argument to shareIntegration; the parsed IntegralEntity is
        // handled in onNext.
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().shareIntegration(strapp)).subscribe(new ProgressSubscriber<IntegralEntity>(context) {
            @Override
            public void onNext(IntegralEntity integralEntity) {
                super.onNext(integralEntity);
                if (integralEntity != null) {
                    // A points toast showing name and jifen appears only when current, name and
                    // total are all non-null and non-empty. Otherwise a plain success toast is
                    // shown, and a null entity shows nothing.
                    if (integralEntity.getCurrent() != null && !integralEntity.getCurrent().isEmpty() && integralEntity.getName() != null && !integralEntity.getName().isEmpty() && integralEntity.getTotal() != null && !integralEntity.getTotal().isEmpty()) {
                        ToastUtil.showMessageBottom(context, integralEntity.getName(), integralEntity.getJifen());
                    } else {
                        ToastUtil.showMessage(context, "分享成功");
                    }
                }
            }
        });
    }
}
