package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in: the question-bank tab. The categories and subjects are the question
 * bank's taxonomy ("questions"), the banner is under "tiku". A subject's modules are counted from
 * what the question bank's and the exams' own calls answer for that subject (past papers from the
 * exams' papers): total is the number of questions, and 每日真题 is new while the user has a daily
 * question of the subject still unanswered.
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
            if (!StandInServer.listed(srv.data.getAsJsonObject("questions").getAsJsonArray("taxonomy"), "subjects", subject)) {
                throw new StandInServer.Answer(400, "科目不存在");
            }
            int past = 0;
            for (JsonObject paper : ExamApis.papers(srv.data.getAsJsonObject("exams"), subject, "past")) {
                past += ExamApis.size(paper);
            }
            int undone = 0;
            List<?> daily = list(srv, "getDailyTopics", p);
            for (Object o : daily) {
                undone += ((JsonObject) o).get("finished").getAsInt() == 0 ? 1 : 0;
            }
            int secret = 0;
            for (Object o : list(srv, "secretQuestionList", p)) {
                secret += (Integer) ((Map<?, ?>) o).get("quantity");
            }
            List<Object> modules = new ArrayList<>();
            modules.add(module("历年真题", past, 0));
            modules.add(module("每日真题", daily.size(), undone > 0 ? 1 : 0));
            modules.add(module("考前密题", secret, 0));
            modules.add(module("错题排行", list(srv, "wrongTopicRanking", p).size(), 0));
            modules.add(module("图片题库", media(srv, p, "1"), 0));
            modules.add(module("视频题库", media(srv, p, "2"), 0));
            return StandInServer.ok("ok", modules);
        });
    }

    /** The list another call answers for these parameters. */
    private static List<?> list(StandInServer s, String call, Map<String, String> p) {
        return (List<?>) ((Map<?, ?>) s.apis.get(call).handle(p, s)).get("data");
    }

    /** The number of questions in the subject's picture (1) or video (2) bank. */
    private static int media(StandInServer s, Map<String, String> p, String type) {
        Map<String, String> q = new HashMap<>(p);
        q.put("type", type);
        return ((List<?>) ((Map<?, ?>) list(s, "imageVideoQuestions", q).get(0)).get("list")).size();
    }

    private static Map<String, Object> module(String name, int total, int haveNew) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("total", total);
        m.put("have_new", haveNew);
        return m;
    }
}
