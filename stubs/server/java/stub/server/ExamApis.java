package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the server stand-in: exams ("exams" in the seed data) over the question bank of
 * QuestionApis. Exam subjects and years, mock papers (a non-member's tries are counted: 6, then
 * only the count comes back), past papers by year, secret papers, the picture and video banks, and
 * buying membership (unpaid: ali answers an order string, wx prepay fields, yue pays only from a
 * balance).
 */
final class ExamApis {

    static final int TRIES = 6;

    private ExamApis() {
    }

    static void register(StandInServer s) {
        QuestionApis q = QuestionApis.of(s);
        JsonObject data = s.data.getAsJsonObject("exams");
        Map<String, Integer> tries = new LinkedHashMap<>();
        s.apis.put("getKaoShiKeMu", (p, srv) -> {
            srv.user(p);
            int subject = QuestionApis.subject(p);
            JsonObject kemu = null;
            for (JsonElement e : data.getAsJsonArray("subjects")) {
                if (e.getAsJsonObject().get("subject_id").getAsInt() == subject) {
                    kemu = e.getAsJsonObject().deepCopy();
                    kemu.remove("subject_id");
                }
            }
            if (kemu == null) {
                throw new StandInServer.Answer(400, "该科目暂无考试");
            }
            Set<String> years = new LinkedHashSet<>();
            for (JsonObject paper : papers(data, subject, "past")) {
                years.add(paper.get("year").getAsString());
            }
            Map<String, Object> m = StandInServer.ok("ok", kemu);
            m.put("data1", years);
            return m;
        });
        s.apis.put("getSimulationQuestion", (p, srv) -> {
            StandInServer.User u = srv.user(p);
            JsonObject paper = paper(data, p, "mock", null);
            int used = tries.getOrDefault(u.phone, 0);
            boolean allowed = u.isVip == 1 || used < TRIES;
            if (u.isVip == 0 && allowed) {
                tries.put(u.phone, used + 1);
            }
            Map<String, Object> m = StandInServer.ok("ok", paper == null ? new ArrayList<>() : groups(q, paper, u, allowed));
            m.put("data1", used);
            return m;
        });
        s.apis.put("getOriginalQuestion", (p, srv) -> {
            StandInServer.User u = srv.user(p);
            JsonObject paper = paper(data, p, "past", StandInServer.required(p, "year", "请选择试题年份"));
            return StandInServer.ok("ok", paper == null ? new ArrayList<>() : groups(q, paper, u, true));
        });
        s.apis.put("secretQuestionList", (p, srv) -> {
            int subject = QuestionApis.subject(p);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("secret")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("subject_id").getAsInt() == subject) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", o.get("id").getAsInt());
                    row.put("name", o.get("name").getAsString());
                    row.put("duration", o.get("duration").getAsInt());
                    row.put("quantity", size(o));
                    row.put("category", o.get("category").getAsString());
                    list.add(row);
                }
            }
            return StandInServer.ok("ok", list);
        });
        s.apis.put("getSecretQuestion", (p, srv) -> {
            StandInServer.User u = srv.user(p);
            JsonObject o = StandInServer.byId(data.getAsJsonArray("secret"), StandInServer.intParam(p, "volume", -1));
            if (o == null) {
                throw new StandInServer.Answer(400, "试卷不存在");
            }
            Map<String, Object> m = StandInServer.ok("ok", groups(q, o, u, true));
            m.put("data2", o.get("duration").getAsInt());
            return m;
        });
        s.apis.put("imageVideoQuestions", (p, srv) -> {
            StandInServer.User u = srv.userOrNull(p);
            int subject = QuestionApis.subject(p);
            int type = StandInServer.intParam(p, "type", 1);
            JsonArray ids = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("media")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("subject_id").getAsInt() == subject && o.get("type").getAsInt() == type) {
                    ids.addAll(o.getAsJsonArray("questions"));
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("name", type == 2 ? "视频题库" : "图片题库");
            group.add("questions", ids);
            JsonArray groupList = new JsonArray();
            groupList.add(group);
            JsonObject paper = new JsonObject();
            paper.add("groups", groupList);
            return StandInServer.ok("ok", groups(q, paper, u, true));
        });
        s.apis.put("buyMember", (p, srv) -> {
            StandInServer.User u = srv.user(p);
            double price = data.get("member_price").getAsDouble();
            return StandInServer.pay(u, p.get("type"), "member", price, "开通会员成功", () -> u.isVip = 1);
        });
    }

    static List<JsonObject> papers(JsonObject data, int subject, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("papers")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("subject_id").getAsInt() == subject && kind.equals(o.get("kind").getAsString())) {
                list.add(o);
            }
        }
        return list;
    }

    /** The number of questions in a paper's groups. */
    static int size(JsonObject paper) {
        int n = 0;
        for (JsonElement g : paper.getAsJsonArray("groups")) {
            n += g.getAsJsonObject().getAsJsonArray("questions").size();
        }
        return n;
    }

    /** The subject's paper of this kind for the category (and year) sent, or none. */
    private static JsonObject paper(JsonObject data, Map<String, String> p, String kind, String year) {
        int category = StandInServer.intParam(p, "category", 0);
        for (JsonObject o : papers(data, QuestionApis.subject(p), kind)) {
            if (o.get("category").getAsInt() == category && (year == null || year.equals(o.get("year").getAsString()))) {
                return o;
            }
        }
        return null;
    }

    /** A paper's groups as the app reads them: name and its questions (left out past the trial). */
    private static List<Map<String, Object>> groups(QuestionApis q, JsonObject paper, StandInServer.User u, boolean withQuestions) {
        List<Map<String, Object>> groups = new ArrayList<>();
        synchronized (q) {
            for (JsonElement e : paper.getAsJsonArray("groups")) {
                List<JsonObject> list = new ArrayList<>();
                if (withQuestions) {
                    for (JsonElement id : e.getAsJsonObject().getAsJsonArray("questions")) {
                        list.add(q.item(q.question(id.getAsInt()), u));
                    }
                }
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("name", e.getAsJsonObject().get("name").getAsString());
                g.put("list", list);
                groups.add(g);
            }
        }
        return groups;
    }
}
