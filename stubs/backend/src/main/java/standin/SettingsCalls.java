// Stand-in for the app's backend, which cannot be had: the account settings calls (bound phone and third-party
// accounts, blacklist, private-message switch, version check).
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SettingsCalls {

    private static final String[] THIRD = {"qq", "wb", "wx"};

    static void register(Api api, Store s) {
        api.calls.put("getBindStatus", r -> {
            Store.User u = s.user(r.str("uid"));
            return Api.map("phone", u == null || u.phone == null ? "" : u.phone, "id_qq", bound(s, u, "qq"),
                    "id_sina_weibo", bound(s, u, "wb"), "id_wechat", bound(s, u, "wx"));
        });
        api.calls.put("unbind", r -> {
            String type = THIRD[Math.max(0, Math.min(2, r.num("thirdtype", 0)))];
            boolean removed = s.thirdAccounts.entrySet().removeIf(
                    e -> e.getKey().startsWith(type + ":") && e.getValue().equals(r.str("uid")));
            return removed ? Api.map("status", 1, "msg", "解绑成功") : Api.map("status", 0, "msg", "未绑定");
        });
        api.calls.put("checkBindThird", r -> {
            String key = r.str("type") + ":" + r.str("key");
            String owner = s.thirdAccounts.get(key);
            if (owner != null && !owner.equals(r.str("uid")) && r.num("f", 0) != 1) {
                return Api.map("status", -1, "msg", "该账号已绑定其他账户");
            }
            s.thirdAccounts.put(key, r.str("uid"));
            return Api.map("status", 1, "msg", "绑定成功");
        });
        api.calls.put("checkCode", r -> s.checkSmsCode(r.str("phone"), r.str("code"))
                ? Api.map("status", 1, "msg", "验证成功") : Api.map("status", 0, "msg", "验证码错误"));
        api.calls.put("changeTel", r -> {
            Store.User u = s.user(r.str("uid"));
            String phone = r.str("newphone");
            if (u == null || !s.checkSmsCode(phone, r.str("code"))) {
                return Api.map("status", 0, "msg", "验证码错误");
            } else if (LoginCalls.byPhone(s, phone) != null) {
                return Api.map("status", 0, "msg", "该手机号已绑定其他账号");
            }
            s.smsCodes.remove(phone);
            u.phone = phone;
            return Api.map("status", 1, "msg", "绑定成功");
        });

        api.calls.put("getBlackList", r -> {
            Store.User u = s.user(r.str("uid"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : Api.page(u == null ? new ArrayList<String>() : u.blacks, r.num("page", 0), r.num("pagesize", 10))) {
                Store.User b = s.user(id);
                out.add(Api.map("authorid", id, "username", b == null ? "" : b.username, "avatar", b == null ? null : b.avatar));
            }
            return out;
        });
        api.calls.put("relieveBlackList", r -> {
            Store.User u = s.user(r.str("uid"));
            return u != null && u.blacks.remove(r.str("black_uid"))
                    ? Api.map("status", 1, "msg", "已移出黑名单") : Api.map("status", 0, "msg", "不在黑名单中");
        });
        api.calls.put("setPrivately", r -> {
            Store.User u = s.user(r.str("uid"));
            if (u == null) {
                return Api.map("status", 0, "msg", "用户不存在");
            }
            u.chattype = String.valueOf(r.num("chattype", 0));
            return Api.map("status", 1, "msg", "1".equals(u.chattype) ? "已开启" : "已关闭");
        });
        api.calls.put("getLatestVersion", r -> s.latestVersion.equals(r.str("version"))
                ? Api.map("status", 0, "msg", "已是最新版本") : Api.map("status", 1, "msg", "发现新版本" + s.latestVersion));
    }

    private static int bound(Store s, Store.User u, String type) {
        if (u != null) {
            for (Map.Entry<String, String> e : s.thirdAccounts.entrySet()) {
                if (e.getKey().startsWith(type + ":") && e.getValue().equals(u.uid)) {
                    return 1;
                }
            }
        }
        return 0;
    }
}
