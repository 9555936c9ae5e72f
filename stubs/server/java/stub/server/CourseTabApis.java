package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in: the course tab's courses of a category, from the taxonomy under
 * "live" (their stages are getStage's, membership is buyMember's).
 */
final class CourseTabApis {

    private CourseTabApis() {
    }

    static void register(StandInServer s) {
        s.apis.put("getCourse", (p, srv) -> {
            JsonObject c = StandInServer.byId(srv.data.getAsJsonObject("live").getAsJsonArray("categories"),
                    StandInServer.intParam(p, "curricular_taxonomy", -1));
            if (c == null) {
                throw new StandInServer.Answer(400, "分类不存在");
            }
            List<Object> list = new ArrayList<>();
            for (JsonElement course : c.getAsJsonArray("courses")) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", course.getAsJsonObject().get("id").getAsInt());
                d.put("name", course.getAsJsonObject().get("name").getAsString());
                list.add(d);
            }
            return StandInServer.ok("ok", list);
        });
    }
}
