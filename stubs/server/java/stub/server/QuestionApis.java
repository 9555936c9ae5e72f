/*
 * Builds one instance per server at registration, keeps it in BANKS for of(server), and copies the
 * seed finished_count and error_count into counts, which later submissions raise. Every handler
 * touches bank, counts and done only while holding the instance's lock. subPastQuestions checks
 * every record id first, so one unknown id rejects the whole record before any count changes. A
 * wrong value of 2 marks a miss, and a later right answer removes the question from the user's
 * wrong set. The ranking keeps questions of the subject that have errors and sorts them by error
 * rate, so 3 of 4 (0.75) ranks above 1 of 2 (0.5). item serves a deep copy without daily.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the server stand-in: the question bank ("questions" in the seed data). Daily questions,
 * submitted answers (counted per question: finished_count, error_count), the wrong-question
 * ranking, and per user the daily answers, the wrong questions and the collected questions.
 */
final class QuestionApis {

    /** What one user has done: daily answers by question id, wrong ids, collected id -> bank type. */
    static final class Done {
        final Map<Integer, String> daily = new LinkedHashMap<>();
        final Set<Integer> wrong = new LinkedHashSet<>();
        final Map<Integer, String> collected = new LinkedHashMap<>();
    }

    final Map<Integer, JsonObject> bank = new LinkedHashMap<>();
    final Map<Integer, int[]> counts = new LinkedHashMap<>();
    final Map<String, Done> done = new LinkedHashMap<>();

    /** Each server's bank, for the exam calls (ExamApis) that serve its questions. */
    private static final Map<StandInServer, QuestionApis> BANKS = new java.util.concurrent.ConcurrentHashMap<>();

    private QuestionApis() {
    }

    static QuestionApis of(StandInServer s) {
        return BANKS.get(s);
    }

    static void register(StandInServer s) {
        QuestionApis q = new QuestionApis();
        BANKS.put(s, q);
        JsonObject data = s.data.getAsJsonObject("questions");
        for (JsonElement e : data.getAsJsonArray("bank")) {
            JsonObject o = e.getAsJsonObject();
            int id = o.get("id").getAsInt();
            q.bank.put(id, o);
            q.counts.put(id, new int[]{o.get("finished_count") == null ? 0 : o.get("finished_count").getAsInt(),
                    o.get("error_count") == null ? 0 : o.get("error_count").getAsInt()});
        }
        s.apis.put("getDailyTopicTaxonomy", (p, srv) -> {
            Map<String, Object> m = StandInServer.ok("ok", data.get("taxonomy"));
            m.put("data1", data.get("banner"));
            return m;
        });
        s.apis.put("getDailyTopics", (p, srv) -> {
            int subject = subject(p);
            StandInServer.User u = srv.userOrNull(p);
            List<JsonObject> list = new ArrayList<>();
            synchronized (q) {
                for (JsonObject o : q.bank.values()) {
                    if (o.get("daily").getAsBoolean() && o.get("subject_id").getAsInt() == subject) {
                        JsonObject item = q.item(o, u);
                        String mine = u == null ? null : q.of(u).daily.get(o.get("id").getAsInt());
                        item.addProperty("finished", mine == null ? 0 : 1);
                        item.addProperty("my_option", mine);
                        list.add(item);
                    }
                }
            }
            return StandInServer.ok("ok", list);
        });
        s.apis.put("subPastQuestions", (p, srv) -> {
            StandInServer.User u = srv.user(p);
            String type = StandInServer.required(p, "type", "缺少题库类型");
            JsonArray record;
            try {
                record = JsonParser.parseString(StandInServer.required(p, "record", "请先作答")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new StandInServer.Answer(400, "作答记录格式错误");
            }
            synchronized (q) {
                for (JsonElement e : record) {
                    q.question(e.getAsJsonObject().get("id").getAsInt());
                }
                Done d = q.of(u);
                for (JsonElement e : record) {
                    JsonObject r = e.getAsJsonObject();
                    int id = r.get("id").getAsInt();
                    boolean wrong = r.get("wrong").getAsInt() == 2;
                    int[] c = q.counts.get(id);
                    c[0]++;
                    if (wrong) {
                        c[1]++;
                        d.wrong.add(id);
                    } else {
                        d.wrong.remove(id);
                    }
                    if ("daily_topic".equals(type)) {
                        d.daily.put(id, r.has("option") ? r.get("option").getAsString() : "");
                    }
                }
            }
            return StandInServer.ok("提交成功");
        });
        s.apis.put("unitExercisesCollect", (p, srv) -> {
            StandInServer.User u = srv.user(p);
            int id = StandInServer.intParam(p, "id", 0);
            synchronized (q) {
                q.question(id);
                Map<Integer, String> c = q.of(u).collected;
                if (c.remove(id) != null) {
                    return StandInServer.ok("已取消收藏");
                }
                c.put(id, StandInServer.required(p, "type", "缺少题库类型"));
                return StandInServer.ok("收藏成功");
            }
        });
        s.apis.put("wrongTopicRanking", (p, srv) -> {
            int subject = subject(p);
            StandInServer.User u = srv.userOrNull(p);
            List<JsonObject> list = new ArrayList<>();
            synchronized (q) {
                for (JsonObject o : q.bank.values()) {
                    int[] c = q.counts.get(o.get("id").getAsInt());
                    if (o.get("subject_id").getAsInt() == subject && c[1] > 0) {
                        list.add(q.item(o, u));
                    }
                }
            }
            list.sort((a, b) -> Double.compare(rate(b), rate(a)));
            return StandInServer.ok("ok", list);
        });
        s.apis.put("myWrongTopics", (p, srv) -> {
            StandInServer.User u = srv.user(p);
            List<JsonObject> list = new ArrayList<>();
            synchronized (q) {
                for (int id : q.of(u).wrong) {
                    list.add(q.item(q.bank.get(id), u));
                }
            }
            return StandInServer.ok("ok", list);
        });
        s.apis.put("myTopicCollect", (p, srv) -> {
            StandInServer.User u = srv.user(p);
            List<JsonObject> list = new ArrayList<>();
            synchronized (q) {
                for (Map.Entry<Integer, String> e : q.of(u).collected.entrySet()) {
                    JsonObject item = q.item(q.bank.get(e.getKey()), u);
                    item.addProperty("qtype", e.getValue());
                    list.add(item);
                }
            }
            return StandInServer.ok("ok", list);
        });
    }

    static int subject(Map<String, String> p) {
        return Integer.parseInt(StandInServer.required(p, "subject_id", "请选择科目"));
    }

    private static double rate(JsonObject o) {
        return o.get("error_count").getAsDouble() / o.get("finished_count").getAsInt();
    }

    Done of(StandInServer.User u) {
        return done.computeIfAbsent(u.phone, k -> new Done());
    }

    JsonObject question(int id) {
        JsonObject o = bank.get(id);
        if (o == null) {
            throw new StandInServer.Answer(400, "题目不存在");
        }
        return o;
    }

    /** A question as the lists serve it: its counts so far and whether this user collected it. */
    JsonObject item(JsonObject o, StandInServer.User u) {
        JsonObject item = o.deepCopy();
        int id = o.get("id").getAsInt();
        item.remove("daily");
        item.addProperty("finished_count", counts.get(id)[0]);
        item.addProperty("error_count", counts.get(id)[1]);
        item.addProperty("collected", u != null && of(u).collected.containsKey(id) ? 1 : 0);
        return item;
    }
}
