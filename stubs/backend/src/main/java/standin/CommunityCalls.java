// Stand-in for the app's backend, which cannot be had: the community calls (boards, posts, comments, likes,
// management), each computed from the store and the request.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static standin.Api.map;
import static standin.Api.page;

final class CommunityCalls {

    private CommunityCalls() {
    }

    static void register(Api api, Store s) {
        api.calls.put("getTabList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Board b : s.boards) {
                out.add(map("fid", b.fid, "name", b.name, "minjifen", b.minjifen, "flag", b.flag,
                        "isnew", b.isnew == null ? "0" : b.isnew, "position", b.position));
            }
            return out;
        });
        // type 2 lists the digest posts; fid narrows to one board.
        api.calls.put("getCommunityList", r -> {
            List<Store.CommunityPost> in = new ArrayList<>();
            for (Store.CommunityPost p : newestFirst(s)) {
                if ((r.str("fid") == null || r.str("fid").equals(p.fid)) && (r.num("type", 1) != 2 || p.digest == 1)) {
                    in.add(p);
                }
            }
            return list(s, page(in, r.num("nowpage", 0), r.num("pagecount", 10)), r.str("uid"));
        });
        api.calls.put("searchCommunity", r -> {
            String keyword = r.str("keyword") == null ? "" : r.str("keyword");
            List<Store.CommunityPost> in = new ArrayList<>();
            for (Store.CommunityPost p : newestFirst(s)) {
                if (!keyword.isEmpty() && (p.subject.contains(keyword) || p.message.contains(keyword))) {
                    in.add(p);
                }
            }
            return list(s, page(in, r.num("nowpage", 0), r.num("pagecount", 10)), r.str("uid"));
        });
        api.calls.put("praiseCommunity", r -> {
            Store.CommunityPost p = s.communityPost(r.str("tid"));
            if (p == null || s.user(r.str("uid")) == null) {
                return map("status", 0, "msg", "帖子不存在");
            }
            boolean liked = toggle(p.likes, r.str("uid"));
            MineCalls.praised(s, r.str("uid"), p.authorid, "2", p.tid, p.subject, liked);
            return map("status", liked ? 1 : 2, "msg", liked ? "点赞成功" : "取消点赞",
                    "jf_res", liked ? IntegralCalls.award(s, r.str("uid"), "zan") : null);
        });
        api.calls.put("shareCommunity", r -> {
            Store.CommunityPost p = s.communityPost(r.str("tid"));
            if (p == null) {
                return null;
            }
            return map("attachment", firstImage(p), "subject", p.subject, "message", p.message,
                    "url_path", api.host + "share/community/" + p.tid);
        });
        api.calls.put("getDetailPost", r -> {
            Store.CommunityPost p = s.communityPost(r.str("tid"));
            if (p == null) {
                return map("tid", "");
            }
            String uid = r.str("uid");
            Map<String, Object> m = item(s, p, uid);
            Store.User viewer = s.user(uid);
            Store.Board b = s.board(p.fid);
            m.put("level", s.boardModerators.contains(uid) ? 2 : p.authorid.equals(uid) ? 1 : 0);
            m.put("isfollow", viewer != null && viewer.follows.contains(p.authorid) ? 1 : 0);
            m.put("collect", p.collects.contains(uid) ? 1 : 0);
            m.put("speaking", 0);
            m.put("minreply", b == null ? 0 : b.minreply);
            return m;
        });
        api.calls.put("getCommunityCommentPost", r -> {
            Store.CommunityPost p = s.communityPost(r.str("tid"));
            if (p == null) {
                return new ArrayList<>();
            }
            List<Store.CommunityReply> all = replies(s, p.tid);
            List<Store.CommunityReply> in = new ArrayList<>();
            for (Store.CommunityReply x : all) {
                if (!"1".equals(r.str("master")) || x.authorid.equals(p.authorid)) {
                    in.add(x);
                }
            }
            if ("desc".equals(r.str("order"))) {
                Collections.reverse(in);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.CommunityReply x : page(in, r.num("nowpage", 0), r.num("pagecount", 10))) {
                Store.User u = s.user(x.authorid);
                List<Map<String, Object>> img = new ArrayList<>();
                for (String url : x.img) {
                    img.add(map("attachment", url));
                }
                Store.CommunityReply to = x.pid == null ? null : reply(s, x.pid);
                out.add(map("rid", x.rid, "author", u == null ? "" : u.username, "authorid", x.authorid,
                        "avatar", u == null ? null : u.avatar, "isadmin", s.boardModerators.contains(x.authorid) ? 1 : 0,
                        "daren", 0, "position", (all.indexOf(x) + 1) + "楼", "message", x.message, "img", img,
                        "repdata", to == null ? null : map("pubtime", to.dateline, "pubmsg", to.message,
                                "img", to.img.isEmpty() ? null : to.img.get(0)),
                        "dateline", x.dateline, "recommend_add", x.likes.size(),
                        "likestatus", x.likes.contains(r.str("uid")) ? 1 : 2));
            }
            return out;
        });
        api.calls.put("replyCommunity", r -> {
            Store.CommunityPost p = s.communityPost(r.str("tid"));
            Store.User u = s.user(r.str("uid"));
            if (p == null || u == null) {
                return map("status", 0, "msg", "帖子不存在");
            }
            String message = r.str("message") == null ? "" : r.str("message").trim();
            if (message.isEmpty()) {
                return map("status", 0, "msg", "请输入内容");
            }
            Store.Board b = s.board(p.fid);
            if (b != null && u.jifen < b.minreply) {
                return map("status", 0, "msg", "积分不足");
            }
            Store.CommunityReply x = new Store.CommunityReply();
            x.rid = String.valueOf(nextId(s.communityReplies.size() + 1, s));
            x.tid = p.tid;
            x.pid = r.str("pid");
            x.authorid = u.uid;
            x.message = message;
            x.dateline = today();
            JsonElement img = r.json.get("img");
            if (img != null && img.isJsonArray()) {
                for (JsonElement e : (JsonArray) img) {
                    x.img.add(api.host + e.getAsString());
                }
            }
            s.communityReplies.add(x);
            Store.CommunityReply to = x.pid == null ? null : reply(s, x.pid);
            MineCalls.replied(s, to == null ? p.authorid : to.authorid, u.uid, 0, p.fid, p.tid, p.subject, message);
            return map("status", 1, "msg", "回复成功", "jf_res", IntegralCalls.award(s, u.uid, "sendreply"));
        });
        api.calls.put("praiseReply", r -> {
            Store.CommunityReply x = reply(s, r.str("pid"));
            if (x == null || s.user(r.str("uid")) == null) {
                return map("status", 0, "msg", "评论不存在");
            }
            boolean liked = toggle(x.likes, r.str("uid"));
            return map("status", liked ? 1 : 2, "msg", liked ? "点赞成功" : "取消点赞");
        });
        // The comment's author or a moderator may delete it.
        api.calls.put("delReply", r -> {
            Store.CommunityReply x = reply(s, r.str("pid"));
            String uid = r.str("uid");
            if (x == null) {
                return map("status", 0, "msg", "评论不存在");
            }
            if (!x.authorid.equals(uid) && !s.boardModerators.contains(uid)) {
                return map("status", 0, "msg", "无权删除");
            }
            s.communityReplies.remove(x);
            return map("status", 1, "msg", "删除成功");
        });
        api.calls.put("collect", r -> {
            Store.CommunityPost p = s.communityPost(r.str("tid"));
            if (p == null || s.user(r.str("uid")) == null) {
                return map("status", 0, "msg", "请先登录");
            }
            boolean collected = toggle(p.collects, r.str("uid"));
            return map("status", 1, "msg", collected ? "收藏成功" : "已取消收藏");
        });
        api.calls.put("getCommunityManagerStatus", r -> {
            Store.CommunityPost p = s.communityPost(r.str("tid"));
            return p == null ? map("status", 0) : map("status", 1, "ishot", p.ishot, "digest", p.digest);
        });
        api.calls.put("setCommunityManagerStatus", r -> {
            Store.CommunityPost p = s.communityPost(r.str("tid"));
            if (p == null) {
                return map("status", 0);
            }
            if ("ishot".equals(r.str("type"))) {
                p.ishot = r.num("value", 0);
            } else if ("digest".equals(r.str("type"))) {
                p.digest = r.num("value", 0);
            } else {
                return map("status", 0, "ishot", p.ishot, "digest", p.digest);
            }
            return map("status", 1, "ishot", p.ishot, "digest", p.digest);
        });
        api.calls.put("getDelType", r -> s.delReasons);
        api.calls.put("salesModel", r -> s.salesModels);
        // The author deletes without a reason; a moderator gives one.
        api.calls.put("delTheme", r -> {
            Store.CommunityPost p = s.communityPost(r.str("tid"));
            String uid = r.str("uid");
            if (p == null) {
                return map("status", 0, "msg", "帖子不存在");
            }
            if (!p.authorid.equals(uid) && !(s.boardModerators.contains(uid) && r.str("deltype") != null)) {
                return map("status", 0, "msg", "无权删除");
            }
            p.deleted = true;
            return map("status", 1, "msg", "删除成功");
        });
        api.calls.put("changeBlock", r -> {
            Store.CommunityPost p = s.communityPost(r.str("tid"));
            Store.Board b = s.board(r.str("fid"));
            if (p == null || b == null) {
                return map("status", 0, "msg", "版块不存在");
            }
            p.fid = b.fid;
            return map("status", 1, "msg", "已移至" + b.name);
        });
        registerPosting(api, s);
    }

    /** Posts (sendCard) and edits (editCard): the JSON of UpLoadService, images as uploaded object keys. */
    static void registerPosting(Api api, Store s) {
        api.calls.put("sendCard", r -> {
            Store.User u = s.user(r.str("uid"));
            Store.Board b = s.board(r.str("fid"));
            if (u == null || b == null) {
                return map("status", 0, "msg", "请选择发布到的板块");
            }
            if (u.jifen < b.minjifen) {
                return map("status", 0, "msg", "积分不足");
            }
            String subject = r.str("subject") == null ? "" : r.str("subject").trim();
            if (subject.length() < 6 || subject.length() > 30) {
                return map("status", 0, "msg", "标题需6到30个字");
            }
            int max = 0;
            for (Store.CommunityPost p : s.communityPosts) {
                max = Math.max(max, Integer.parseInt(p.tid));
            }
            Store.CommunityPost p = new Store.CommunityPost();
            p.tid = String.valueOf(max + 1);
            p.fid = b.fid;
            p.authorid = u.uid;
            p.dateline = today();
            p.shengname = r.str("shengname");
            p.shiname = r.str("shiname");
            fill(api, p, r);
            s.communityPosts.add(p);
            // The novice task's answer when it is credited, else the daily one's.
            Map<String, Object> first = IntegralCalls.award(s, u.uid, "firstsend");
            Map<String, Object> daily = IntegralCalls.award(s, u.uid, "sendthread");
            return map("status", 1, "msg", "发布成功", "jf_res", "".equals(first.get("message")) ? daily : first);
        });
        api.calls.put("editCard", r -> {
            Store.CommunityPost p = s.communityPost(r.str("tid"));
            if (p == null) {
                return map("status", 0, "msg", "帖子不存在");
            }
            fill(api, p, r);
            return map("status", 1, "msg", "修改成功");
        });
    }

    /** Sets a post's title, text, blocks and video from a sendCard / editCard request. */
    private static void fill(Api api, Store.CommunityPost p, Api.Req r) {
        p.subject = r.str("subject");
        p.message = r.str("message");
        p.videourl = r.str("videourl") == null ? null : api.host + r.str("videourl");
        List<String> img = strings(r, "img"), txt = strings(r, "img_txt"), msg = strings(r, "img_msg");
        p.img = new ArrayList<>();
        for (int i = 0; i < img.size(); i++) {
            Store.PostImg block = new Store.PostImg();
            block.isimage = img.get(i).isEmpty() ? 0 : 1;
            block.attachment = img.get(i).isEmpty() ? null : api.host + img.get(i);
            block.message = i < txt.size() ? txt.get(i) : null;
            block.des = i < msg.size() ? msg.get(i) : null;
            p.img.add(block);
        }
        p.attachment = p.videourl != null ? "1" : p.img.isEmpty() ? "0" : "2";
    }

    private static List<String> strings(Api.Req r, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = r.json.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) {
                out.add(x.isJsonNull() ? "" : x.getAsString());
            }
        }
        return out;
    }

    private static List<Map<String, Object>> list(Store s, List<Store.CommunityPost> posts, String uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.CommunityPost p : posts) {
            out.add(item(s, p, uid));
        }
        return out;
    }

    /** A post as CommunityEntity, seen by uid (may be null). */
    static Map<String, Object> item(Store s, Store.CommunityPost p, String uid) {
        Store.User u = s.user(p.authorid);
        Store.Board b = s.board(p.fid);
        int images = 0, floor = 0;
        List<Map<String, Object>> img = new ArrayList<>();
        for (Store.PostImg i : p.img) {
            images += i.isimage;
            img.add(map("isimage", i.isimage, "attachment", i.attachment, "attachment_thumb", i.attachment,
                    "attachment_ori", i.attachment, "message", i.message, "des", i.des));
        }
        List<Store.CommunityReply> replies = replies(s, p.tid);
        for (Store.CommunityReply x : replies) {
            floor += x.authorid.equals(p.authorid) ? 1 : 0;
        }
        return map("tid", p.tid, "fid", p.fid, "forum", b == null ? "" : b.name, "forumname", b == null ? "" : b.name,
                "author", u == null ? "" : u.username, "authorid", p.authorid, "avatar", u == null ? null : u.avatar,
                "dateline", p.dateline, "subject", p.subject, "message", p.message, "attachment", p.attachment,
                "img", img, "imgcount", images, "videourl", p.videourl, "ishot", p.ishot,
                "digest", String.valueOf(p.digest), "likestatus", p.likes.contains(uid) ? "1" : "2",
                "like_count", p.likes.size(), "replies", replies.size(), "floorReplies", floor,
                "shengname", p.shengname, "shiname", p.shiname,
                "levelindex", u == null ? 0 : s.levelIndex(u.jifen) + 1, "isadmin", s.boardModerators.contains(p.authorid) ? 1 : 0,
                "daren", 0);
    }

    static List<Store.CommunityPost> newestFirst(Store s) {
        List<Store.CommunityPost> out = new ArrayList<>();
        for (Store.CommunityPost p : s.communityPosts) {
            if (!p.deleted) {
                out.add(p);
            }
        }
        Collections.sort(out, (a, b) -> Integer.parseInt(b.tid) - Integer.parseInt(a.tid));
        return out;
    }

    static List<Store.CommunityReply> replies(Store s, String tid) {
        List<Store.CommunityReply> out = new ArrayList<>();
        for (Store.CommunityReply x : s.communityReplies) {
            if (x.tid.equals(tid)) {
                out.add(x);
            }
        }
        return out;
    }

    private static Store.CommunityReply reply(Store s, String rid) {
        for (Store.CommunityReply x : s.communityReplies) {
            if (x.rid.equals(rid)) {
                return x;
            }
        }
        return null;
    }

    private static int nextId(int from, Store s) {
        int id = from;
        while (reply(s, String.valueOf(id)) != null) {
            id++;
        }
        return id;
    }

    /** Adds or removes the value; true when it was added. */
    private static boolean toggle(List<String> list, String value) {
        if (list.remove(value)) {
            return false;
        }
        list.add(value);
        return true;
    }

    static String firstImage(Store.CommunityPost p) {
        for (Store.PostImg i : p.img) {
            if (i.isimage == 1) {
                return i.attachment;
            }
        }
        return null;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
