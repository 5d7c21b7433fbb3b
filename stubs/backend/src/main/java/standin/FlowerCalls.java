// Stand-in for the app's backend, which cannot be had: the flower feed's calls (posts, topics, likes,
// comments, sharing, posting), each answered from the store and the request.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.Api.map;
import static standin.Api.page;

class FlowerCalls {

    static void register(Api api, Store s) {
        api.calls.put("getFlowerNewList", r -> {
            String uid = r.str("uid");
            String topic = r.str("topic");
            int type = r.num("type", 2);
            List<Store.Post> in = new ArrayList<>();
            for (Store.Post p : newestFirst(s)) {
                boolean keep = topic == null ? type != 1 || p.choice
                        : "0".equals(topic) ? !p.topics.isEmpty() : p.topics.contains(topic);
                if (keep) {
                    in.add(p);
                }
            }
            if (topic != null && !"0".equals(topic) && type == 1) {
                Collections.sort(in, (a, b) -> b.likes.size() - a.likes.size());
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Post p : page(in, r.num("nowpage", 0), r.num("pagecount", 10))) {
                out.add(post(s, p, uid));
            }
            return out;
        });
        api.calls.put("getNewmsg", r -> {
            long since = r.num("lasttime", 0);
            int n = 0;
            for (Store.Post p : s.posts) {
                if (p.time > since) {
                    n++;
                }
            }
            return map("status", 1, "newmsg", n);
        });
        api.calls.put("getTopics", r -> {
            String keyword = r.str("keyword");
            String topid = r.str("topid");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Topic t : s.topics) {
                if (topid != null && !topid.equals(t.id) || keyword != null && !t.name.contains(keyword)) {
                    continue;
                }
                int count = 0, fresh = 0;
                long day = System.currentTimeMillis() / 1000 - 86400;
                for (Store.Post p : s.posts) {
                    if (p.topics.contains(t.id)) {
                        count++;
                        fresh += p.time > day ? 1 : 0;
                    }
                }
                if (topid != null) {
                    t.views++;
                }
                out.add(map("id", t.id, "name", t.name, "content", t.content, "imgurl", t.imgurl,
                        "count", String.valueOf(count), "newcount", String.valueOf(fresh), "views", String.valueOf(t.views)));
            }
            return out;
        });
        api.calls.put("praisePost", r -> {
            Store.User u = s.user(r.str("uid"));
            Store.Post p = post(s, r.str("tid"));
            if (u == null || p == null) {
                return map("status", 0, "msg", "操作失败");
            }
            boolean liked = !p.likes.remove(u.uid);
            MineCalls.praised(s, u.uid, p.authorid, "1", p.tid, p.message, liked);
            if (!liked) {
                return map("status", 2, "msg", "已取消");
            }
            p.likes.add(0, u.uid);
            return map("status", 1, "msg", "点赞成功", "jf_res", IntegralCalls.award(s, u.uid, "zan"));
        });
        api.calls.put("getSharePost", r -> {
            Store.Post p = post(s, r.str("tid"));
            if (p == null) {
                return null;
            }
            String text = p.message == null ? "" : p.message;
            return map("attachment", p.img.isEmpty() ? null : p.img.get(0),
                    "subject", text.length() > 20 ? text.substring(0, 20) : text, "message", text,
                    "url_path", api.host + "flower/" + p.tid);
        });
        api.calls.put("addCommentPost", r -> {
            Store.User u = s.user(r.str("authorid"));
            Store.Post p = post(s, r.str("tid"));
            String message = r.str("message");
            if (u == null || p == null || message == null || message.trim().isEmpty()) {
                return map("status", 0, "msg", "评论失败");
            }
            Store.FlowerComment c = new Store.FlowerComment();
            int max = 0;
            for (Store.FlowerComment o : s.flowerComments) {
                max = Math.max(max, Integer.parseInt(o.pid));
            }
            c.pid = String.valueOf(max + 1);
            c.tid = p.tid;
            c.authorid = u.uid;
            c.repid = r.str("repid");
            c.message = message.length() > 100 ? message.substring(0, 100) : message;
            c.time = System.currentTimeMillis() / 1000;
            s.flowerComments.add(c);
            String to = repliedTo(s, c.repid);
            MineCalls.replied(s, to == null ? p.authorid : to, u.uid, 1, null, p.tid, p.message, c.message);
            return map("status", 1, "msg", "评论成功", "jf_res", IntegralCalls.award(s, u.uid, "sendreply"));
        });
        api.calls.put("delCommentPost", r -> {
            String uid = r.str("uid");
            for (Store.FlowerComment c : s.flowerComments) {
                if (c.pid.equals(r.str("pid"))) {
                    if (!c.authorid.equals(uid)) {
                        return map("status", 0, "msg", "只能删除自己的评论");
                    }
                    s.flowerComments.remove(c);
                    return map("status", 1, "msg", "删除成功");
                }
            }
            return map("status", 0, "msg", "评论不存在");
        });
        api.calls.put("delThemePost", r -> {
            Store.Post p = post(s, r.str("tid"));
            if (p == null || s.user(r.str("uid")) == null) {
                return map("status", 0, "msg", "帖子不存在");
            }
            if (!p.authorid.equals(r.str("uid")) && !s.moderators.contains(r.str("uid"))) {
                return map("status", 0, "msg", "无权删除");
            }
            if (r.str("deltype") != null) {
                s.flowerDelReasons.put(p.tid, r.str("deltype"));
            }
            s.posts.remove(p);
            return map("status", 1, "msg", "删除成功");
        });
        api.calls.put("flowerDetail", r -> {
            Store.Post p = post(s, r.str("tid"));
            return p == null ? map("msg", "帖子不存在") : post(s, p, r.str("uid"));
        });
        api.calls.put("getCommentList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.FlowerComment c : page(comments(s, r.str("tid")), r.num("nowpage", 0), 10)) {
                out.add(comment(s, c, r.str("uid")));
            }
            return out;
        });
        api.calls.put("getPraiseList", r -> {
            Store.Post p = post(s, r.str("tid"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : page(p == null ? new ArrayList<String>() : p.likes, r.num("nowpage", 0), 10)) {
                out.add(person(s.user(id)));
            }
            return out;
        });
        api.calls.put("upContent", r -> {
            Store.User u = s.user(r.str("uid"));
            String message = r.str("message");
            if (u == null || message == null || message.trim().isEmpty()) {
                return map("status", 0, "msg", "发布失败");
            }
            Store.Post p = new Store.Post();
            int max = 0;
            for (Store.Post o : s.posts) {
                max = Math.max(max, Integer.parseInt(o.tid));
            }
            p.tid = String.valueOf(max + 1);
            p.authorid = u.uid;
            p.message = message;
            p.time = System.currentTimeMillis() / 1000;
            String video = r.str("videourl");
            p.videourl = video == null || video.isEmpty() ? null : api.host + video;
            if (r.json.get("imgs") instanceof JsonArray) {
                for (JsonElement e : r.json.getAsJsonArray("imgs")) {
                    p.img.add(api.host + e.getAsJsonObject().get("url").getAsString());
                }
            }
            if (r.json.get("topic") instanceof JsonArray) {
                for (JsonElement e : r.json.getAsJsonArray("topic")) {
                    p.topics.add(e.getAsString());
                }
            }
            p.shengname = r.str("shengname");
            p.shiname = r.str("shiname");
            s.posts.add(p);
            return map("status", 1, "msg", "发布成功");
        });
    }

    static Store.Post post(Store s, String tid) {
        for (Store.Post p : s.posts) {
            if (p.tid.equals(tid)) {
                return p;
            }
        }
        return null;
    }

    static List<Store.Post> newestFirst(Store s) {
        List<Store.Post> out = new ArrayList<>(s.posts);
        Collections.sort(out, (a, b) -> Long.compare(b.time, a.time));
        return out;
    }

    private static List<Store.FlowerComment> comments(Store s, String tid) {
        List<Store.FlowerComment> out = new ArrayList<>();
        for (Store.FlowerComment c : s.flowerComments) {
            if (tid != null && tid.equals(c.tid)) {
                out.add(0, c);
            }
        }
        return out;
    }

    /** The author of the comment that repid names, or null when the comment answers the post. */
    private static String repliedTo(Store s, String repid) {
        String to = null;
        for (Store.FlowerComment o : s.flowerComments) {
            if (o.pid.equals(repid)) {
                to = o.authorid;
            }
        }
        return to;
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time * 1000));
    }

    /** A user as a liker / comment author (FlowerCommentEntity, PraiseEntity). */
    private static Map<String, Object> person(Store.User u) {
        return map("authorid", u.uid, "author", u.username, "username", u.username, "avatar", u.avatar,
                "isadmin", "0", "daren", "0");
    }

    private static Map<String, Object> comment(Store s, Store.FlowerComment c, String viewer) {
        Map<String, Object> m = person(s.user(c.authorid));
        String repAuthor = repliedTo(s, c.repid);
        Store.User rep = repAuthor == null ? null : s.user(repAuthor);
        m.put("pid", c.pid);
        m.put("rid", c.pid);
        m.put("message", c.message);
        m.put("dateline", date(c.time));
        m.put("repauthor", rep == null ? "" : rep.username);
        m.put("repauthorid", rep == null ? "" : rep.uid);
        m.put("isdel", c.authorid.equals(viewer) ? "1" : "0");
        return m;
    }

    /** A post as FlowerListEntity, seen by viewer uid (may be null). */
    static Map<String, Object> post(Store s, Store.Post p, String viewer) {
        Store.User a = s.user(p.authorid);
        Store.User v = viewer == null ? null : s.user(viewer);
        List<Map<String, Object>> likes = new ArrayList<>();
        for (String id : p.likes) {
            likes.add(person(s.user(id)));
        }
        List<Store.FlowerComment> all = comments(s, p.tid);
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Store.FlowerComment c : page(all, 0, 3)) {
            shown.add(comment(s, c, viewer));
        }
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Store.Topic t : s.topics) {
            if (p.topics.contains(t.id)) {
                topics.add(map("id", t.id, "name", t.name));
            }
        }
        boolean video = p.videourl != null;
        Map<String, Object> m = map("tid", p.tid, "author", a.username, "authorid", a.uid, "avatar", a.avatar,
                "dateline", date(p.time), "message", p.message, "attachment", video ? "1" : "2",
                "img", p.img, "imgthumb", p.img, "videourl", p.videourl, "isadmin", "0", "daren", "0",
                "isdel", a.uid.equals(viewer) || s.moderators.contains(viewer) ? "1" : "0",
                "isfollow", v != null && v.follows.contains(a.uid) ? 1 : 2,
                "levelindex", s.levelIndex(a.jifen) + 1, "like_count", String.valueOf(p.likes.size()),
                "likestatus", v != null && p.likes.contains(v.uid) ? 1 : 0, "likelist", page(likes, 0, 3),
                "comment_count", String.valueOf(all.size()), "comment", shown, "topics", topics,
                "shengname", p.shengname, "shiname", p.shiname);
        return m;
    }
}
