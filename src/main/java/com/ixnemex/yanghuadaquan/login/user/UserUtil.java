/*
 * Keeps the logged-in user in a static cache backed by SharedPreferences through SPHelper.
 * saveUserInfo puts the object in the cache, writes it as JSON under "user_info" and sets
 * "login_status" true. The readers fall back to parsing that JSON when the cache is empty. The
 * flag and the profile are separate keys, so loginOff clears only the flag.
 */
package com.ixnemex.yanghuadaquan.login.user;

import com.google.gson.Gson;
import com.hc.base.util.SPHelper;
import com.ixnemex.yanghuadaquan.MyApplication;

public class UserUtil {

    private static UserInfo userInfo;

    //获取登录状态
    public static boolean getLoginStatus() {
        // Logged in needs both the flag and a cached or stored profile; a missing flag defaults to
        // false.
        boolean isLogin = SPHelper.getBoolean(MyApplication.getAppContext(), "login_status", false);
        if (isLogin) {
            isLogin = getUserInfoStatu();
            return isLogin;
        } else {
            return false;
        }
    }

    public static void saveUserInfo(UserInfo usr) {
        UserUtil.userInfo = usr;
        // A null user only clears the cache; the stored JSON and the flag are left as they were.
        if (usr != null) {
            String str_userinfo = new Gson().toJson(usr);
            SPHelper.saveString(MyApplication.getAppContext(), "user_info", str_userinfo);
            SPHelper.saveBoolean(MyApplication.getAppContext(), "login_status", true);
        }
    }

    public static String getUserID() {
        String user_id = "";
        UserInfo userInfo = getUserInfo();
        if (userInfo != null && userInfo.getUid() != null) {
            user_id = userInfo.getUid();

        }
        return user_id;
    }

    private static boolean getUserInfoStatu() {
        if (userInfo != null) {
            return true;
        } else {
            String str_userinfo = SPHelper.getString(MyApplication.getAppContext(), "user_info");
            if (str_userinfo!=null&&!str_userinfo.isEmpty()){
                userInfo = new Gson().fromJson(str_userinfo, UserInfo.class);
                return true;
            }
        }
        return false;
    }

    public static UserInfo getUserInfo() {
        UserInfo userInfo;
        if (UserUtil.userInfo != null) {
            userInfo = UserUtil.userInfo;
        } else {
            String str_userinfo = SPHelper.getString(MyApplication.getAppContext(), "user_info");
            // Gson returns null for a null or empty string, so with nothing stored this method
            // returns null, which getUserID guards against.
            UserUtil.userInfo = new Gson().fromJson(str_userinfo, UserInfo.class);
            userInfo = UserUtil.userInfo;
            return userInfo;
        }
        return userInfo;
    }

    public static void loginOff() {
        SPHelper.remove(MyApplication.getAppContext(), "login_status");
    }
}
