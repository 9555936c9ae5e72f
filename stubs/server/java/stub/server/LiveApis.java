/*
 * Registers the live handlers, which read the seed live block on each call. A user owns a live
 * when their owned set holds "live:<id>", and payCourseware adds that entry only through
 * StandInServer.pay's success callback. payCourseware wraps the handler already stored under that
 * name, which is read from the map at registration, so CourseApis must register first. A lecture's
 * subscribe is the seed count plus every user who owns it: a seed of 10 with two owners gives 12.
 * Unknown lives and unlisted courses end in a 400 Answer.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in: the category/course taxonomy, the lives of each course (type 2
 * today's lives, type 1 masters' lectures), a live's page, the user's lives, and payCourseware
 * for type "live" (other types go on to CourseApis). Lives bought are the user's "live:<id>";
 * nothing is bought over HTTP except with balance.
 */
final class LiveApis {

    private LiveApis() {
    }

    static void register(StandInServer s) {
        s.apis.put("getCurricularTaxonomy", (p, srv) -> {
            JsonObject live = srv.data.getAsJsonObject("live");
            Map<String, Object> m = StandInServer.ok("ok", srv.gson.fromJson(live.get("categories"), List.class));
            m.put("data1", srv.gson.fromJson(live.get("banners"), List.class));
            return m;
        });
        s.apis.put("getLiveHomeMore", (p, srv) -> {
            int course = StandInServer.intParam(p, "course", -1);
            int type = StandInServer.intParam(p, "type", 2);
            if (!StandInServer.listed(srv.data.getAsJsonObject("live").getAsJsonArray("categories"), "courses", course)) {
                throw new StandInServer.Answer(400, "课程不存在");
            }
            StandInServer.User u = srv.userOrNull(p);
            List<Object> list = new ArrayList<>();
            for (JsonElement e : lives(srv)) {
                JsonObject l = e.getAsJsonObject();
                if (l.get("course").getAsInt() == course && l.get("type").getAsInt() == type) {
                    list.add(type == 1 ? lecture(srv, l, u) : item(srv, l, u));
                }
            }
            return StandInServer.ok("ok", list);
        });
        s.apis.put("getLiveInfo", (p, srv) -> {
            JsonObject l = live(srv, StandInServer.intParam(p, "id", -1));
            Map<String, Object> d = item(srv, l, srv.userOrNull(p));
            d.put("playurl", l.get("playurl").getAsString());
            return StandInServer.ok("ok", d);
        });
        s.apis.put("myLiveList", (p, srv) -> {
            StandInServer.User u = srv.user(p);
            List<Object> list = new ArrayList<>();
            for (JsonElement e : lives(srv)) {
                if (owns(u, e.getAsJsonObject())) {
                    list.add(item(srv, e.getAsJsonObject(), u));
                }
            }
            return StandInServer.ok("ok", list);
        });
        // CourseApis registers before, and answers the other types
        final StandInServer.Api other = s.apis.get("payCourseware");
        s.apis.put("payCourseware", (p, srv) -> {
            if (!"live".equals(p.get("type"))) {
                return other.handle(p, srv);
            }
            StandInServer.User u = srv.user(p);
            JsonObject l = live(srv, StandInServer.intParam(p, "value", -1));
            if (owns(u, l)) {
                throw new StandInServer.Answer(400, "您已购买该直播");
            }
            int id = l.get("id").getAsInt();
            return StandInServer.pay(u, p.get("choice"), "live" + id, l.get("univalence").getAsDouble(), "支付成功", () -> u.owned.add("live:" + id));
        });
    }

    private static boolean owns(StandInServer.User u, JsonObject l) {
        return u != null && u.owned.contains("live:" + l.get("id").getAsInt());
    }

    private static JsonArray lives(StandInServer srv) {
        return srv.data.getAsJsonObject("live").getAsJsonArray("lives");
    }

    private static JsonObject live(StandInServer srv, int id) {
        JsonObject l = StandInServer.byId(lives(srv), id);
        if (l == null) {
            throw new StandInServer.Answer(400, "直播不存在");
        }
        return l;
    }

    private static Map<String, Object> common(JsonObject l, StandInServer.User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[]{"id", "title", "thumbnail", "univalence", "start_date", "start_time", "stop_time"}) {
            d.put(k, l.get(k).isJsonPrimitive() && l.get(k).getAsJsonPrimitive().isNumber() ? l.get(k).getAsNumber() : l.get(k).getAsString());
        }
        d.put("own", owns(u, l) ? 1 : 0);
        return d;
    }

    /** A live as a list row or its page: teacher_info is the list of teachers. */
    private static Map<String, Object> item(StandInServer srv, JsonObject l, StandInServer.User u) {
        Map<String, Object> d = common(l, u);
        d.put("teacher_info", srv.gson.fromJson(l.get("teachers"), List.class));
        return d;
    }

    /** A masters' lecture: weekly, its first teacher, and how many have booked it. */
    private static Map<String, Object> lecture(StandInServer srv, JsonObject l, StandInServer.User u) {
        Map<String, Object> d = common(l, u);
        int booked = 0;
        for (StandInServer.User other : srv.users.values()) {
            booked += owns(other, l) ? 1 : 0;
        }
        d.put("week", l.get("week").getAsString());
        d.put("subscribe", l.get("subscribe").getAsInt() + booked);
        d.put("teacher_info", srv.gson.fromJson(l.getAsJsonArray("teachers").get(0), Map.class));
        return d;
    }
}
