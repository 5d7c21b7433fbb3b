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

    public static class DelType {
        public int id;
        public String name;
    }

    public List<Post> posts = new ArrayList<>();
    public List<FlowerComment> flowerComments = new ArrayList<>();
    public List<Topic> topics = new ArrayList<>();
    public List<DelType> delTypes = new ArrayList<>();
}
