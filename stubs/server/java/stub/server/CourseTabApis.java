package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in: the course tab's courses of a category (from the taxonomy under
 * "live"), and buying membership. Seed data under "member": the price. Alipay and WeChat answer an
 * unpaid order; the balance pays only when it covers the price (a test gives balance with
 * StandInServer.giveBalance).
 */
final class CourseTabApis {

    private CourseTabApis() {
    }

    static void register(StandInServer s) {
        s.apis.put("getCourse", (p, srv) -> {
            int id = StandInServer.intParam(p, "curricular_taxonomy", -1);
            for (JsonElement e : srv.data.getAsJsonObject("live").getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("id").getAsInt() == id) {
                    List<Object> list = new ArrayList<>();
                    for (JsonElement course : c.getAsJsonArray("courses")) {
                        Map<String, Object> d = new LinkedHashMap<>();
                        d.put("id", course.getAsJsonObject().get("id").getAsInt());
                        d.put("name", course.getAsJsonObject().get("name").getAsString());
                        list.add(d);
                    }
                    return StandInServer.ok("ok", list);
                }
            }
            throw new StandInServer.Answer(400, "分类不存在");
        });
        s.apis.put("buyMember", (p, srv) -> {
            StandInServer.User u = srv.user(p);
            double price = srv.data.getAsJsonObject("member").get("price").getAsDouble();
            String type = String.valueOf(p.get("type"));
            String order = "VIP" + System.currentTimeMillis();
            if ("ali".equals(type)) {
                return StandInServer.ok("ok", "app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%22" + order
                        + "%22%2C%22total_amount%22%3A%22" + price + "%22%2C%22subject%22%3A%22%E4%BC%9A%E5%91%98%22%7D&buyer=" + u.phone + "&sign=standin");
            }
            if ("wx".equals(type)) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("partnerid", "1900000109");
                d.put("prepayid", "wx" + order);
                d.put("noncestr", Long.toHexString(System.nanoTime()));
                d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                d.put("sign", "standin");
                return StandInServer.ok("ok", d);
            }
            if ("yue".equals(type)) {
                if (u.balance < price) {
                    throw new StandInServer.Answer(400, "余额不足");
                }
                u.balance -= price;
                u.isVip = 1;
                return StandInServer.ok("开通成功");
            }
            throw new StandInServer.Answer(400, "请选择支付方式");
        });
    }
}
