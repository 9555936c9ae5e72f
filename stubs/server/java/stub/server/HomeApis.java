/*
 * Registers three handlers on the server's api map. home joins the seed home block with headlines
 * looked up in NewsApis.articles, skipping unknown ids, and homeArticle returns the first LATEST
 * of those articles.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in: the home tab. Its banner, extra menu entries and contacts, the
 * headlines (news articles picked by id) and the latest articles (from the news), and the
 * featured courses.
 */
final class HomeApis {

    static final int LATEST = 5;

    private HomeApis() {
    }

    static void register(StandInServer s) {
        JsonObject home = s.data.getAsJsonObject("home");
        s.apis.put("home", (p, srv) -> {
            List<Map<String, Object>> headlines = new ArrayList<>();
            for (JsonElement id : home.getAsJsonArray("headlines")) {
                JsonObject a = StandInServer.byId(NewsApis.articles(srv), id.getAsInt());
                if (a != null) {
                    Map<String, Object> h = new LinkedHashMap<>();
                    h.put("id", a.get("id").getAsInt());
                    h.put("title", a.get("title").getAsString());
                    h.put("url", a.get("url").getAsString());
                    headlines.add(h);
                }
            }
            Map<String, Object> m = StandInServer.ok("获取成功");
            m.put("data2", home.get("banners"));
            m.put("data3", headlines);
            m.put("data4", home.get("entries"));
            m.put("data5", home.get("contacts"));
            return m;
        });
        s.apis.put("homeArticle", (p, srv) -> {
            List<JsonObject> latest = NewsApis.articles(srv);
            return StandInServer.ok("获取成功", latest.subList(0, Math.min(LATEST, latest.size())));
        });
        s.apis.put("getExcellentClassroom", (p, srv) -> StandInServer.ok("获取成功", home.get("courses")));
    }
}
