package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the server stand-in: course stages with their chapters and lessons, teachers, and
 * buying (unpaid: ali answers an order string, wx prepay fields, yue pays only from a balance).
 * Lessons play and download from /files/, with the md5 of the file served there.
 */
final class CourseApis {

    private CourseApis() {
    }

    static void register(StandInServer s) {
        s.apis.put("getChapterCurriculums", (p, srv) -> {
            StandInServer.User u = guest(p, srv);
            JsonObject stage = find(srv, "stages", StandInServer.intParam(p, "stage", 0));
            Map<String, Object> d1 = new LinkedHashMap<>();
            d1.put("thumbnail", str(stage, "thumbnail"));
            d1.put("name", str(stage, "name"));
            d1.put("charge", num(stage, "charge"));
            d1.put("own", ownsStage(srv, u, stage) ? 1 : 0);
            d1.put("univalence", stage.get("univalence").getAsDouble());
            d1.put("kit", str(stage, "kit"));
            d1.put("click", num(stage, "click"));
            List<Object> teachers = new ArrayList<>();
            for (JsonElement t : stage.getAsJsonArray("teachers")) {
                teachers.add(srv.gson.fromJson(find(srv, "teachers", t.getAsInt()), Map.class));
            }
            d1.put("teachers", teachers);
            List<Object> chapters = new ArrayList<>();
            for (JsonElement e : stage.getAsJsonArray("chapters")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject t = find(srv, "teachers", num(c, "teacher"));
                Map<String, Object> ch = new LinkedHashMap<>();
                ch.put("name", str(c, "name"));
                ch.put("thumbnail", str(c, "thumbnail"));
                ch.put("teacher_id", num(t, "id"));
                ch.put("teacher_name", str(t, "name"));
                ch.put("teacher_thumbnail", str(t, "thumbnail"));
                ch.put("teacher_describe", str(t, "describe"));
                List<Object> lessons = new ArrayList<>();
                for (JsonElement l : c.getAsJsonArray("curriculums")) {
                    JsonObject o = l.getAsJsonObject();
                    String file = "/files/" + str(o, "video") + ".mp4";
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", num(o, "id"));
                    m.put("name", str(o, "name"));
                    m.put("charge", num(o, "charge"));
                    m.put("own", ownsLesson(srv, u, stage, o) ? 1 : 0);
                    m.put("univalence", o.get("univalence").getAsDouble());
                    m.put("play_address", srv.base + file.substring(1));
                    m.put("download_address", srv.base + file.substring(1));
                    m.put("md5", md5(Placeholder.bytes(file)));
                    lessons.add(m);
                }
                ch.put("curriculums", lessons);
                chapters.add(ch);
            }
            Map<String, Object> m = StandInServer.ok("ok", chapters);
            m.put("data1", d1);
            return m;
        });
        s.apis.put("getTeacherInfo", (p, srv) -> {
            StandInServer.User u = guest(p, srv);
            JsonObject t = find(srv, "teachers", StandInServer.intParam(p, "teacher", 0));
            Map<String, Object> m = StandInServer.ok("ok", srv.gson.fromJson(t, Map.class));
            m.put("data1", stageRows(srv, u, stage -> stage.getAsJsonArray("teachers").contains(t.get("id"))));
            return m;
        });
        s.apis.put("getStage", (p, srv) -> {
            StandInServer.User u = guest(p, srv);
            int course = StandInServer.intParam(p, "course", 0);
            List<Object> setmeals = new ArrayList<>();
            for (JsonElement e : list(srv, "setmeals")) {
                if (num(e.getAsJsonObject(), "course") == course) {
                    setmeals.add(setmealRow(u, e.getAsJsonObject()));
                }
            }
            Map<String, Object> m = StandInServer.ok("ok", stageRows(srv, u, stage -> num(stage, "course") == course));
            m.put("data1", setmeals);
            return m;
        });
        s.apis.put("getSetmeal", (p, srv) -> {
            StandInServer.User u = guest(p, srv);
            JsonObject setmeal = find(srv, "setmeals", StandInServer.intParam(p, "setmeal", 0));
            List<Object> stages = new ArrayList<>();
            for (JsonElement e : setmeal.getAsJsonArray("stages")) {
                stages.add(stageRow(srv, u, find(srv, "stages", e.getAsInt())));
            }
            Map<String, Object> m = StandInServer.ok("ok", stages);
            m.put("data1", java.util.Collections.singletonList(setmealRow(u, setmeal)));
            return m;
        });
        s.apis.put("getMyCourse", (p, srv) -> {
            StandInServer.User u = srv.user(p);
            return StandInServer.ok("ok", stageRows(srv, u, stage -> ownsStage(srv, u, stage)));
        });
        s.apis.put("payCourseware", (p, srv) -> {
            StandInServer.User u = srv.user(p);
            String type = String.valueOf(p.get("type"));
            int id = StandInServer.intParam(p, "value", 0);
            double price = price(srv, u, type, id);
            return StandInServer.pay(u, p.get("choice"), type + id, price, "支付成功", () -> u.owned.add(type + ":" + id));
        });
    }

