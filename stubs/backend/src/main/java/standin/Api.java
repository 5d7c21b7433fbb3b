// Stand-in for the app's backend, which cannot be had: one handler per API method name, each computing its answer
// (the bare JSON of the app's reply type) from the request and the store.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Api {

    /** A request: the JSON the app sent (jsonStr, a raw JSON body, or the plain form fields) and uploaded files. */
    static class Req {
        final JsonObject json;
        final List<Upload> files;

        Req(JsonObject json, List<Upload> files) {
            this.json = json;
            this.files = files;
        }

        String str(String key) {
            JsonElement e = json.get(key);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int num(String key, int def) {
            String s = str(key);
            try {
                return s == null ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static class Upload {
        final String field, filename;
        final byte[] data;

        Upload(String field, String filename, byte[] data) {
            this.field = field;
            this.filename = filename;
            this.data = data;
        }
    }

    interface Call {
        Object answer(Req r);
    }

    final Map<String, Call> calls = new HashMap<>();
    private final Store s;
    final String host;
    private int uploads;

    Api(final Store s, String host) {
        this.s = s;
        this.host = host;

        calls.put("getWelcomePic", r -> {
            for (Store.Welcome w : s.welcome) {
                if (w.appid == r.num("appid", 1)) {
                    return map("attachment", w.attachment, "cont", w.cont, "cont_type", w.cont_type, "isad", 0);
                }
            }
            return map("cont_type", "-1");
        });
        calls.put("getUserInfo", r -> {
            Map<String, Object> m = userInfo(s.user(r.str("uid")), r.str("aid"));
            // The app parses the avatar as a Uri for the chat: a user without one gets the default picture.
            if (m.containsKey("uid") && m.get("avatar") == null) {
                m.put("avatar", MomentCalls.defaultAvatar(this));
            }
            return m;
        });
        calls.put("getUnreadInfo", this::unread);

        calls.put("getFirstPageList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Article a : page(newestFirst(s.articles), r.num("page", 0), r.num("pagecount", 15))) {
                out.add(listItem(a));
            }
            return out;
        });
        calls.put("getDailySelection", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Daily d : page(s.daily, r.num("page", 0), 5)) {
                Store.Article a = s.article(d.id);
                if (a != null) {
                    out.add(map("id", a.id, "title", a.title, "imgurl", first(a.litpic), "day", d.day));
                }
            }
            return out;
        });
        Call childList = r -> {
            String classid = r.str("classid");
            List<Map<String, Object>> out = new ArrayList<>();
            if ("-1".equals(classid)) {
                Store.User u = s.user(r.str("uid"));
                List<String> subs = u == null || u.subs == null ? s.defaultSubs : u.subs;
                for (String id : subs) {
                    Store.Category c = s.category(id);
                    if (c != null) {
                        out.add(map("cat_id", c.cat_id, "cat_name", c.cat_name, "issubscribe", "1"));
                    }
                }
            } else {
                for (Store.Category c : s.categories) {
                    if (c.parent.equals(classid)) {
                        out.add(map("cat_id", c.cat_id, "cat_name", c.cat_name, "issubscribe", "0"));
                    }
                }
            }
            return out;
        };
        calls.put("ptcate", childList);
        calls.put("tkcate", childList);
        calls.put("getOtherPageList", r -> {
            String classid = r.str("classid");
            List<Store.Article> in = new ArrayList<>();
            for (Store.Article a : newestFirst(s.articles)) {
                Store.Category c = s.category(a.cat_id);
                if (classid == null || a.cat_id.equals(classid) || c != null && c.parent.equals(classid)) {
                    in.add(a);
                }
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Article a : page(in, r.num("nowpage", 0), r.num("pagecount", 10))) {
                out.add(listItem(a));
            }
            return out;
        });

        calls.put("findFlowerIndex", r -> {
            List<Map<String, Object>> hot = new ArrayList<>();
            Map<String, List<Map<String, Object>>> groups = new TreeMap<>();
            for (Store.Plant p : s.plants) {
                if (p.hot) {
                    hot.add(map("pid", p.pid, "pname", p.pname, "plantpic", p.plantpic));
                }
                groups.computeIfAbsent(p.zimu, k -> new ArrayList<>())
                        .add(map("pid", p.pid, "pname", p.pname, "plantpic", p.plantpic, "zimu", p.zimu));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> g : groups.entrySet()) {
                list.add(map("zimu", g.getKey(), "items", g.getValue()));
            }
            return map("hot", hot, "list", list);
        });
        // The gallery: {imgflag, nowpage, pagecount} pages a plant's pictures; {name} lists a named set.
        calls.put("tukuimg", r -> {
            String flag = r.str("imgflag") != null ? r.str("imgflag") : r.str("name");
            List<String> urls = new ArrayList<>();
            for (Store.Picture p : s.pictures) {
                if (p.flag.equals(flag)) {
                    urls.add(p.url);
                }
            }
            return r.str("pagecount") == null ? urls : page(urls, r.num("nowpage", 0), r.num("pagecount", 20));
        });

        // Uploads: the files are stored and answered with their URLs.
        calls.put("upload", r -> storeFiles(r));
        calls.put("upimg", r -> storeFiles(r));
        calls.put("uploadAvatar", r -> {
            Store.User u = s.user(r.str("uid"));
            if (u == null || r.files.isEmpty()) {
                return map("status", 0, "msg", "上传失败");
            }
            // The app keeps the avatar's address, so the picture behind it is replaced.
            if (u.avatar == null || !u.avatar.startsWith(host)) {
                u.avatar = host + "files/avatar" + u.uid + ".jpg";
            }
            s.files.put(u.avatar.substring(u.avatar.lastIndexOf('/') + 1), r.files.get(0).data);
            return map("status", 1, "msg", "头像修改成功");
        });
        LoginCalls.register(this, s);
        SettingsCalls.register(this, s);
        KnowledgeCalls.register(this, s);
        IntegralCalls.register(this, s);
        MineCalls.register(this, s);
        FlowerCalls.register(this, s);
        CommunityCalls.register(this, s);
        MomentCalls.register(this, s);
        SearchCalls.register(this, s);
    }

    /** The HTML of an article as a page, counting the view. */
    String articlePage(String id) {
        Store.Article a = s.article(id);
        if (a == null) {
            return null;
        }
        a.clicksum++;
        return "<html><head><meta charset=\"utf-8\"><title>" + a.title + "</title></head><body><h2>" + a.title
                + "</h2>" + a.html + "</body></html>";
    }

    private Object unread(Req r) {
        String uid = r.str("uid");
        String fid = r.str("fid");
        int bbs = 0, ffg = 0, sys = 0;
        String bbsAvatar = null, ffgAvatar = null;
        for (Store.Notice n : s.notices) {
            if (n.read || !n.uid.equals(uid)) {
                continue;
            }
            Store.User from = n.from == null ? null : s.user(n.from);
            if ("bbs".equals(n.kind) && (fid == null || fid.startsWith("-") || fid.equals(n.fid))) {
                bbs++;
                bbsAvatar = from == null ? bbsAvatar : from.avatar;
            } else if ("ffg".equals(n.kind)) {
                ffg++;
                ffgAvatar = from == null ? ffgAvatar : from.avatar;
            } else if ("sys".equals(n.kind)) {
                sys++;
            }
        }
        return map("bbs_self", bbs, "bbs_avatar", bbsAvatar, "ffg_self", ffg, "ffg_avatar", ffgAvatar,
                "sysmsgcount", sys);
    }

    /** A user's profile as UserInfo, seen by viewer aid (may be null). */
    Map<String, Object> userInfo(Store.User u, String aid) {
        if (u == null) {
            return map("status", 0, "msg", "用户不存在");
        }
        int fans = 0;
        for (Store.User o : s.users) {
            if (o.follows.contains(u.uid)) {
                fans++;
            }
        }
        Store.User viewer = aid == null ? null : s.user(aid);
        int li = s.levelIndex(u.jifen);
        String title = s.levels.isEmpty() ? "" : s.levels.get(li).title;
        Map<String, Object> m = map("status", 1, "msg", "", "uid", u.uid, "username", u.username,
                "gender", u.gender, "phonebind", u.phone == null ? 0 : 1, "avatar", u.avatar,
                "avatarstatus", u.avatar == null ? "0" : "1", "sightml", u.sightml, "huahuano", u.huahuano,
                "resideprovince", u.resideprovince, "residecity", u.residecity, "residedist", u.residedist,
                "gz_count", String.valueOf(u.follows.size()), "fs_count", String.valueOf(fans),
                "jifen", String.valueOf(u.jifen), "grouptitle", title,
                "levelindex", li + 1);
        // Follow state: 1 following, 3 both ways, 2 not (0 without a viewer).
        m.put("isfollow", viewer == null ? 0 : MomentCalls.followState(viewer, u));
        m.put("isblack", viewer != null && viewer.blacks.contains(u.uid) ? 1 : 0);
        m.put("actionjifen", String.valueOf(IntegralCalls.spendable(s, u)));
        int flower = 0, community = 0, zan = 0;
        for (Store.Post p : s.posts) {
            if (p.authorid.equals(u.uid)) {
                flower++;
                zan += p.likes.size();
            }
        }
        for (Store.CommunityPost p : CommunityCalls.newestFirst(s)) {
            if (p.authorid.equals(u.uid)) {
                community++;
                zan += p.likes.size();
            }
        }
        m.put("action_count", 0);
        m.put("ffg_count", String.valueOf(flower));
        m.put("forum_count", String.valueOf(community));
        m.put("zan_count", String.valueOf(zan));
        m.put("speaking", s.muted.containsKey(u.uid) ? 1 : 0);
        // A moderator's title; an expert's kind.
        m.put("level", s.moderators.contains(u.uid) ? "管理员" : "");
        Store.DarenApply expert = MineCalls.apply(s, u.uid);
        m.put("daren", expert != null && expert.status == 1 ? String.valueOf(expert.did) : "0");
        for (Store.Daren d : s.darens) {
            if (expert != null && expert.status == 1 && d.id == expert.did) {
                m.put("darenname", d.name);
            }
        }
        m.put("chattype", u.chattype);
        return m;
    }

    Map<String, Object> listItem(Store.Article a) {
        Store.Category c = s.category(a.cat_id);
        return map("id", a.id, "title", a.title, "cat_name", c == null ? "" : c.cat_name,
                "clicksum", String.valueOf(a.clicksum), "daodu", a.daodu, "litpic", a.litpic,
                "cont_type", String.valueOf(a.cont_type));
    }

    private List<String> storeFiles(Req r) {
        List<String> urls = new ArrayList<>();
        for (Upload f : r.files) {
            String name = f.filename == null ? "" : f.filename;
            int dot = name.lastIndexOf('.');
            String stored = "u" + (++uploads) + (dot >= 0 && name.length() - dot <= 5 ? name.substring(dot) : "");
            s.files.put(stored, f.data);
            urls.add(host + "files/" + stored);
        }
        return urls;
    }

    static List<Store.Article> newestFirst(List<Store.Article> in) {
        List<Store.Article> out = new ArrayList<>(in);
        Collections.sort(out, (a, b) -> Integer.parseInt(b.id) - Integer.parseInt(a.id));
        return out;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String first(List<String> l) {
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
