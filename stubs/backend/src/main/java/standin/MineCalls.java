// Stand-in for the app's backend, which cannot be had: the mine area's calls (profile edits, areas, experts,
// collections, reading history, replies, system messages, likes, invitations), each computed from the store.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Api.map;
import static standin.Api.page;

final class MineCalls {

    private MineCalls() {
    }

    static void register(Api api, Store s) {
        // Profile edits: each checks its value, then changes the user.
        api.calls.put("changeNickName", r -> {
            Store.User u = s.user(r.str("uid"));
            String name = r.str("username") == null ? "" : r.str("username").trim();
            if (u == null) {
                return fail("请先登录");
            }
            if (name.isEmpty() || name.length() > 10) {
                return fail("昵称为1-10个字");
            }
            for (Store.User o : s.users) {
                if (o != u && name.equals(o.username)) {
                    return fail("该昵称已被使用");
                }
            }
            u.username = name;
            return ok("修改成功");
        });
        api.calls.put("changeHuahuano", r -> {
            Store.User u = s.user(r.str("uid"));
            String no = r.str("huahuano") == null ? "" : r.str("huahuano").trim();
            if (u == null || no.isEmpty()) {
                return fail("请输入花花号");
            }
            for (Store.User o : s.users) {
                if (o != u && no.equals(o.huahuano)) {
                    return fail("该花花号已存在");
                }
            }
            u.huahuano = no;
            return ok("修改成功");
        });
        api.calls.put("changeSex", r -> {
            Store.User u = s.user(r.str("uid"));
            int g = r.num("gender", 0);
            if (u == null || g < 1 || g > 2) {
                return fail("修改失败");
            }
            u.gender = String.valueOf(g);
            return ok("修改成功");
        });
        api.calls.put("changeDes", r -> {
            Store.User u = s.user(r.str("uid"));
            String des = r.str("gxqm") == null ? "" : r.str("gxqm");
            if (u == null || des.length() > 30) {
                return fail("签名最多30个字");
            }
            u.sightml = des;
            return ok("修改成功");
        });
        api.calls.put("changeArea", r -> {
            Store.User u = s.user(r.str("uid"));
            Store.Area sheng = area(s, r.num("shengid", -1)), shi = area(s, r.num("shiid", -1));
            if (u == null || sheng == null || shi == null || shi.parent != sheng.id) {
                return fail("地区有误");
            }
            u.resideprovince = sheng.name;
            u.residecity = shi.name;
            return ok("修改成功");
        });
        api.calls.put("areaList", r -> {
            int parent = "shi".equals(r.str("act")) ? r.num("shengid", -1) : 0;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Area a : s.areas) {
                if (a.parent == parent) {
                    out.add(map("id", a.id, "name", a.name));
                }
            }
            return out;
        });
        // The nearest city within about a degree; empty names when none is near.
        api.calls.put("getPCInfo", r -> {
            double lat = dbl(r, "lat"), lng = dbl(r, "lng");
            Store.Area best = null;
            for (Store.Area a : s.areas) {
                double d = Math.hypot(a.lat - lat, a.lng - lng);
                if (a.parent != 0 && d < 1 && (best == null || d < Math.hypot(best.lat - lat, best.lng - lng))) {
                    best = a;
                }
            }
            Store.Area sheng = best == null ? null : area(s, best.parent);
            return best == null ? map("sheng", "", "shi", "", "shengid", 0, "shiid", 0)
                    : map("sheng", sheng.name, "shi", best.name, "shengid", sheng.id, "shiid", best.id);
        });

