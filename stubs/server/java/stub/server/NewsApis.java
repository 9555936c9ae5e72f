/*
 * Registers the news handlers over an article list taken once at registration and sorted newest
 * first by the updated_at string. Collected ids are kept per phone in a concurrent map, and each
 * user's list is guarded by its own lock. articleCollect toggles an id and puts new ones first.
 * page raises the page number to at least 1 and takes PAGE_SIZE rows: 23 articles give last_page
 * 3, and page 3 holds rows 20 to 22.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the server stand-in: the news calls. Banner and categories, articles newest first
 * (by category, by keyword in the title), 10 a page, and each user's collected articles.
 */
final class NewsApis {

    static final int PAGE_SIZE = 10;

    private NewsApis() {
    }

    static void register(StandInServer s) {
        JsonObject news = s.data.getAsJsonObject("news");
        List<JsonObject> articles = articles(s);
        // phone -> collected article ids, the latest first
        Map<String, List<Integer>> collected = new ConcurrentHashMap<>();

        s.apis.put("articleClass", (p, srv) -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("nav", news.get("nav"));
            d.put("classList", news.get("classList"));
            return StandInServer.ok("获取成功", d);
        });
        s.apis.put("articleList", (p, srv) -> {
            int category = StandInServer.intParam(p, "category_id", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : articles) {
                if (category == 0 || a.get("category_id").getAsInt() == category) {
                    found.add(a);
                }
            }
            return StandInServer.ok("获取成功", page(found, StandInServer.intParam(p, "page", 1)));
        });
        s.apis.put("articleSearch", (p, srv) -> {
            String keyword = StandInServer.required(p, "keyword", "请输入搜索内容");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : articles) {
                if (a.get("title").getAsString().contains(keyword)) {
                    found.add(a);
                }
            }
            return StandInServer.ok("获取成功", page(found, StandInServer.intParam(p, "page", 1)));
        });
        s.apis.put("articleCollect", (p, srv) -> {
            StandInServer.User u = srv.user(p);
            int id = StandInServer.intParam(p, "id", 0);
            if (StandInServer.byId(articles, id) == null) {
                throw new StandInServer.Answer(400, "资讯不存在");
            }
            List<Integer> ids = collected.computeIfAbsent(u.phone, k -> new ArrayList<>());
            synchronized (ids) {
                Map<String, Object> d = new LinkedHashMap<>();
                if (ids.remove(Integer.valueOf(id))) {
                    d.put("is_collect", 0);
                    return StandInServer.ok("已取消收藏", d);
                }
                ids.add(0, id);
                d.put("is_collect", 1);
                return StandInServer.ok("收藏成功", d);
            }
        });
        s.apis.put("myArticleCollect", (p, srv) -> {
            StandInServer.User u = srv.user(p);
            List<JsonObject> found = new ArrayList<>();
            List<Integer> ids = collected.getOrDefault(u.phone, new ArrayList<>());
            synchronized (ids) {
                for (int id : ids) {
                    found.add(StandInServer.byId(articles, id));
                }
            }
            return StandInServer.ok("获取成功", page(found, StandInServer.intParam(p, "page", 1)));
        });
    }

    /** The articles, newest first (the home tab's headlines and latest articles are these too). */
    static List<JsonObject> articles(StandInServer s) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonObject("news").getAsJsonArray("articles")) {
            all.add(e.getAsJsonObject());
        }
        all.sort(Comparator.comparing((JsonObject a) -> a.get("updated_at").getAsString()).reversed());
        return all;
    }

    /** One page as the app reads it: {current_page, last_page, total, data}. */
    private static Map<String, Object> page(List<JsonObject> all, int page) {
        page = Math.max(page, 1);
        int from = Math.min((page - 1) * PAGE_SIZE, all.size());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("current_page", page);
        d.put("last_page", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        d.put("total", all.size());
        d.put("data", all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
        return d;
    }
}
