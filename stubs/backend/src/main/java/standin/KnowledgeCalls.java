// Stand-in for the app's backend, which cannot be had: the knowledge tab's calls (article detail, comments,
// collections, reading history and points, subscribed columns, plant pages, flower identification), each answer
// computed from the store and the request.
package standin;

import com.google.gson.JsonElement;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

import static standin.Api.map;
import static standin.Api.page;

final class KnowledgeCalls {

    private static final String[][] SECTIONS = {
            {"yanghu", "养护"}, {"jiqiao", "技巧"}, {"zhenliao", "诊疗"}, {"jiaju", "家居"}, {"video", "视频"}};

    private KnowledgeCalls() {
    }

    static void register(final Api api, final Store s) {
        // Article detail: related reading, share data, comment count.
        Api.Call related = r -> {
            Store.Article a = s.article(r.str("articleid"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Article o : Api.newestFirst(s.articles)) {
                if (a != null && o != a && o.cont_type == a.cont_type && out.size() < 4) {
                    Map<String, Object> m = api.listItem(o);
                    m.put("picname", Api.first(o.litpic));
                    out.add(m);
                }
            }
            return out;
        };
        api.calls.put("artirel", related);
        api.calls.put("tkrel", related);
        Api.Call share = r -> {
            Store.Article a = s.article(r.str("articleid"));
            List<Map<String, Object>> out = new ArrayList<>();
            if (a != null) {
                out.add(map("id", a.id, "title", a.title, "mt_picname", Api.first(a.litpic), "galintro", a.daodu,
                        "daodu", a.daodu, "url_path", api.host + "index.php/V4/Content/"
                                + (a.cont_type == 2 ? "tkHtml" : "artiHtml") + "/articleid/" + a.id));
            }
            return out;
        };
        api.calls.put("artiShare", share);
        api.calls.put("tkShare", share);
        api.calls.put("getCommentNum", r -> map("status", 1, "quantity", count(s, r.str("articleid"))));

        // Comments: top ones with their replies, paged; a reply answers a comment or a reply.
        api.calls.put("getCommentPost", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            List<Store.Comment> tops = new ArrayList<>();
            for (Store.Comment c : s.comments) {
                if (c.parent == null && c.articleid.equals(r.str("articleid"))) {
                    tops.add(0, c);
                }
            }
            for (Store.Comment c : page(tops, r.num("nowpage", 0), r.num("pagecount", 10))) {
                Map<String, Object> m = comment(s, c, r.str("uid"));
                m.put("articleid", c.articleid);
                m.put("cont_type", c.cont_type);
                m.put("reference", replies(s, c.rid, r.str("uid")));
                out.add(m);
            }
            return out;
        });
        api.calls.put("getCommentDetail", r -> page(replies(s, r.str("rid"), r.str("uid")),
                r.num("nowpage", 0), r.num("pagecount", 10)));
        api.calls.put("sendComment", r -> addComment(s, r, null));
        api.calls.put("replyComment", r -> {
            Store.Comment to = comment(s, r.str("rid"));
            return to == null ? map("status", 0, "msg", "评论不存在") : addComment(s, r, to);
        });
        api.calls.put("likeComment", r -> {
            Store.Comment c = comment(s, r.str("rid"));
            String uid = r.str("uid");
            if (s.user(uid) == null) {
                return map("status", 0, "msg", "请先登录");
            }
            if (c == null) {
                return map("status", 0, "msg", "评论不存在");
            }
            boolean liked = !c.likes.remove(uid);
            if (liked) {
                c.likes.add(uid);
            }
            return map("status", liked ? 1 : 2, "msg", liked ? "点赞成功" : "取消点赞", "recommend_add", c.likes.size());
        });

        // Collections: found, made and removed by the user; cid may come as one id or as a list.
        api.calls.put("checkCollection", r -> {
            Store.Collect c = collect(s, r.str("uid"), r.str("artiid"));
            return c == null ? map("status", 0, "msg", "未收藏") : map("status", 1, "msg", "已收藏", "cid", c.cid);
        });
        api.calls.put("addCollection", r -> {
            String uid = r.str("uid");
            if (s.user(uid) == null) {
                return map("status", 0, "msg", "请先登录");
            }
            if (s.article(r.str("artiid")) == null) {
                return map("status", 0, "msg", "文章不存在");
            }
            Store.Collect c = collect(s, uid, r.str("artiid"));
            if (c == null) {
                c = new Store.Collect();
                int max = 0;
                for (Store.Collect o : s.collects) {
                    max = Math.max(max, Integer.parseInt(o.cid));
                }
                c.cid = String.valueOf(max + 1);
                c.uid = uid;
                c.aid = r.str("artiid");
                s.collects.add(c);
            }
            return map("status", 1, "msg", "收藏成功", "cid", c.cid);
        });
        // Reading points (the history itself is the mine area's removeOrAddHistory).
        api.calls.put("addJiFenPost", r -> {
            Store.User u = s.user(r.str("uid"));
            String read = r.str("uid") + ":" + r.num("cont_type", 0) + ":" + r.str("id");
            if (u == null || s.article(r.str("id")) == null || s.readPoints.contains(read)) {
                return map("message", "", "jifen", "", "name", "");
            }
            s.readPoints.add(read);
            return IntegralCalls.award(s, u.uid, "baikeread");
        });

        // Subscribed columns: the user's (or the default ones) and the other sub-categories.
        api.calls.put("getSubscribed", r -> {
            Store.User u = s.user(r.str("uid"));
            List<String> subs = u == null || u.subs == null ? s.defaultSubs : u.subs;
            List<Map<String, Object>> mine = new ArrayList<>(), rec = new ArrayList<>();
            for (String id : subs) {
                Store.Category c = s.category(id);
                if (c != null) {
                    mine.add(map("sid", c.cat_id, "cont", c.cat_name));
                }
            }
            for (Store.Category c : s.categories) {
                if (!"0".equals(c.parent) && !subs.contains(c.cat_id)) {
                    rec.add(map("sid", c.cat_id, "cont", c.cat_name));
                }
            }
            return map("mineSubscibe", mine, "recSubscibe", rec);
        });
        api.calls.put("getEditSubscribed", r -> {
            Store.User u = s.user(r.str("uid"));
            if (u == null) {
                return map("status", 0, "msg", "请先登录");
            }
            List<String> subs = new ArrayList<>();
            JsonElement e = r.json.get("subs");
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    if (s.category(x.getAsString()) != null) {
                        subs.add(x.getAsString());
                    }
                }
            }
            u.subs = subs;
            return map("status", 1, "msg", "保存成功");
        });

        // Plants: found by name, their page, a section's articles, articles naming a plant.
        api.calls.put("plantIndexPname", r -> {
            for (Store.Plant p : s.plants) {
                if (p.pname.equals(r.str("keyword"))) {
                    return map("pid", p.pid);
                }
            }
            return map("pid", "");
        });
        api.calls.put("plantIndex", r -> {
            Store.Plant p = plant(s, r.str("pid"));
            if (p == null) {
                return map();
            }
            Store.PlantInfo info = info(s, p.pid);
            List<String> tuku = new ArrayList<>();
            for (Store.Picture pic : s.pictures) {
                if (pic.flag.equals(p.imgflag)) {
                    tuku.add(pic.url);
                }
            }
            List<Map<String, Object>> classes = new ArrayList<>();
            for (String[] sec : SECTIONS) {
                List<Map<String, Object>> list = section(s, info, sec[0]);
                if (!list.isEmpty()) {
                    classes.add(map("name", sec[1], "des", "共" + list.size() + "篇", "list", page(list, 0, 3)));
                }
            }
            return map("pname", p.pname, "subject", info.subject, "intro", info.intro, "plantpic", p.plantpic,
                    "imgflag", p.imgflag, "imgs_count", String.valueOf(tuku.size()),
                    "videos_count", String.valueOf(section(s, info, "video").size()),
                    "tuku", page(tuku, 0, 6), "class", classes);
        });
        api.calls.put("getTypeList", r -> page(section(s, info(s, r.str("pid")), r.str("type")),
                r.num("nowpage", 0), r.num("pagecount", 10)));
        api.calls.put("getPlantList", r -> {
            String k = r.str("keyword") == null ? "" : r.str("keyword");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Article a : Api.newestFirst(s.articles)) {
                if (!k.isEmpty() && (a.title.contains(k) || a.daodu.contains(k) || a.html.contains(k))) {
                    out.add(api.listItem(a));
                }
            }
            return page(out, r.num("page", 0), r.num("pagecount", 15));
        });

        // Forum posts about a plant: the community area's search (keyword, nowpage, pagecount).
        api.calls.put("getSearchCommunityList", r -> {
            Api.Call search = api.calls.get("searchCommunity");
            return search == null ? new ArrayList<>() : search.answer(r);
        });

        // Flower identification (a plain stand-in for recognition): a picture whose file name names plants
        // (name or pinyin) gets those, any other picture the hot plants; what is no picture gets 0.
        api.calls.put("apiupload", r -> {
            Api.Upload f = r.files.isEmpty() ? null : r.files.get(0);
            try {
                if (f == null || ImageIO.read(new ByteArrayInputStream(f.data)) == null) {
                    return 0;
                }
            } catch (IOException e) {
                return 0;
            }
            String name = f.filename == null ? "" : f.filename.substring(f.filename.lastIndexOf('/') + 1);
            List<Map<String, Object>> named = new ArrayList<>(), hot = new ArrayList<>();
            for (Store.Plant p : s.plants) {
                Map<String, Object> m = map("name", p.pname, "des", info(s, p.pid).intro, "pic", p.plantpic);
                if (name.contains(p.pname) || name.contains(p.imgflag)) {
                    named.add(m);
                } else if (p.hot) {
                    hot.add(m);
                }
            }
            return named.isEmpty() ? hot : named;
        });
    }

    private static Store.Comment comment(Store s, String rid) {
        for (Store.Comment c : s.comments) {
            if (c.rid.equals(rid)) {
                return c;
            }
        }
        return null;
    }

    private static int count(Store s, String articleid) {
        int n = 0;
        for (Store.Comment c : s.comments) {
            n += c.articleid.equals(articleid) ? 1 : 0;
        }
        return n;
    }

    private static Map<String, Object> comment(Store s, Store.Comment c, String viewer) {
        Store.User u = s.user(c.uid);
        return map("rid", c.rid, "authorid", c.uid, "author", u == null ? "" : u.username,
                "avatar", u == null ? null : u.avatar, "dateline", c.dateline, "message", c.message,
                "recommend_add", c.likes.size(), "likestatus", viewer != null && c.likes.contains(viewer) ? 1 : 2);
    }

    /** The replies under a top comment, oldest first; one answering another reply names its author. */
    private static List<Map<String, Object>> replies(Store s, String top, String viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Comment c : s.comments) {
            if (top != null && top.equals(c.parent)) {
                Map<String, Object> m = comment(s, c, viewer);
                Store.Comment to = comment(s, c.to);
                if (to != null && to.parent != null) {
                    Store.User ru = s.user(to.uid);
                    m.put("repauthor", ru == null ? "" : ru.username);
                    m.put("repauthorid", to.uid);
                }
                out.add(m);
            }
        }
        return out;
    }

    private static Object addComment(Store s, Api.Req r, Store.Comment to) {
        String message = r.str("message");
        if (s.user(r.str("uid")) == null) {
            return map("status", 0, "msg", "请先登录");
        }
        if (s.article(r.str("articleid")) == null) {
            return map("status", 0, "msg", "文章不存在");
        }
        if (message == null || message.trim().isEmpty()) {
            return map("status", 0, "msg", "请输入评论内容");
        }
        Store.Comment c = new Store.Comment();
        int max = 0;
        for (Store.Comment o : s.comments) {
            max = Math.max(max, Integer.parseInt(o.rid));
        }
        c.rid = String.valueOf(max + 1);
        c.articleid = r.str("articleid");
        c.cont_type = r.num("cont_type", 0);
        c.uid = r.str("uid");
        c.message = message;
        c.dateline = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
        if (to != null) {
            c.parent = to.parent == null ? to.rid : to.parent;
            c.to = to.rid;
        }
        s.comments.add(c);
        return map("status", 1, "msg", to == null ? "评论成功" : "回复成功", "quantity", count(s, c.articleid));
    }

    private static Store.Collect collect(Store s, String uid, String artiid) {
        for (Store.Collect c : s.collects) {
            if (c.uid.equals(uid) && c.tid == null && c.aid.equals(artiid)) {
                return c;
            }
        }
        return null;
    }

    private static Store.Plant plant(Store s, String pid) {
        for (Store.Plant p : s.plants) {
            if (p.pid.equals(pid)) {
                return p;
            }
        }
        return null;
    }

    /** The plant's page data; a plant without one has an empty page. */
    private static Store.PlantInfo info(Store s, String pid) {
        for (Store.PlantInfo i : s.plantInfo) {
            if (i.pid.equals(pid)) {
                return i;
            }
        }
        Store.PlantInfo none = new Store.PlantInfo();
        none.pid = pid;
        none.intro = "";
        return none;
    }

    /** A section's articles as plant list rows: one cover (litpic) and three pictures (imgs). */
    private static List<Map<String, Object>> section(Store s, Store.PlantInfo info, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> ids = info.sections.get(type);
        for (String id : ids == null ? Collections.<String>emptyList() : ids) {
            Store.Article a = s.article(id);
            if (a != null) {
                List<String> imgs = new ArrayList<>();
                for (int i = 0; a.litpic != null && !a.litpic.isEmpty() && i < 3; i++) {
                    imgs.add(a.litpic.get(i % a.litpic.size()));
                }
                Store.Category c = s.category(a.cat_id);
                out.add(map("id", a.id, "title", a.title, "litpic", Api.first(a.litpic), "imgs", imgs,
                        "cat_name", c == null ? "" : c.cat_name, "view", String.valueOf(a.clicksum)));
            }
        }
        return out;
    }
}
