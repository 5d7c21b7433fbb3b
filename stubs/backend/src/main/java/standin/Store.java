// Stand-in for the app's backend, which cannot be had: the in-memory data of the stand-in server, seeded at start
// from seed.json (every "$HOST/" in it becomes the server's own address).
package standin;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

    public static class User {
        public String uid, username, phone, password, avatar, gender, huahuano, sightml;
        public String resideprovince, residecity, residedist;
        public int jifen;
        public List<String> follows = new ArrayList<>();
        public List<String> blacks = new ArrayList<>();
        /** Subscribed knowledge columns (category ids); null means the default ones. */
        public List<String> subs;
        /** Private messages from strangers: "1" on, else off. */
        public String chattype;
    }

    /** Something that happened to a user: kind "bbs" (community), "ffg" (flower feed) or "sys" (system message). */
    public static class Notice {
        public String uid, from, kind, fid;
        public boolean read;
    }

    public static class Category {
        public String cat_id, cat_name, parent;
    }

    public static class Article {
        public String id, title, cat_id, daodu, html, dateline;
        /** 0 an article, 2 an atlas. */
        public int cont_type;
        public int clicksum;
        public List<String> litpic;
    }

    /** One daily pick: an article and its day. */
    public static class Daily {
        public String id, day;
    }

    public static class Plant {
        public String pid, pname, zimu, plantpic, imgflag;
        public boolean hot;
    }

    /** A gallery picture; flag is a plant's imgflag or a named set such as the find-flower banner. */
    public static class Picture {
        public String flag, url;
    }

    public static class Level {
        public int min;
        public String title;
    }

    public static class Welcome {
        public int appid;
        public String attachment, cont, cont_type;
    }

    public List<User> users = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<String> defaultSubs = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
    public List<Daily> daily = new ArrayList<>();
    public List<Plant> plants = new ArrayList<>();
    public List<Picture> pictures = new ArrayList<>();
    public List<Level> levels = new ArrayList<>();
    public List<Welcome> welcome = new ArrayList<>();
    /** Web pages by name (about_app, rule, ...). */
    public Map<String, String> pages = new LinkedHashMap<>();
    /** Uploaded files by stored name. */
    public transient Map<String, byte[]> files = new HashMap<>();
    /** The last SMS code made for each phone number. */
    public transient Map<String, String> smsCodes = new HashMap<>();
    private transient final Random random = new Random();

    static Store load(String host) {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("$HOST/", host);
            Store s = new Gson().fromJson(text, Store.class);
            s.files = new HashMap<>();
            s.smsCodes = new HashMap<>();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }

    public User user(String uid) {
        for (User u : users) {
            if (u.uid.equals(uid)) {
                return u;
            }
        }
        return null;
    }

    public Article article(String id) {
        for (Article a : articles) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    public Category category(String catId) {
        for (Category c : categories) {
            if (c.cat_id.equals(catId)) {
                return c;
            }
        }
        return null;
    }

    /** Index into the level table for the given points. */
    public int levelIndex(int jifen) {
        int index = 0;
        for (int i = 0; i < levels.size(); i++) {
            if (jifen >= levels.get(i).min) {
                index = i;
            }
        }
        return index;
    }

    /** Makes a new 6-digit code for the phone and logs it (nothing is sent). */
    public String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return code;
    }

    public boolean checkSmsCode(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    /** Third-party accounts bound to users: "wx:<unionid>", "qq:<unionid>", "wb:<userid>" to uid. */
    public Map<String, String> thirdAccounts = new HashMap<>();
    /** The newest app version (versionName) the update check offers. */
    public String latestVersion = "1.0";
    // The knowledge tab: comments, collections, reading history and points, plant pages.

    /** A comment on an article or atlas; parent is the rid of its top comment (null for a top one), to the rid answered. */
    public static class Comment {
        public String rid, articleid, uid, parent, to, message, dateline;
        public int cont_type;
        public List<String> likes = new ArrayList<>();
    }

    /** A collected article (aid) or post (tid, subject, forum) of a user. */
    public static class Collect {
        public String uid, cid, aid, tid, subject, forum;
    }

    /** One read article; uid when signed in, else the device key. */
    public static class Read {
        public String uid, key, aid, date;
    }

    /** A plant's page: its subject, intro and the articles of each section (yanghu, jiqiao, zhenliao, jiaju, video). */
    public static class PlantInfo {
        public String pid, subject, intro;
        public Map<String, List<String>> sections = new LinkedHashMap<>();
    }

    public List<Comment> comments = new ArrayList<>();
    public List<Collect> collects = new ArrayList<>();
    public List<Read> reads = new ArrayList<>();
    /** "uid:cont_type:id" of every article that has earned its reader points. */
    public List<String> readPoints = new ArrayList<>();
    public List<PlantInfo> plantInfo = new ArrayList<>();
    /** A points task: novice ones count once ever, daily ones up to total times a day. */
    public static class Task {
        public String type, name, des;
        public int jifen, total;
        public boolean novice;
    }

    /** A points-shop product; jifen is its price in points, kucun its stock. */
    public static class Product {
        public String proid, proname, zimg, price;
        public int jifen, kucun;
        public List<String> banner, proimgs;
    }

    /**
     * A province, city or district: nested in list (the shop's provinces), or flat with its parent's id and a
     * position (the profile's areas).
     */
    public static class Area {
        public int id, parent;
        public String name;
        public double lat, lng;
        public List<Area> list;
    }

    public static class Address {
        public int id, moren, shengid, shiid, quid;
        public String uid, hname, htel, saddr;
    }

    /** One points exchange; state is its status text. */
    public static class Order {
        public String newOID, uid, proid, name, phone, address, time, state, expnum;
        public int shengid, shiid, quid, jifen;
    }

    /** One line of a user's points ledger: points earned by a task or spent on an exchange. */
    public static class Points {
        public String uid, type, name;
        public int jifen;
        public boolean spent;
        public long time;
    }

    public List<Task> tasks = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Area> provinces = new ArrayList<>();
    /** The sign-in reward of each day of a 7-day run. */
    public List<Integer> signWeek = new ArrayList<>();
    public List<Map<String, String>> integralIntro = new ArrayList<>();
    public List<String> shopFaq = new ArrayList<>();
    public String rankDescription;
    public List<Address> addresses = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Points> ledger = new ArrayList<>();

    // The mine area: areas, replies, system messages, likes, invitations, experts.

    /** A comment to uid from another user on a post (type 0) or a flower (type 1). */
    public static class Reply {
        public String uid, from, tid, subject, message, dateline;
        public int type;
    }

    public static class SysMsg {
        public String uid, message, addtime, type, tid, weburl;
    }

    /** A like by from on to's flower (t "1"), post ("2") or comment ("3"). */
    public static class Praise {
        public String from, to, t, tid, title, dateline;
    }

    public static class Daren {
        public int id, more;
        public String name, img;
    }

    /** An expert application: status 0 waiting, 1 granted, -1 refused. */
    public static class DarenApply {
        public String uid, des;
        public int did, status;
        public List<String> fields, type;
    }

    public List<Area> areas = new ArrayList<>();
    public List<Reply> replies = new ArrayList<>();
    public List<SysMsg> sysmsgs = new ArrayList<>();
    public List<Praise> praises = new ArrayList<>();
    public List<Daren> darens = new ArrayList<>();
    public List<DarenApply> darenApplies = new ArrayList<>();
    public List<String> darenFields = new ArrayList<>();
    public List<String> darenTypes = new ArrayList<>();
    public String darenDes = "";
    /** Who entered whose invite code: invitee uid to inviter uid. */
    public Map<String, String> invitedBy = new HashMap<>();

    /** A user's invite code, made from the uid. */
    public String inviteCode(User u) {
        return "YH" + u.uid + "8";
    }

    /** A community board (channel); flag holds its labels, isnew "1" marks it new. */
    public static class Board {
        public String fid, name, isnew;
        public int minjifen, minreply, position;
        public List<Flag> flag = new ArrayList<>();
    }

    public static class Flag {
        public int key;
        public String name;
    }

    /** One block of a post: an image (isimage 1, with its caption in message) or a text (isimage 0, des). */
    public static class PostImg {
        public int isimage;
        public String attachment, message, des;
    }

    /** A community post; attachment "0" text, "1" video, "2" images. */
    public static class CommunityPost {
        public String tid, fid, authorid, subject, message, attachment, videourl, dateline, shengname, shiname;
        public int ishot, digest;
        public boolean deleted;
        public List<PostImg> img = new ArrayList<>();
        public List<String> likes = new ArrayList<>();
        public List<String> collects = new ArrayList<>();
    }

    /** A comment on a post; pid is the comment it answers (or null). */
    public static class CommunityReply {
        public String rid, tid, pid, authorid, message, dateline;
        public List<String> img = new ArrayList<>();
        public List<String> likes = new ArrayList<>();
    }

    /** A choice of a fixed list: reasons to delete a post, merchant options. */
    public static class Choice {
        public int id;
        public String name;
    }

    public List<Board> boards = new ArrayList<>();
    public List<CommunityPost> communityPosts = new ArrayList<>();
    public List<CommunityReply> communityReplies = new ArrayList<>();
    public List<Choice> delReasons = new ArrayList<>();
    public List<Choice> salesModels = new ArrayList<>();
    /** Users who manage the boards (level 2 on every post). */
    public List<String> boardModerators = new ArrayList<>();

    public Board board(String fid) {
        for (Board b : boards) {
            if (b.fid.equals(fid)) {
                return b;
            }
        }
        return null;
    }

    public CommunityPost communityPost(String tid) {
        for (CommunityPost p : communityPosts) {
            if (p.tid.equals(tid) && !p.deleted) {
                return p;
            }
        }
        return null;
    }

    // ---- Moments, private letters and search ----

    public static class SpeakTime {
        public int key;
        public String value;
    }

    public static class SpeakType {
        public int id;
        public String name;
    }

    /** A report of user fid by uid. */
    public static class Complaint {
        public String uid, fid, type, qdes;
        public List<String> imgs = new ArrayList<>();
    }

    /** Users who may mute others (getSpeakingStatus setspeak 1). */
    public List<String> moderators = new ArrayList<>();
    /** Muted users: uid to the mute time key chosen. */
    public Map<String, Integer> muted = new LinkedHashMap<>();
    /** Remarks: owner uid to (friend uid to remark). */
    public Map<String, Map<String, String>> remarks = new LinkedHashMap<>();
    public List<String> complainTypes = new ArrayList<>();
    public List<Complaint> complaints = new ArrayList<>();
    public List<SpeakTime> speakTimes = new ArrayList<>();
    public List<SpeakType> speakTypes = new ArrayList<>();
    public List<String> hotKeywords = new ArrayList<>();

    /** A flower post; img holds picture URLs (for a video post, its cover), likes the likers' uids. */
    public static class Post {
        public String tid, authorid, message, videourl, shengname, shiname;
        public long time;
        public boolean choice;
        public List<String> img = new ArrayList<>();
        public List<String> topics = new ArrayList<>();
        public List<String> likes = new ArrayList<>();
    }

    /** A comment on a flower post; repid is the comment it answers (null for a top-level one). */
    public static class FlowerComment {
        public String pid, tid, authorid, repid, message;
        public long time;
    }

    public static class Topic {
        public String id, name, content, imgurl;
        public int views;
    }

    public List<Post> posts = new ArrayList<>();
    public List<FlowerComment> flowerComments = new ArrayList<>();
    public List<Topic> topics = new ArrayList<>();
    /** Flower posts a moderator deleted: tid -> the reason id (deltype) given. */
    public Map<String, String> flowerDelReasons = new HashMap<>();
}