        // Experts: the kinds, the application, its state (a granted user's profile carries the kind: Api.userInfo).
        api.calls.put("getDarenList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Daren d : s.darens) {
                out.add(map("id", d.id, "more", d.more, "name", d.name, "img", d.img));
            }
            return out;
        });
        api.calls.put("getDarenDes", r -> map("status", 1, "msg", "", "html", s.darenDes));
        api.calls.put("getDarentype", r -> map("fields", s.darenFields, "type", s.darenTypes));
        api.calls.put("getDarenInfo", r -> {
            for (Store.Daren d : s.darens) {
                if (String.valueOf(d.id).equals(r.str("id"))) {
                    return map("id", d.id, "more", d.more, "name", d.name, "img", d.img);
                }
            }
            return map("name", "", "img", null);
        });
        api.calls.put("getDaren", r -> {
            Store.DarenApply a = apply(s, r.str("uid"));
            if (a == null) {
                return map("status", -2, "isok", 1, "msg", "", "daren", 0);
            }
            return map("status", a.status, "isok", 1, "msg", "", "daren", a.status == 1 ? a.did : 0);
        });
        api.calls.put("putDarenPost", r -> {
            String uid = r.str("uid");
            Store.DarenApply old = apply(s, uid);
            if (s.user(uid) == null) {
                return fail("请先登录");
            }
            if (old != null && old.status >= 0) {
                return fail(old.status == 0 ? "申请审核中" : "你已是认证达人");
            }
            if (r.str("des") == null || r.str("des").trim().isEmpty()) {
                return fail("请填写申请理由");
            }
            Store.DarenApply a = new Store.DarenApply();
            a.uid = uid;
            a.did = r.num("did", 0);
            a.des = r.str("des");
            a.fields = strings(r.json.get("fields"));
            a.type = strings(r.json.get("type"));
            s.darenApplies.remove(old);
            s.darenApplies.add(a);
            return ok("提交成功，请等待审核");
        });

        // Collections of articles and of posts.
        api.calls.put("getCollectionList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Collect c : collects(s, r.str("uid"), false)) {
                Store.Article a = s.article(c.aid);
                if (a != null) {
                    Store.Category cat = s.category(a.cat_id);
                    out.add(map("cid", c.cid, "artiid", a.id, "title", a.title, "daodu", a.daodu, "cat_id", a.cat_id,
                            "cat_name", cat == null ? "" : cat.cat_name, "clicksum", String.valueOf(a.clicksum),
                            "cont_type", a.cont_type, "picname", a.litpic == null || a.litpic.isEmpty() ? null
                                    : a.litpic.get(0)));
                }
            }
            return page(out, 0, r.num("pagecount", 10));
        });
        api.calls.put("getCollectionTieList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Collect c : collects(s, r.str("uid"), true)) {
                out.add(map("tid", c.tid, "subject", c.subject, "forum", c.forum));
            }
            return page(out, 0, r.num("pagecount", 10));
        });
        api.calls.put("delCollection", r -> delCollects(s, r.str("uid"), strings(r.json.get("cid")), false));
        api.calls.put("delCollectionTie", r -> delCollects(s, r.str("uid"), strings(r.json.get("tids")), true));

        // Reading history: by the user when signed in, else by the device key.
        api.calls.put("getHistoryList", r -> {
            List<Store.Read> mine = new ArrayList<>();
            for (Store.Read d : s.reads) {
                if (owns(d, r)) {
                    mine.add(0, d);
                }
            }
            Collections.sort(mine, (a, b) -> b.date.compareTo(a.date));
            Map<String, List<Map<String, Object>>> byDate = new LinkedHashMap<>();
            for (Store.Read d : page(mine, 0, r.num("pagecount", 10))) {
                Store.Article a = s.article(d.aid);
                Store.Category cat = a == null ? null : s.category(a.cat_id);
                if (a != null) {
                    byDate.computeIfAbsent(d.date, k -> new ArrayList<>()).add(map("id", a.id, "title", a.title,
                            "cat_name", cat == null ? "" : cat.cat_name, "cont_type", a.cont_type));
                }
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : byDate.entrySet()) {
                out.add(map("date", e.getKey(), "items", e.getValue()));
            }
            return out;
        });
        api.calls.put("removeOrAddHistory", r -> {
            String aid = r.str("aid");
            s.reads.removeIf(d -> owns(d, r) && d.aid.equals(aid));
            if (r.num("isdel", 0) == 1) {
                return ok("删除成功");
            }
            Store.Read d = new Store.Read();
            d.uid = r.str("uid");
            d.key = r.str("key");
            d.aid = aid;
            d.date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            s.reads.add(d);
            return ok("");
        });

        // Notifications: replies to the user and system messages (reading these clears their unread count).
        api.calls.put("getReplyMe", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Reply p : s.replies) {
                Store.User from = s.user(p.from);
                if (p.uid.equals(r.str("uid")) && from != null) {
                    out.add(0, map("isadmin", 0, "daren", apply(s, from.uid) != null && apply(s, from.uid).status == 1
                                    ? 1 : 0, "repavatar", from.avatar, "avatar", from.avatar, "repauthor", from.username,
                            "author", from.username, "subject", p.subject, "message", p.message, "type", p.type,
                            "dateline", p.dateline, "tid", p.tid));
                    // Reading the replies clears the unread count of their kind: 0 community, 1 flower feed.
                    for (Store.Notice n : s.notices) {
                        if (n.uid.equals(p.uid) && n.kind.equals(p.type == 1 ? "ffg" : "bbs")) {
                            n.read = true;
                        }
                    }
                }
            }
            return page(out, r.num("nowpage", 0), r.num("pagecount", 10));
        });
        api.calls.put("getSystemInfo", r -> {
            String uid = r.str("uid");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.SysMsg m : s.sysmsgs) {
                if (m.uid.equals(uid)) {
                    out.add(0, map("message", m.message, "addtime", m.addtime, "type", m.type, "tid", m.tid,
                            "weburl", m.weburl));
                }
            }
            for (Store.Notice n : s.notices) {
                if ("sys".equals(n.kind) && n.uid.equals(uid)) {
                    n.read = true;
                }
            }
            return page(out, r.num("page", 0), r.num("pagecount", 10));
        });
        // Likes: type 0 those the user received, type 1 those the user gave.
        api.calls.put("getPraiseAndLike", r -> {
            String uid = r.str("uid");
            boolean given = r.num("type", 0) == 1;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Praise p : s.praises) {
                Store.User other = s.user(given ? p.to : p.from);
                if ((given ? p.from : p.to).equals(uid) && other != null) {
                    int li = s.levelIndex(other.jifen);
                    out.add(0, map("authorid", other.uid, "t", p.t, "tid", p.tid, "dateline", p.dateline,
                            "grouptitle", s.levels.isEmpty() ? "" : s.levels.get(li).title, "levelindex", li + 1,
                            "username", other.username, "daren", "0", "isadmin", "0", "avatar", other.avatar,
                            "title", p.title));
                }
            }
            return page(out, r.num("page", 0), r.num("pagecount", 10));
        });

        // Invitations: each user's code is made from the uid; a code may be entered once, never one's own.
        api.calls.put("shareApp", r -> {
            Store.User u = s.user(r.str("uid"));
            String code = u == null ? "" : s.inviteCode(u);
            // Without a user, an invitation to the app alone.
            String url = u == null ? api.host : api.host + "invite/" + code;
            return map("appico", api.host + "img/ic_launcher.png", "title", "养花大全", "des", "养花知识和花友社区",
                    "url", url, "smscon", "我在用养花大全，" + (u == null ? "" : "填我的邀请码" + code) + "一起养花：" + url,
                    "code", code);
        });
        api.calls.put("upInviteCode", r -> {
            Store.User u = s.user(r.str("uid"));
            String code = r.str("code") == null ? "" : r.str("code").trim();
            if (u == null) {
                return fail("请先登录");
            }
            if (s.invitedBy.containsKey(u.uid)) {
                return fail("你已填写过邀请码");
            }
            for (Store.User o : s.users) {
                if (s.inviteCode(o).equalsIgnoreCase(code)) {
                    if (o == u) {
                        return fail("不能填写自己的邀请码");
                    }
                    s.invitedBy.put(u.uid, o.uid);
                    o.jifen += 50;
                    return ok("邀请码提交成功");
                }
            }
            return fail("邀请码不存在");
        });
    }

    /** A like from on to's flower (t "1") or post ("2"), listed under both users' likes; taking it back removes it. */
    static void praised(Store s, String from, String to, String t, String tid, String title, boolean liked) {
        s.praises.removeIf(p -> p.from.equals(from) && p.t.equals(t) && p.tid.equals(tid));
        if (liked) {
            Store.Praise p = new Store.Praise();
            p.from = from;
            p.to = to;
            p.t = t;
            p.tid = tid;
            p.title = title;
            p.dateline = CommunityCalls.today();
            s.praises.add(p);
        }
    }

    /** A comment by from to another user on a post (type 0, board fid) or a flower (type 1): a reply and its notice. */
    static void replied(Store s, String to, String from, int type, String fid, String tid, String subject, String message) {
        if (to == null || to.equals(from)) {
            return;
        }
        Store.Reply p = new Store.Reply();
        p.uid = to;
        p.from = from;
        p.type = type;
        p.tid = tid;
        p.subject = subject;
        p.message = message;
        p.dateline = FlowerCalls.date(System.currentTimeMillis() / 1000);
        s.replies.add(p);
        Store.Notice n = new Store.Notice();
        n.uid = to;
        n.from = from;
        n.kind = type == 1 ? "ffg" : "bbs";
        n.fid = fid;
        s.notices.add(n);
    }

    private static Map<String, Object> ok(String msg) {
        return map("status", 1, "msg", msg);
    }

    private static Map<String, Object> fail(String msg) {
        return map("status", 0, "msg", msg);
    }

    private static Store.Area area(Store s, int id) {
        for (Store.Area a : s.areas) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private static double dbl(Api.Req r, String key) {
        try {
            return Double.parseDouble(r.str(key));
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    static Store.DarenApply apply(Store s, String uid) {
        for (Store.DarenApply a : s.darenApplies) {
            if (a.uid.equals(uid)) {
                return a;
            }
        }
        return null;
    }

    /** An array of strings, or a single string, as a list. */
    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) {
                out.add(x.getAsString());
            }
        } else if (e != null && e.isJsonPrimitive()) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** The user's collected posts (ties) or articles, newest first. */
    private static List<Store.Collect> collects(Store s, String uid, boolean ties) {
        List<Store.Collect> out = new ArrayList<>();
        for (Store.Collect c : s.collects) {
            if (c.uid.equals(uid) && (c.tid != null) == ties) {
                out.add(0, c);
            }
        }
        return out;
    }

    private static Map<String, Object> delCollects(Store s, String uid, List<String> ids, boolean ties) {
        if (s.user(uid) == null || ids.isEmpty()) {
            return fail("请选择要删除的收藏");
        }
        s.collects.removeIf(c -> c.uid.equals(uid) && (ties ? ids.contains(c.tid) : c.tid == null && ids.contains(c.cid)));
        return ok("删除成功");
    }

    private static boolean owns(Store.Read d, Api.Req r) {
        String uid = r.str("uid");
        return uid != null && !uid.isEmpty() ? uid.equals(d.uid) : d.key != null && d.key.equals(r.str("key"));
    }
}
