// Stand-in for the app's backend, which cannot be had: the search screen's calls (hot keywords; flower posts and
// users matching a keyword). Articles are searched by the knowledge area's getPlantList, posts by the
// community's searchCommunity; the likes, comments and shares of what is found are the feeds' own calls.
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
            List<Store.Post> found = new ArrayList<>();
            for (Store.Post p : FlowerCalls.newestFirst(s)) {
                if (has(p.message, r.str("keyword"))) {
                    found.add(p);
                }
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Post p : page(found, r.num("nowpage", 0), r.num("pagecount", 10))) {
                out.add(FlowerCalls.post(s, p, r.str("uid")));
            }
            return out;
        });
    }

    private static boolean has(String text, String keyword) {
        return text != null && keyword != null && !keyword.isEmpty() && text.contains(keyword);
    }
}
