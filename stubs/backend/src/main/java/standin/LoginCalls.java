// Stand-in for the app's backend, which cannot be had: the sign-in calls (phone + SMS code, account + password,
// binding a phone to an old account, resetting a password, WeChat/QQ/Weibo accounts). SMS codes are made by the
// store and only logged.
package standin;

import java.util.Map;

class LoginCalls {

    static void register(Api api, Store s) {
        api.calls.put("getCheckCodeBindorLogin", r -> sendCode(s, r.str("phone")));
        api.calls.put("getCheckCodeOldBind", r -> byPhone(s, r.str("phone")) != null
                ? Api.map("status", 0, "msg", "该手机号已绑定其他账号") : sendCode(s, r.str("phone")));
        api.calls.put("getCheckCodeCheck", r -> byPhone(s, r.str("phone")) == null
                ? Api.map("status", 0, "msg", "该手机号未注册") : sendCode(s, r.str("phone")));

        // Phone + code: finds or creates the user of that phone; with key and type it also binds a third-party
        // account (BindPhoneActivity), and the reply carries the whole profile.
        api.calls.put("login", r -> {
            String phone = r.str("phone");
            if (!s.checkSmsCode(phone, r.str("code"))) {
                return Api.map("status", 0, "msg", "验证码错误");
            }
            s.smsCodes.remove(phone);
            Store.User u = byPhone(s, phone);
            if (u == null) {
                u = newUser(s, phone, r.str("nickname"), r.str("avatar"));
            }
            if (r.str("key") != null && r.str("type") != null) {
                s.thirdAccounts.put(r.str("type") + ":" + r.str("key"), u.uid);
            }
            return signedIn(api, u, "登录成功");
        });
        api.calls.put("oldUserLogin", r -> {
            String name = r.str("username");
            for (Store.User u : s.users) {
                if ((name.equals(u.username) || name.equals(u.phone) || name.equals(u.huahuano))
                        && u.password != null && u.password.equals(r.str("password"))) {
                    return signedIn(api, u, u.phone == null ? "请绑定手机号" : "登录成功");
                }
            }
            return Api.map("status", 0, "msg", "账号或密码错误");
        });
        api.calls.put("oldLogin", r -> {
            Store.User u = s.user(r.str("uid"));
            String phone = r.str("phone");
            if (u == null) {
                return Api.map("status", 0, "msg", "用户不存在");
            } else if (!s.checkSmsCode(phone, r.str("code"))) {
                return Api.map("status", 0, "msg", "验证码错误");
            }
            s.smsCodes.remove(phone);
            u.phone = phone;
            return signedIn(api, u, "绑定成功");
        });
        api.calls.put("checkPhone", r -> {
            Store.User u = byPhone(s, r.str("phone"));
            if (u == null || !s.checkSmsCode(r.str("phone"), r.str("code"))) {
                return Api.map("status", 0, "msg", "验证码错误");
            }
            s.smsCodes.remove(u.phone);
            return Api.map("status", 1, "msg", "验证成功", "uid", u.uid);
        });
        api.calls.put("setNewPassword", r -> {
            Store.User u = s.user(r.str("uid"));
            if (u == null || u.phone == null || !u.phone.equals(r.str("phone")) || r.str("password") == null) {
                return Api.map("status", 0, "msg", "修改失败");
            }
            u.password = r.str("password");
            return signedIn(api, u, "密码修改成功");
        });
        api.calls.put("checkIsBindThirdPlatform", r -> {
            Store.User u = s.user(s.thirdAccounts.get(r.str("type") + ":" + r.str("key")));
            return u == null ? Api.map("status", 0, "msg", "请绑定手机号") : signedIn(api, u, "登录成功");
        });
    }

    private static Object sendCode(Store s, String phone) {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            return Api.map("status", 0, "msg", "请输入正确的电话号码");
        }
        s.newSmsCode(phone);
        return Api.map("status", 1, "msg", "验证码已发送");
    }

    static Store.User byPhone(Store s, String phone) {
        for (Store.User u : s.users) {
            if (u.phone != null && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private static Store.User newUser(Store s, String phone, String nickname, String avatar) {
        int max = 0;
        for (Store.User o : s.users) {
            if (o.uid.matches("\\d+")) {
                max = Math.max(max, Integer.parseInt(o.uid));
            }
        }
        Store.User u = new Store.User();
        u.uid = String.valueOf(max + 1);
        u.phone = phone;
        u.username = nickname != null && !nickname.isEmpty() ? nickname : "花友" + phone.substring(phone.length() - 4);
        u.avatar = avatar != null && !avatar.isEmpty() ? avatar : null;
        u.gender = "0";
        u.huahuano = "";
        u.sightml = "";
        s.users.add(u);
        return u;
    }

    private static Map<String, Object> signedIn(Api api, Store.User u, String msg) {
        Map<String, Object> m = api.userInfo(u, null);
        m.put("msg", msg);
        return m;
    }
}
