// Stand-in for the app's backend, which cannot be had: the points calls (tasks, daily sign-in, level table, ledger)
// and the points shop under shop/ (products, exchanges, addresses, areas, orders and their logistics). Points are
// the app's own: User.jifen is everything earned (it sets the level), the ledger records what was earned and spent,
// and the spendable balance is the earned total less what was spent. No money is involved.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static standin.Api.map;
import static standin.Api.page;

class IntegralCalls {

    private static final long DAY = 24L * 60 * 60 * 1000;

    static void register(Api api, Store s) {
        api.calls.put("getIntegralTask", r -> {
            Store.User u = s.user(r.str("uid"));
            int jifen = u == null ? 0 : u.jifen;
            int li = s.levelIndex(jifen);
            int ni = Math.min(li + 1, s.levels.size() - 1);
            List<Map<String, Object>> novice = new ArrayList<>(), daily = new ArrayList<>();
            for (Store.Task t : s.tasks) {
                int done = u == null ? 0 : Math.min(done(s, u.uid, t), t.total);
                (t.novice ? novice : daily).add(map("type", t.type, "name", t.name, "jifen", String.valueOf(t.jifen),
                        "current", String.valueOf(done), "total", String.valueOf(t.total), "des", t.des));
            }
            int today = 0;
            for (Store.Points p : s.ledger) {
                if (u != null && p.uid.equals(u.uid) && !p.spent && isToday(p.time)) {
                    today += p.jifen;
                }
            }
            return map("jifen", String.valueOf(jifen), "actionjifen", String.valueOf(spendable(s, u)),
                    "msg", "今日已获得" + today + "积分",
                    "level", map("i", li, "min", s.levels.get(li).min, "max", s.levels.get(ni).min),
                    "nextlevel", map("i", ni, "min", s.levels.get(ni).min), "novice", novice, "daily", daily);
        });
        api.calls.put("getRank", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 0; i < s.levels.size(); i++) {
                Store.Level l = s.levels.get(i);
                out.add(map("level", i + 1, "txt", "LV" + (i + 1) + " " + l.title + "（" + l.min + "积分）"));
            }
            return map("description", s.rankDescription, "level", out);
        });
        api.calls.put("getIntegralDetails", r -> {
            List<Store.Points> mine = new ArrayList<>();
            for (Store.Points p : s.ledger) {
                if (p.uid.equals(r.str("uid"))) {
                    mine.add(p);
                }
            }
            mine.sort((a, b) -> Long.compare(b.time, a.time));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Points p : page(mine, r.num("nowpage", 0), r.num("pagecount", 10))) {
                out.add(map("y", new SimpleDateFormat("yyyy").format(new Date(p.time)),
                        "md", isToday(p.time) ? "今天" : new SimpleDateFormat("MM月dd日").format(new Date(p.time)),
                        "minus", p.spent ? 1 : 0, "jifen", (p.spent ? "-" : "+") + p.jifen, "name", p.name));
            }
            return out;
        });
        api.calls.put("dailyBonusList", r -> {
            Store.User u = s.user(r.str("uid"));
            int run = u == null ? 0 : signRun(s, u.uid);
            boolean signed = u != null && signedOn(s, u.uid, dayStart(System.currentTimeMillis()));
            List<Map<String, Object>> week = new ArrayList<>();
            for (int i = 0; i < s.signWeek.size(); i++) {
                week.add(map("txt", "第" + (i + 1) + "天", "jifen", String.valueOf(s.signWeek.get(i))));
            }
            return map("today", signed ? "1" : "0", "day", String.valueOf(run),
                    "today_jifen", String.valueOf(s.signWeek.get((signed ? run - 1 : run) % s.signWeek.size())),
                    "userjifen", String.valueOf(u == null ? 0 : u.jifen), "list", week);
        });
        api.calls.put("dailyBonus", r -> {
            Store.User u = s.user(r.str("uid"));
            if (u == null) {
                return map("data", map("current", "0", "total", "1", "name", "签到", "message", "请先登录"));
            }
            if (signedOn(s, u.uid, dayStart(System.currentTimeMillis()))) {
                return map("data", map("current", "1", "total", "1", "name", "签到", "message", ""));
            }
            int jifen = s.signWeek.get(signRun(s, u.uid) % s.signWeek.size());
            credit(s, u, "sign", "签到", jifen);
            return map("data", map("current", "1", "total", "1", "name", "签到", "message", "签到成功，+" + jifen + "积分"));
        });
        api.calls.put("shareIntegration", r -> award(s, r.str("uid"), "share"));
        api.calls.put("getIntegralIntro", r -> s.integralIntro);

        // The points shop (POST /shop/<method>).
        api.calls.put("getProductList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Product p : page(s.products, r.num("p", 0), r.num("pcount", 10))) {
                out.add(map("proid", p.proid, "zimg", p.zimg, "proname", p.proname, "jifen", String.valueOf(p.jifen),
                        "kucun", p.kucun));
            }
            return out;
        });
        api.calls.put("getProductDetail", r -> {
            Store.Product p = product(s, r.str("proid"));
            if (p == null) {
                return map("bn_type", 3, "bn_txt", "商品不存在");
            }
            int have = spendable(s, s.user(r.str("uid")));
            int type = p.kucun <= 0 ? 2 : have < p.jifen ? 3 : 1;
            return map("banner", p.banner, "proname", p.proname, "jifen", String.valueOf(p.jifen), "price", p.price,
                    "kucun", p.kucun, "bn_type", type,
                    "bn_txt", type == 2 ? "已兑完" : type == 3 ? "积分不足" : "立即兑换", "proimgs", p.proimgs);
        });
        api.calls.put("getInfodes", r -> map("lists", s.shopFaq));
        api.calls.put("commitOrders", r -> {
            Store.User u = s.user(r.str("uid"));
            Store.Product p = product(s, r.str("proid"));
            if (u == null || p == null) {
                return map("status", 0, "msg", u == null ? "请先登录" : "商品不存在");
            }
            if (p.kucun <= 0) {
                return map("status", 0, "msg", "库存不足");
            }
            if (spendable(s, u) < p.jifen) {
                return map("status", 0, "msg", "积分不足");
            }
            Store.Order o = new Store.Order();
            o.newOID = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (s.orders.size() + 1);
            o.uid = u.uid;
            o.proid = p.proid;
            o.jifen = p.jifen;
            o.name = r.str("ShouhuaName");
            o.phone = r.str("ShouhuaPhone");
            o.shengid = r.num("shengid", 0);
            o.shiid = r.num("shiid", 0);
            o.quid = r.num("quid", 0);
            o.address = r.str("ShouhuaAddress");
            o.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            o.state = "配货中";
            s.orders.add(o);
            p.kucun--;
            Store.Points spent = entry(s, u.uid, "exchange", "兑换" + p.proname, p.jifen);
            spent.spent = true;
            return map("status", 1, "msg", "兑换成功", "newOID", o.newOID);
        });
        api.calls.put("getRecord", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = s.orders.size() - 1; i >= 0; i--) {
                Store.Order o = s.orders.get(i);
                Store.Product p = product(s, o.proid);
                if (o.uid.equals(r.str("uid")) && p != null) {
                    out.add(map("newOID", o.newOID, "Ozt", o.state, "jifen", String.valueOf(o.jifen),
                            "proname", p.proname, "imgurl", p.zimg));
                }
            }
            return out;
        });
        api.calls.put("getOrderDetail", r -> {
            Store.Order o = order(s, r.str("newOID"));
            if (o == null) {
                return map("Ozt", "订单不存在");
            }
            Store.Product p = product(s, o.proid);
            return map("newOID", o.newOID, "ShouhuaName", o.name, "ShouhuaPhone", o.phone,
                    "ShouhuaSSQ", areaNames(s, o.shengid, o.shiid, o.quid), "ShouhuaAddress",
                    areaNames(s, o.shengid, o.shiid, o.quid) + o.address, "Ozt", o.state, "Otime", o.time,
                    "expnum", o.expnum, "isexp", o.expnum == null ? "0" : "1",
                    "pro", java.util.Collections.singletonList(map("proid", o.proid, "imgurl", p.zimg,
                            "proname", p.proname, "Quantity", "1", "jifen", String.valueOf(o.jifen))));
        });
        api.calls.put("getTranInfo", r -> {
            Store.Order o = order(s, r.str("newOID"));
            if (o == null) {
                return map("state", "订单不存在", "lists", new ArrayList<>());
            }
            List<Map<String, Object>> lists = new ArrayList<>();
            if (o.expnum != null) {
                lists.add(map("content", "快件已发出，运单号" + o.expnum, "time", o.time));
            }
            lists.add(map("content", "订单已提交，正在配货", "time", o.time));
            return map("expcom", o.expnum == null ? "" : "花友快递", "expnum", o.expnum == null ? "" : o.expnum,
                    "state", o.expnum == null ? "待发货" : "运输中", "litpic", product(s, o.proid).zimg, "lists", lists);
        });

        api.calls.put("getAddressList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Address a : s.addresses) {
                if (a.uid.equals(r.str("HuserID"))) {
                    Store.Area sheng = area(s.provinces, a.shengid);
                    Store.Area shi = area(sheng.list, a.shiid);
                    out.add(map("id", a.id, "hname", a.hname, "htel", a.htel, "shengid", a.shengid,
                            "shengname", sheng.name, "shiid", a.shiid, "shiname", shi.name, "quid", a.quid,
                            "quname", area(shi.list, a.quid).name, "saddr", a.saddr, "moren", a.moren));
                }
            }
            out.sort((a, b) -> (Integer) b.get("moren") - (Integer) a.get("moren"));
            return page(out, r.num("p", 0), r.num("pcount", 10));
        });
        Api.Call saveAddress = r -> {
            Store.Address a = address(s, r.num("id", -1), r.str("HuserID"));
            if (r.str("id") != null && a == null) {
                return map("status", 0, "msg", "地址不存在");
            }
            if (areaNames(s, r.num("shengid", 0), r.num("shiid", 0), r.num("quid", 0)).isEmpty()) {
                return map("status", 0, "msg", "请选择所在地区");
            }
            if (a == null) {
                a = new Store.Address();
                a.id = s.addresses.isEmpty() ? 1 : s.addresses.get(s.addresses.size() - 1).id + 1;
                a.uid = r.str("HuserID");
                s.addresses.add(a);
            }
            a.hname = r.str("hname");
            a.htel = r.str("htel");
            a.shengid = r.num("shengid", 0);
            a.shiid = r.num("shiid", 0);
            a.quid = r.num("quid", 0);
            a.saddr = r.str("saddr");
            a.moren = r.num("moren", 0);
            for (Store.Address o : s.addresses) {
                if (a.moren == 1 && o != a && o.uid.equals(a.uid)) {
                    o.moren = 0;
                }
            }
            return map("status", 1, "msg", "保存成功");
        };
        api.calls.put("addAddress", saveAddress);
        api.calls.put("editAddress", saveAddress);
        api.calls.put("delAddress", r -> {
            Store.Address a = address(s, r.num("id", -1), r.str("HuserID"));
            if (a == null) {
                return map("status", 0, "msg", "地址不存在");
            }
            s.addresses.remove(a);
            return map("status", 1, "msg", "删除成功");
        });
        api.calls.put("shengList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Area a : s.provinces) {
                out.add(map("shengid", a.id, "sname", a.name));
            }
            return out;
        });
        api.calls.put("shiList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            Store.Area sheng = area(s.provinces, r.num("shengid", 0));
            for (Store.Area a : sheng == null ? new ArrayList<Store.Area>() : sheng.list) {
                out.add(map("shiid", a.id, "mingcheng", a.name));
            }
            return out;
        });
        api.calls.put("quList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Area sheng : s.provinces) {
                Store.Area shi = area(sheng.list, r.num("shiid", 0));
                for (Store.Area a : shi == null ? new ArrayList<Store.Area>() : shi.list) {
                    out.add(map("quid", a.id, "quname", a.name));
                }
            }
            return out;
        });
    }

    /**
     * Credits a task the user really did, up to its total (once ever for a novice task, per day for a daily one),
     * and answers as the app's IntegralEntity (jf_res): empty message and jifen when nothing was credited.
     */
    static Map<String, Object> award(Store s, String uid, String type) {
        Store.User u = s.user(uid);
        Store.Task t = null;
        for (Store.Task x : s.tasks) {
            t = x.type.equals(type) ? x : t;
        }
        if (u == null || t == null) {
            return map("current", "", "total", "", "name", "", "jifen", "", "message", "");
        }
        int done = done(s, uid, t);
        if (done >= t.total) {
            return map("current", String.valueOf(done), "total", String.valueOf(t.total), "name", t.name,
                    "jifen", "", "message", "");
        }
        credit(s, u, t.type, t.name, t.jifen);
        return map("current", String.valueOf(done + 1), "total", String.valueOf(t.total), "name", t.name,
                "jifen", String.valueOf(t.jifen), "message", "完成任务" + t.name);
    }

    /** The points the user may still spend: everything earned less everything exchanged. */
    static int spendable(Store s, Store.User u) {
        if (u == null) {
            return 0;
        }
        int left = u.jifen;
        for (Store.Points p : s.ledger) {
            if (p.spent && p.uid.equals(u.uid)) {
                left -= p.jifen;
            }
        }
        return left;
    }

    private static void credit(Store s, Store.User u, String type, String name, int jifen) {
        u.jifen += jifen;
        entry(s, u.uid, type, name, jifen);
    }

    private static Store.Points entry(Store s, String uid, String type, String name, int jifen) {
        Store.Points p = new Store.Points();
        p.uid = uid;
        p.type = type;
        p.name = name;
        p.jifen = jifen;
        p.time = System.currentTimeMillis();
        s.ledger.add(p);
        return p;
    }

    /** How often the task was credited: ever for a novice task, today for a daily one. */
    private static int done(Store s, String uid, Store.Task t) {
        int n = 0;
        for (Store.Points p : s.ledger) {
            if (p.uid.equals(uid) && t.type.equals(p.type) && (t.novice || isToday(p.time))) {
                n++;
            }
        }
        return n;
    }

    /** Days signed in a row, ending today or, when not yet signed today, yesterday. */
    private static int signRun(Store s, String uid) {
        long day = dayStart(System.currentTimeMillis());
        if (!signedOn(s, uid, day)) {
            day -= DAY;
        }
        int run = 0;
        while (signedOn(s, uid, day)) {
            run++;
            day -= DAY;
        }
        return run;
    }

    private static boolean signedOn(Store s, String uid, long dayStart) {
        for (Store.Points p : s.ledger) {
            if (p.uid.equals(uid) && "sign".equals(p.type) && dayStart(p.time) == dayStart) {
                return true;
            }
        }
        return false;
    }

    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static boolean isToday(long time) {
        return dayStart(time) == dayStart(System.currentTimeMillis());
    }

    private static Store.Product product(Store s, String proid) {
        for (Store.Product p : s.products) {
            if (p.proid.equals(proid)) {
                return p;
            }
        }
        return null;
    }

    private static Store.Order order(Store s, String newOID) {
        for (Store.Order o : s.orders) {
            if (o.newOID.equals(newOID)) {
                return o;
            }
        }
        return null;
    }

    private static Store.Address address(Store s, int id, String uid) {
        for (Store.Address a : s.addresses) {
            if (a.id == id && a.uid.equals(uid)) {
                return a;
            }
        }
        return null;
    }

    private static Store.Area area(List<Store.Area> in, int id) {
        for (Store.Area a : in == null ? new ArrayList<Store.Area>() : in) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** "province city district" for a valid chain of ids, else "". */
    private static String areaNames(Store s, int shengid, int shiid, int quid) {
        for (Store.Area sheng : s.provinces) {
            Store.Area shi = area(sheng.list, shiid);
            Store.Area qu = shi == null ? null : area(shi.list, quid);
            if (sheng.id == shengid && qu != null) {
                return sheng.name + " " + shi.name + " " + qu.name;
            }
        }
        return "";
    }
}
