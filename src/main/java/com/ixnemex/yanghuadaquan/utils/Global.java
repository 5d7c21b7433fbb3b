package com.ixnemex.yanghuadaquan.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.google.gson.Gson;
import com.hc.base.util.SPHelper;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.CommunityListAdapter;
import com.ixnemex.yanghuadaquan.flower.FlowerAdapter;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.unread.UnreadEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * App-wide state and the calls several screens share.
 */
public class Global {

    private static final Gson GSON = new Gson();
    private static final Pattern NOT_ALLOWED = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5]");

    /** Where a post being uploaded was started from; UpLoadService reports its progress there. */
    public static int COMMUNITY_SEND_TYPE = 0;
    /** Videos in lists play by themselves (on Wi-Fi). */
    public static boolean isAutoPlay = false;
    /** The signed-in user's unread counts, as last loaded. */
    public static UnreadEntity unread;
    public static int fans_nums = 0;

    public static Gson getGson() {
        return GSON;
    }

    /**
     * The server address setting: the preference "server_url" when set, else the string resource server_url.
     */
    public static String getServerUrl(Context context) {
        String url = SPHelper.getString(context, "server_url");
        return url.isEmpty() ? context.getString(R.string.server_url) : url;
    }

    /**
     * Keeps letters, digits and Chinese characters only.
     */
    public static String stringFilter(String str) {
        return NOT_ALLOWED.matcher(str).replaceAll("").trim();
    }

    public static OSS getOSS(Context context) {
        // The server address is not an OSS host: the SDK then sends to it directly and takes the Host header from here.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setIpWithHeader(android.net.Uri.parse(getServerUrl(context)).getAuthority());
        return new OSSClient(context.getApplicationContext(), getServerUrl(context) + "oss",
                new OSSPlainTextAKSKCredentialProvider(UserUtil.getUserID(), UserUtil.getUserID()), conf);
    }

    /**
     * Loads the signed-in user's profile, keeps it, and closes the sign-in screen that asked for it.
     */
    public static void getUserInfoPost(final Activity self, String uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getUserInfo(GSON.toJson(map)))
                .subscribe(new ProgressSubscriber<UserInfo>(self) {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        super.onNext(userInfo);
                        UserUtil.saveUserInfo(userInfo);
                        self.setResult(Activity.RESULT_OK);
                        self.finish();
                    }
                });
    }

    public static void getUnreadInfoPost(MainActivity mainActivity, final CommunityListAdapter adapter, String fid) {
        getUnreadInfoPost(mainActivity, fid, new ProgressSubscriber<UnreadEntity>(mainActivity) {
            @Override
            public void onNext(UnreadEntity unreadEntity) {
                super.onNext(unreadEntity);
                adapter.setUnreadEntity(unreadEntity);
            }
        });
    }

    public static void getUnreadInfoPost(MainActivity mainActivity, final FlowerAdapter adapter, String fid) {
        getUnreadInfoPost(mainActivity, fid, new ProgressSubscriber<UnreadEntity>(mainActivity) {
            @Override
            public void onNext(UnreadEntity unreadEntity) {
                super.onNext(unreadEntity);
                adapter.setUnreadEntity(unreadEntity);
            }
        });
    }

    /**
     * The signed-in user's unread counts for board fid ("-1" all boards, "-7" the flower feed); kept in unread.
     */
    public static void getUnreadInfoPost(MainActivity mainActivity, String fid, final ProgressSubscriber<UnreadEntity> subscriber) {
        if (mainActivity == null || !UserUtil.getLoginStatus()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", fid);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getUnreadInfo(GSON.toJson(map)))
                .subscribe(new ProgressSubscriber<UnreadEntity>(mainActivity) {
                    @Override
                    public void onNext(UnreadEntity unreadEntity) {
                        super.onNext(unreadEntity);
                        unread = unreadEntity;
                        subscriber.onNext(unreadEntity);
                    }
                });
    }
}