    /** The user of a valid token; none for a guest (no token, or "-1" after logging out); 401 for an expired one. */
    private static StandInServer.User guest(Map<String, String> p, StandInServer srv) {
        String token = p.get("api_token");
        return token == null || token.isEmpty() || "-1".equals(token) ? null : srv.user(p);
    }

    /** What the user still has to pay for an item, or an answer why it cannot be bought. */
    private static double price(StandInServer srv, StandInServer.User u, String type, int id) {
        if ("curriculum".equals(type)) {
            for (JsonElement e : list(srv, "stages")) {
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("chapters")) {
                    for (JsonElement l : c.getAsJsonObject().getAsJsonArray("curriculums")) {
                        JsonObject o = l.getAsJsonObject();
                        if (num(o, "id") == id) {
                            if (num(o, "charge") == 0 || ownsLesson(srv, u, e.getAsJsonObject(), o)) {
                                throw new StandInServer.Answer(400, "该课程无需购买");
                            }
                            return o.get("univalence").getAsDouble();
                        }
                    }
                }
            }
        }
        if (!"stage".equals(type) && !"setmeal".equals(type)) {
            throw new StandInServer.Answer(400, "课程不存在");
        }
        JsonObject o = find(srv, "stage".equals(type) ? "stages" : "setmeals", id);
        if ("stage".equals(type) ? ownsStage(srv, u, o) || num(o, "charge") == 0 : u.owned.contains("setmeal:" + id)) {
            throw new StandInServer.Answer(400, "该课程无需购买");
        }
        return o.get("univalence").getAsDouble();
    }

    static JsonArray list(StandInServer srv, String name) {
        return srv.data.getAsJsonObject("course").getAsJsonArray(name);
    }

    static Map<String, Object> setmealRow(StandInServer.User u, JsonObject setmeal) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", num(setmeal, "id"));
        m.put("name", str(setmeal, "name"));
        m.put("thumbnail", str(setmeal, "thumbnail"));
        m.put("univalence", setmeal.get("univalence").getAsDouble());
        m.put("own", u != null && u.owned.contains("setmeal:" + num(setmeal, "id")) ? 1 : 0);
        return m;
    }

    static JsonObject find(StandInServer srv, String list, int id) {
        JsonObject o = StandInServer.byId(list(srv, list), id);
        if (o == null) {
            throw new StandInServer.Answer(400, "课程不存在");
        }
        return o;
    }

    /** The stages that pass the filter, as the course lists show them. */
    private static List<Object> stageRows(StandInServer srv, StandInServer.User u, Predicate<JsonObject> keep) {
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : list(srv, "stages")) {
            if (keep.test(e.getAsJsonObject())) {
                rows.add(stageRow(srv, u, e.getAsJsonObject()));
            }
        }
        return rows;
    }

    /** A stage as the course lists show it. */
    static Map<String, Object> stageRow(StandInServer srv, StandInServer.User u, JsonObject stage) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"id", "vip", "charge"}) {
            m.put(k, num(stage, k));
        }
        for (String k : new String[]{"name", "thumbnail", "updated_at"}) {
            m.put(k, str(stage, k));
        }
        m.put("univalence", stage.get("univalence").getAsDouble());
        m.put("own", ownsStage(srv, u, stage) ? 1 : 0);
        int hours = 0;
        for (JsonElement c : stage.getAsJsonArray("chapters")) {
            hours += c.getAsJsonObject().getAsJsonArray("curriculums").size();
        }
        m.put("class_hour", hours);
        List<Object> teachers = new ArrayList<>();
        for (JsonElement t : stage.getAsJsonArray("teachers")) {
            JsonObject o = find(srv, "teachers", t.getAsInt());
            Map<String, Object> tm = new LinkedHashMap<>();
            tm.put("name", str(o, "name"));
            tm.put("thumbnail", str(o, "thumbnail"));
            teachers.add(tm);
        }
        m.put("teachers", teachers);
        return m;
    }

    /** Bought alone or in a set meal, or a member stage for a member. */
    static boolean ownsStage(StandInServer srv, StandInServer.User u, JsonObject stage) {
        if (u == null) {
            return false;
        }
        JsonElement id = stage.get("id");
        for (String o : u.owned) {
            if (o.startsWith("setmeal:") && find(srv, "setmeals", Integer.parseInt(o.substring(8))).getAsJsonArray("stages").contains(id)) {
                return true;
            }
        }
        return u.owned.contains("stage:" + id) || num(stage, "vip") != 0 && u.isVip != 0;
    }

    static boolean ownsLesson(StandInServer srv, StandInServer.User u, JsonObject stage, JsonObject lesson) {
        return ownsStage(srv, u, stage) || u != null && u.owned.contains("curriculum:" + num(lesson, "id"));
    }

    static int num(JsonObject o, String k) {
        return o.get(k).getAsInt();
    }

    static String str(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
