// Stand-in for the app's backend, which cannot be had: the search screen's calls (hot keywords; articles, posts,
// flower posts and users matching a keyword) and, where no other area's handler serves them, the likes, comments
// and shares of the posts it lists (the posts of the moments pages).
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.Api.map;
import static standin.Api.page;

final class SearchCalls {

    private SearchCalls() {
    }

    static void register(Api api, Store s) {
        api.calls.put("getHotKeyword", r -> map("name", s.hotKeywords));
        api.calls.putIfAbsent("getPlantList", r -> {
            List<Store.Article> found = new ArrayList<>();
            for (Store.Article a : Api.newestFirst(s.articles)) {
                if (has(a.title, r.str("keyword")) || has(a.daodu, r.str("keyword"))) {
                    found.add(a);
                }
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Article a : page(found, r.num("page", 0), r.num("pagecount", 10))) {
                out.add(api.listItem(a));
            }
            return out;
        });
        api.calls.put("searchUser", r -> {
            Store.User viewer = s.user(r.str("uid"));
            String keyword = r.str("keyword");
            List<Store.User> found = new ArrayList<>();
            for (Store.User u : s.users) {
                if (has(u.username, keyword) || keyword != null && keyword.equals(u.huahuano)) {
                    found.add(u);
                }
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.User u : page(found, r.num("page", 0), r.num("pagesize", 10))) {
                out.add(MomentCalls.userRow(u, viewer));
            }
            return out;
        });
        api.calls.put("searchFlower", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Moment mo : page(matching(s, 1, r.str("keyword")), r.num("nowpage", 0), r.num("pagecount", 10))) {
                out.add(flowerPost(s, mo, s.user(r.str("uid"))));
            }
            return out;
        });
        api.calls.put("searchCommunity", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Moment mo : page(matching(s, 0, r.str("keyword")), r.num("nowpage", 0), r.num("pagecount", 10))) {
                out.add(communityPost(s, mo, s.user(r.str("uid"))));
            }
            return out;
        });

        // Likes toggle: 1 now liked, 2 no longer.
        Api.Call praise = r -> {
            Store.User me = s.user(r.str("uid"));
            Store.Moment mo = s.moment(r.str("tid"));
            if (me == null || mo == null) {
                return map("status", 0, "msg", "操作失败");
            }
            if (mo.likes.remove(me.uid)) {
                return map("status", 2, "msg", "已取消点赞");
            }
            mo.likes.add(me.uid);
            return map("status", 1, "msg", "点赞成功");
        };
        api.calls.putIfAbsent("praisePost", praise);
        api.calls.putIfAbsent("praiseCommunity", praise);
        Api.Call share = r -> {
            Store.Moment mo = s.moment(r.str("tid"));
            return mo == null ? null : map("subject", mo.subject, "message", mo.subject,
                    "attachment", mo.img.isEmpty() ? null : mo.img.get(0), "url_path", api.host + "html/rule");
        };
        api.calls.putIfAbsent("getSharePost", share);
        api.calls.putIfAbsent("shareCommunity", share);
        api.calls.putIfAbsent("addCommentPost", r -> {
            Store.Moment mo = s.moment(r.str("tid"));
            String message = r.str("message");
            if (mo == null || s.user(r.str("authorid")) == null || message == null || message.trim().isEmpty()) {
                return map("status", 0, "msg", "评论失败");
            }
            if (s.muted.containsKey(r.str("authorid"))) {
                return map("status", 0, "msg", "你已被禁言");
            }
            Store.MomentComment c = new Store.MomentComment();
            c.rid = String.valueOf(s.momentComments.size() + 1000);
            c.uid = r.str("authorid");
            c.tid = mo.tid;
            c.repid = r.str("repid");
            c.message = message.trim();
            c.dateline = "刚刚";
            s.momentComments.add(c);
            return map("status", 1, "msg", "评论成功", "jf_res", map("message", "", "name", "", "jifen", "0"));
        });
        registerDeletes(api, s);
    }

    /** The commenter, the post's author or a moderator may delete a comment; the author or a moderator a post. */
    static void registerDeletes(Api api, Store s) {
        api.calls.putIfAbsent("delCommentPost", r -> {
            String uid = r.str("uid");
            for (Store.MomentComment c : s.momentComments) {
                Store.Moment mo = s.moment(c.tid);
                if (c.rid.equals(r.str("pid")) && uid != null
                        && (uid.equals(c.uid) || mo != null && uid.equals(mo.uid) || s.moderators.contains(uid))) {
                    s.momentComments.remove(c);
                    return map("status", 1, "msg", "删除成功");
                }
            }
            return map("status", 0, "msg", "删除失败");
        });
        api.calls.putIfAbsent("delThemePost", r -> {
            Store.Moment mo = s.moment(r.str("tid"));
            String uid = r.str("uid");
            if (mo == null || uid == null || !(uid.equals(mo.uid) || s.moderators.contains(uid))) {
                return map("status", 0, "msg", "删除失败");
            }
            s.moments.remove(mo);
            s.momentComments.removeIf(c -> c.tid.equals(mo.tid));
            return map("status", 1, "msg", "删除成功");
        });
    }

    private static boolean has(String text, String keyword) {
        return text != null && keyword != null && !keyword.isEmpty() && text.contains(keyword);
    }

    private static List<Store.Moment> matching(Store s, int type, String keyword) {
        List<Store.Moment> found = new ArrayList<>();
        for (Store.Moment mo : s.moments) {
            if (mo.type == type && has(mo.subject, keyword)) {
                found.add(0, mo);
            }
        }
        return found;
    }

    private static Map<String, Object> flowerPost(Store s, Store.Moment mo, Store.User viewer) {
        Store.User author = s.user(mo.uid);
        List<Map<String, Object>> likers = new ArrayList<>();
        for (String id : mo.likes) {
            Store.User u = s.user(id);
            if (u != null) {
                likers.add(map("authorid", u.uid, "username", u.username, "avatar", u.avatar, "daren", "0", "isadmin", "0"));
            }
        }
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Store.MomentComment c : s.momentComments) {
            Store.User u = s.user(c.uid);
            if (c.tid.equals(mo.tid) && u != null) {
                comments.add(map("pid", c.rid, "rid", c.rid, "author", u.username, "authorid", u.uid, "username", u.username,
                        "avatar", u.avatar, "daren", "0", "isadmin", "0",
                        "isdel", viewer != null && viewer.uid.equals(u.uid) ? "1" : "0", "message", c.message,
                        "dateline", c.dateline, "type", 0));
            }
        }
        Map<String, Object> m = map("tid", mo.tid, "author", author == null ? "" : author.username, "authorid", mo.uid,
                "avatar", author == null ? null : author.avatar, "dateline", mo.dateline, "message", mo.subject,
                "attachment", mo.img.isEmpty() ? "0" : "2", "img", mo.img, "imgthumb", mo.img, "daren", "0",
                "isadmin", s.moderators.contains(mo.uid) ? "1" : "0",
                "isdel", viewer != null && viewer.uid.equals(mo.uid) ? "1" : "0",
                "isfollow", author == null ? 2 : MomentCalls.followState(viewer, author), "levelindex", 1,
                "like_count", String.valueOf(mo.likes.size()), "likestatus", viewer != null && mo.likes.contains(viewer.uid) ? 1 : 2,
                "likelist", likers, "comment_count", String.valueOf(comments.size()), "comment", comments,
                "topics", new ArrayList<>(), "type", 0);
        if (author != null) {
            m.put("shengname", author.resideprovince);
            m.put("shiname", author.residecity);
        }
        return m;
    }

    private static Map<String, Object> communityPost(Store s, Store.Moment mo, Store.User viewer) {
        Store.User author = s.user(mo.uid);
        List<Map<String, Object>> imgs = new ArrayList<>();
        for (String url : mo.img) {
            imgs.add(map("attachment", url, "thumb", url, "isimage", 1));
        }
        int replies = 0;
        for (Store.MomentComment c : s.momentComments) {
            replies += c.tid.equals(mo.tid) ? 1 : 0;
        }
        return map("tid", mo.tid, "fid", "1", "forumname", "", "author", author == null ? "" : author.username,
                "authorid", mo.uid, "avatar", author == null ? null : author.avatar, "dateline", mo.dateline,
                "subject", mo.subject, "message", mo.subject, "attachment", "0", "img", imgs, "imgcount", imgs.size(),
                "likestatus", viewer != null && mo.likes.contains(viewer.uid) ? "1" : "2", "like_count", mo.likes.size(),
                "replies", replies, "levelindex", 1, "isadmin", s.moderators.contains(mo.uid) ? 1 : 0, "daren", 0,
                "isfollow", author == null ? 2 : MomentCalls.followState(viewer, author), "digest", "0", "type", 0);
    }
}
