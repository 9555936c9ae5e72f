package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in: the question-bank tab. The categories and subjects are the question
 * bank's taxonomy ("questions"), the banner is under "tiku". A subject's modules are counted from
 * what the question bank's own calls answer for that subject and user: total is the number of
 * items, have_new is 1 while an item is still undone by the user.
 */
final class QuestionTabApis {

    private QuestionTabApis() {
    }

    static void register(StandInServer s) {
        s.apis.put("getTopicTaxonomy", (p, srv) -> {
            Map<String, Object> m = StandInServer.ok("ok", srv.data.getAsJsonObject("questions").get("taxonomy"));
            m.put("data1", srv.data.getAsJsonObject("tiku").get("banner"));
            return m;
        });
        s.apis.put("getSubjectType", (p, srv) -> {
            int subject = StandInServer.intParam(p, "subject_id", 0);
            if (!hasSubject(srv, subject)) {
                throw new StandInServer.Answer(400, "科目不存在");
            }
            Map<String, String> q = new LinkedHashMap<>(p);
            List<Object> modules = new ArrayList<>();
            modules.add(module("每日真题", items(srv, "getDailyTopics", q)));
            modules.add(module("错题排行", items(srv, "wrongTopicRanking", q)));
            return StandInServer.ok("ok", modules);
        });
    }

    private static boolean hasSubject(StandInServer s, int subject) {
        for (JsonElement c : s.data.getAsJsonObject("questions").getAsJsonArray("taxonomy")) {
            for (JsonElement e : c.getAsJsonObject().getAsJsonArray("subjects")) {
                if (e.getAsJsonObject().get("id").getAsInt() == subject) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The list another call answers for these parameters. */
    @SuppressWarnings("unchecked")
    private static List<Object> items(StandInServer s, String call, Map<String, String> p) {
        Map<String, Object> answer = (Map<String, Object>) s.apis.get(call).handle(p, s);
        Object data = answer.get("data");
        if (data instanceof JsonArray) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : (JsonArray) data) {
                list.add(e);
            }
            return list;
        }
        return data == null ? new ArrayList<>() : new ArrayList<>((List<Object>) data);
    }

    private static Map<String, Object> module(String name, List<Object> items) {
        int undone = 0;
        for (Object o : items) {
            JsonObject item = o instanceof JsonObject ? (JsonObject) o : null;
            if (item != null && item.has("finished") && item.get("finished").getAsInt() == 0) {
                undone++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("total", items.size());
        m.put("have_new", undone > 0 ? 1 : 0);
        return m;
    }
}
