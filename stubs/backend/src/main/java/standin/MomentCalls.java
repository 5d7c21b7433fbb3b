// Stand-in for the app's backend, which cannot be had: the calls of a user's moments page (the user's flower and
// community posts and comments, follows and fans, remark, blacklist, reports, a moderator's mute; the profile is
// Api's getUserInfo) and of private letters (chat token, who may chat,
// friends by initial, finding a user).
package standin;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static standin.Api.map;
import static standin.Api.page;

final class MomentCalls {

    private MomentCalls() {
    }

    static void register(Api api, Store s) {
        // The user's flower posts (type 1) or community posts (type 0), newest first, grouped by day.
        api.calls.put("getMoments", r -> {
            String uid = r.str("uid");
            int type = r.num("type", 1);
            List<Map<String, Object>> mine = new ArrayList<>();
            if (type == 1) {
                for (Store.Post p : FlowerCalls.newestFirst(s)) {
                    if (p.authorid.equals(uid)) {
                        mine.add(map("tid", p.tid, "type", 1, "subject", p.message, "img", p.img,
                                "attachment", p.videourl != null ? "1" : "2", "day", FlowerCalls.date(p.time)));
                    }
                }
            } else {
                for (Store.CommunityPost p : CommunityCalls.newestFirst(s)) {
                    if (p.authorid.equals(uid)) {
                        List<String> img = new ArrayList<>();
                        for (Store.PostImg i : p.img) {
                            if (i.isimage == 1) {
                                img.add(i.attachment);
                            }
                        }
                        mine.add(map("tid", p.tid, "type", 0, "subject", p.subject, "img", img,
                                "attachment", p.attachment, "day", p.dateline));
                    }
                }
            }
            List<Map<String, Object>> days = new ArrayList<>();
            Map<String, Object> day = null;
            for (Map<String, Object> item : page(mine, r.num("nowpage", 0), r.num("pagecount", 10))) {
                String[] ymd = ((String) item.remove("day")).substring(0, 10).split("-");
                String y = ymd[0], m = String.valueOf(Integer.parseInt(ymd[1])), d = String.valueOf(Integer.parseInt(ymd[2]));
                if (day == null || !(y.equals(day.get("y")) && m.equals(day.get("m")) && d.equals(day.get("d")))) {
                    day = map("y", y, "m", m, "d", d, "list", new ArrayList<Map<String, Object>>());
                    days.add(day);
                }
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> list = (List<Map<String, Object>>) day.get("list");
                list.add(item);
            }
            return days;
        });
        // The user's comments on flower posts (type 1) and community posts (type 0), newest first.
        api.calls.put("getMeSend", r -> {
            Store.User me = s.user(r.str("uid"));
            List<Map<String, Object>> out = new ArrayList<>();
            if (me == null) {
                return out;
            }
            for (Store.FlowerComment c : s.flowerComments) {
                Store.Post p = FlowerCalls.post(s, c.tid);
                if (c.authorid.equals(me.uid) && p != null) {
                    out.add(sent(me, s.user(p.authorid), 1, p.tid, p.message, c.message,
                            p.img.isEmpty() ? null : p.img.get(0), FlowerCalls.date(c.time)));
                }
            }
            for (Store.CommunityReply c : s.communityReplies) {
                Store.CommunityPost p = s.communityPost(c.tid);
                if (c.authorid.equals(me.uid) && p != null) {
                    out.add(sent(me, s.user(p.authorid), 0, p.tid, p.subject, c.message,
                            CommunityCalls.firstImage(p), c.dateline));
                }
            }
            Collections.sort(out, (a, b) -> ((String) b.get("dateline")).compareTo((String) a.get("dateline")));
            return page(out, r.num("nowpage", 0), r.num("pagecount", 10));
        });

        // A toggle: 1 now following, 2 no longer.
        api.calls.put("followFriend", r -> {
            Store.User me = s.user(r.str("uid"));
            Store.User other = s.user(r.str("fid"));
            if (me == null || other == null || me == other) {
                return map("status", 0, "msg", "关注失败");
            }
            if (me.follows.remove(other.uid)) {
                return map("status", 2, "msg", "已取消关注");
            }
            me.follows.add(other.uid);
            return map("status", 1, "msg", "关注成功");
        });
        api.calls.put("getFans", r -> {
            Store.User u = s.user(r.str("uid"));
            Store.User viewer = s.user(r.str("aid"));
            List<Store.User> list = new ArrayList<>();
            for (Store.User o : s.users) {
                boolean follows = u != null && u.follows.contains(o.uid);
                boolean fan = u != null && o.follows.contains(u.uid);
                if (r.num("direction", 1) == 1 ? follows : fan) {
                    list.add(o);
                }
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.User o : page(list, r.num("page", 0), r.num("pagesize", 10))) {
                out.add(userRow(o, viewer));
            }
            return out;
        });

        api.calls.put("getSpeakingStatus", r -> {
            Store.User me = s.user(r.str("uid"));
            String other = r.str("black_uid");
            return map("setspeak", me != null && s.moderators.contains(me.uid) ? 1 : 0,
                    "state", me != null && me.blacks.contains(other) ? 1 : 0,
                    "speaking", s.muted.containsKey(other) ? 1 : 0);
        });
        api.calls.put("addBlackList", r -> {
            Store.User me = s.user(r.str("uid"));
            Store.User other = s.user(r.str("black_uid"));
            if (me == null || other == null || me == other) {
                return map("status", 0, "msg", "操作失败");
            }
            if (!me.blacks.contains(other.uid)) {
                me.blacks.add(other.uid);
            }
            return map("status", 1, "msg", "已加入黑名单");
        });
        api.calls.put("delBlackList", r -> {
            Store.User me = s.user(r.str("uid"));
            if (me == null || !me.blacks.remove(r.str("black_uid"))) {
                return map("status", 0, "msg", "不在黑名单中");
            }
            return map("status", 1, "msg", "已移出黑名单");
        });
        // Mute: {uid: the muted user, speaktype: "0" to lift it, else the time key, stype: the reason id}.
        api.calls.put("setSpeaking", r -> {
            Store.User u = s.user(r.str("uid"));
            int key = r.num("speaktype", 0);
            if (u == null) {
                return map("status", 0, "msg", "用户不存在");
            }
            if (key == 0) {
                s.muted.remove(u.uid);
                return map("status", 1, "msg", "已解除禁言");
            }
            s.muted.put(u.uid, key);
            return map("status", 1, "msg", "已禁言");
        });
        api.calls.put("speakTimeType", r -> s.speakTimes);
        api.calls.put("speakType", r -> s.speakTypes);

        // The remark the user set for fid; getMyUserInfo sends no viewer, so it takes the viewer's when "uid"
        // names one, else a remark set on this device (the stand-in serves one device), else the name.
        api.calls.put("changeRemark", r -> {
            String nickname = r.str("nickname");
            if (s.user(r.str("uid")) == null || s.user(r.str("fid")) == null || nickname == null || nickname.trim().isEmpty()) {
                return map("status", 0, "msg", "修改失败");
            }
            s.remarks.computeIfAbsent(r.str("uid"), k -> new LinkedHashMap<>()).put(r.str("fid"), nickname.trim());
            return map("status", 1, "msg", "修改成功");
        });
        api.calls.put("getMyUserInfo", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            List<String> uids = new ArrayList<>();
            if (r.json.has("uids") && r.json.get("uids").isJsonArray()) {
                r.json.getAsJsonArray("uids").forEach(e -> uids.add(e.getAsString()));
            }
            for (String id : uids) {
                Store.User u = s.user(id);
                if (u != null) {
                    Map<String, Object> row = userRow(u, null);
                    row.put("username", remark(s, r.str("uid"), u));
                    out.add(row);
                }
            }
            return out;
        });

