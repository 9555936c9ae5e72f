/*
 * Registers the me handlers, which change the seed me block in place. signIn creates a profile
 * keyed by phone if none exists, refuses a second sign-in on the same yyyy-MM-dd day, and adds
 * SIGN_POINTS, so a profile at 7 goes to 12. myInfo reads that profile and counts the user's
 * collected questions under the QuestionApis lock, so QuestionApis must be registered for this
 * server. card() rejects unknown codes and cards that have used_by. activateCard then sets used_by
 * and is_vip, and addCard inserts new cards.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in: the me screens (myInfo, the daily signIn, messages, feedback) and
 * activation cards.
 * myInfo's collection_topic counts the user's collected questions (QuestionApis).
 * Seed data under "me": profiles by phone (integral, sign_date), messages (phone "" for everyone),
 * cards (none: every code is refused until a test registers one with StandInServer.registerCard),
 * feedback as it is sent.
 */
final class MeApis {

    static final int SIGN_POINTS = 5;

    private MeApis() {
    }

    static JsonObject me(StandInServer s) {
        return s.data.getAsJsonObject("me");
    }

    static void register(StandInServer s) {
        s.apis.put("myInfo", (p, srv) -> {
            StandInServer.User u = srv.user(p);
            JsonObject profile = me(srv).getAsJsonObject("profiles").getAsJsonObject(u.phone);
            if (profile == null) {
                profile = new JsonObject();
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("thumbnail", srv.base + "files/avatar.png");
            d.put("username", u.username);
            d.put("phone", u.phone);
            d.put("balance", u.balance);
            d.put("integral", profile.has("integral") ? profile.get("integral").getAsInt() : 0);
            QuestionApis q = QuestionApis.of(srv);
            synchronized (q) {
                d.put("collection_topic", q.of(u).collected.size());
            }
            d.put("is_vip", u.isVip);
            d.put("is_sing", profile.has("sign_date") && today.equals(profile.get("sign_date").getAsString()) ? 1 : 0);
            return StandInServer.ok("ok", d);
        });
        // once a day: the day is remembered as the profile's sign_date (myInfo's is_sing), with points
        s.apis.put("signIn", (p, srv) -> {
            StandInServer.User u = srv.user(p);
            JsonObject profiles = me(srv).getAsJsonObject("profiles");
            if (!profiles.has(u.phone)) {
                profiles.add(u.phone, new JsonObject());
            }
            JsonObject profile = profiles.getAsJsonObject(u.phone);
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (profile.has("sign_date") && today.equals(profile.get("sign_date").getAsString())) {
                throw new StandInServer.Answer(400, "今日已签到");
            }
            int integral = (profile.has("integral") ? profile.get("integral").getAsInt() : 0) + SIGN_POINTS;
            profile.addProperty("sign_date", today);
            profile.addProperty("integral", integral);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("integral", integral);
            return StandInServer.ok("签到成功，积分+" + SIGN_POINTS, d);
        });
        s.apis.put("systemMessage", (p, srv) -> {
            StandInServer.User u = srv.user(p);
            List<Object> list = new ArrayList<>();
            for (JsonElement e : me(srv).getAsJsonArray("messages")) {
                String phone = e.getAsJsonObject().get("phone").getAsString();
                if (phone.isEmpty() || phone.equals(u.phone)) {
                    list.add(e);
                }
            }
            return StandInServer.ok("ok", list);
        });
        s.apis.put("feedback", (p, srv) -> {
            StandInServer.User u = srv.user(p);
            JsonObject f = new JsonObject();
            f.addProperty("phone", u.phone);
            f.addProperty("content", StandInServer.required(p, "content", "请输入反馈内容"));
            me(srv).getAsJsonArray("feedback").add(f);
            return StandInServer.ok("提交成功，感谢您的反馈");
        });
        s.apis.put("getActivationInfo", (p, srv) -> {
            srv.user(p);
            JsonObject card = card(srv, p);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("code", card.get("code").getAsString());
            d.put("name", card.get("name").getAsString());
            d.put("content", card.get("content").getAsString());
            return StandInServer.ok("ok", d);
        });
        // a card opens the VIP membership it names for the user who activates it, once
        s.apis.put("activateCard", (p, srv) -> {
            StandInServer.User u = srv.user(p);
            JsonObject card = card(srv, p);
            card.addProperty("used_by", u.phone);
            u.isVip = 1;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("is_vip", u.isVip);
            return StandInServer.ok("激活成功", d);
        });
    }

    private static JsonObject card(StandInServer s, Map<String, String> p) {
        String code = StandInServer.required(p, "code", "请输入激活码");
        JsonObject card = me(s).getAsJsonObject("cards").getAsJsonObject(code);
        if (card == null) {
            throw new StandInServer.Answer(400, "激活码无效");
        }
        if (card.has("used_by")) {
            throw new StandInServer.Answer(400, "该激活码已被使用");
        }
        return card;
    }

    static void addCard(StandInServer s, String code, String name, String content) {
        JsonObject card = new JsonObject();
        card.addProperty("code", code);
        card.addProperty("name", name);
        card.addProperty("content", content);
        me(s).getAsJsonObject("cards").add(code, card);
    }
}