        api.calls.put("getComplainType", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String t : s.complainTypes) {
                out.add(map("txt", t));
            }
            return out;
        });
        // Sent as plain form fields; imgs is the list's text "[url, url]".
        api.calls.put("complainUpInfo", r -> {
            int type = r.num("type", 0);
            String qdes = r.str("qdes");
            if (s.user(r.str("fid")) == null) {
                return map("status", 0, "msg", "被投诉的用户不存在");
            }
            if (type < 1 || type > s.complainTypes.size() || qdes == null || qdes.trim().isEmpty()) {
                return map("status", 0, "msg", "请选择投诉类型并填写说明");
            }
            Store.Complaint c = new Store.Complaint();
            c.uid = r.str("uid");
            c.fid = r.str("fid");
            c.type = s.complainTypes.get(type - 1);
            c.qdes = qdes.trim();
            String imgs = r.str("imgs");
            if (imgs != null && imgs.startsWith("[") && imgs.length() > 2) {
                for (String url : imgs.substring(1, imgs.length() - 1).split(",")) {
                    c.imgs.add(url.trim().replace("\"", ""));
                }
            }
            s.complaints.add(c);
            return map("status", 1, "msg", "投诉成功，我们会尽快处理");
        });

        // Private letters. The chat stand-in signs in as the part of the token before '|'.
        api.calls.put("getRongToken", r -> {
            Store.User u = s.user(r.str("uid"));
            if (u == null) {
                return map("status", 0, "msg", "用户不存在");
            }
            return map("status", 1, "msg", "", "token", u.uid + "|" + UUID.randomUUID());
        });
        api.calls.put("checkChat", r -> {
            Store.User me = s.user(r.str("uid"));
            Store.User other = s.user(r.str("fid"));
            if (me == null || other == null) {
                return map("status", 0, "msg", "用户不存在");
            }
            if (other.blacks.contains(me.uid)) {
                return map("status", 0, "msg", "对方已将你加入黑名单，无法私聊");
            }
            if (me.blacks.contains(other.uid)) {
                return map("status", 0, "msg", "你已将对方加入黑名单，无法私聊");
            }
            if (s.muted.containsKey(me.uid)) {
                return map("status", 0, "msg", "你已被禁言，暂时无法私聊");
            }
            return map("status", 1, "msg", "");
        });
        // The users one follows, grouped by the pinyin initial of the shown name (remark or name), A-Z then #;
        // with a keyword only the names containing it.
        api.calls.put("searchFriendList", r -> {
            Store.User me = s.user(r.str("uid"));
            String keyword = r.str("keyword");
            Map<String, List<Map<String, Object>>> groups = new TreeMap<>((a, b) ->
                    a.equals(b) ? 0 : "#".equals(a) ? 1 : "#".equals(b) ? -1 : a.compareTo(b));
            for (String id : me == null ? Collections.<String>emptyList() : me.follows) {
                Store.User u = s.user(id);
                if (u == null) {
                    continue;
                }
                String name = remark(s, me.uid, u);
                if (keyword != null && !keyword.isEmpty() && !name.contains(keyword)) {
                    continue;
                }
                String fpy = initial(name);
                List<Map<String, Object>> items = groups.computeIfAbsent(fpy, k -> new ArrayList<>());
                items.add(map("uid", u.uid, "username", name, "avatar", u.avatar != null ? u.avatar : defaultAvatar(api), "fpy", fpy, "firstFlag", items.isEmpty()));
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> g : groups.entrySet()) {
                data.add(map("fpy", g.getKey(), "items", g.getValue()));
            }
            return map("data", data);
        });
        // Finds a user by 花花号, phone number or exact name.
        api.calls.put("searchFriend", r -> {
            String keyword = r.str("keyword");
            for (Store.User u : s.users) {
                if (keyword != null && !keyword.isEmpty()
                        && (keyword.equals(u.huahuano) || keyword.equals(u.phone) || keyword.equals(u.username))) {
                    return map("status", 1, "msg", "", "uid", u.uid);
                }
            }
            return map("status", 0, "msg", "没有找到该用户", "uid", "");
        });
    }

    /** A comment by me on author's post as UnreadDetailEntity. */
    private static Map<String, Object> sent(Store.User me, Store.User author, int type, String tid, String subject,
                                            String message, String img, String dateline) {
        return map("type", type, "tid", tid, "subject", subject, "message", message, "author", me.username,
                "avatar", me.avatar, "repauthor", author == null ? "" : author.username,
                "repavatar", author == null ? null : author.avatar, "img", img, "dateline", dateline, "isadmin", 0,
                "daren", 0);
    }

    static String defaultAvatar(Api api) {
        return api.host + "img/head_default.png";
    }

    /** 1 following, 3 following each other, 2 not following. */
    static int followState(Store.User viewer, Store.User u) {
        if (viewer == null || !viewer.follows.contains(u.uid)) {
            return 2;
        }
        return u.follows.contains(viewer.uid) ? 3 : 1;
    }

    static Map<String, Object> userRow(Store.User u, Store.User viewer) {
        return map("uid", u.uid, "username", u.username, "avatar", u.avatar, "resideprovince", u.resideprovince,
                "residecity", u.residecity, "state", followState(viewer, u));
    }

    private static String remark(Store s, String owner, Store.User u) {
        Map<String, String> own = owner == null ? null : s.remarks.get(owner);
        if (own != null && own.containsKey(u.uid)) {
            return own.get(u.uid);
        }
        if (owner == null) {
            for (Map<String, String> any : s.remarks.values()) {
                if (any.containsKey(u.uid)) {
                    return any.get(u.uid);
                }
            }
        }
        return u.username;
    }

    private static final int[] GB_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
            3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /** The pinyin initial of a name's first character (GB2312 order of the common characters), A-Z, else "#". */
    static String initial(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(name.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        byte[] b = String.valueOf(name.charAt(0)).getBytes(Charset.forName("GB2312"));
        if (b.length == 2) {
            int code = ((b[0] & 0xff) - 160) * 100 + (b[1] & 0xff) - 160;
            for (int i = GB_LETTERS.length() - 1; i >= 0; i--) {
                if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) {
                    return String.valueOf(GB_LETTERS.charAt(i));
                }
            }
        }
        return "#";
    }
}
