package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Part of the server stand-in: version, login, register and password calls. */
final class AccountApis {

    private AccountApis() {
    }

    static void register(StandInServer s) {
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            s.addUser(u.get("phone").getAsString(), u.get("password").getAsString(), u.get("username").getAsString());
        }
        s.apis.put("version", (p, srv) -> StandInServer.ok("ok", srv.gson.fromJson(srv.data.get("version"), Map.class)));
        s.apis.put("Login", (p, srv) -> {
            String phone = StandInServer.required(p, "phone", "请输入手机号");
            String password = StandInServer.required(p, "password", "请输入密码");
            StandInServer.User u = srv.users.get(phone);
            if (u == null) {
                throw new StandInServer.Answer(400, "该手机号尚未注册");
            }
            if (!u.password.equals(password)) {
                throw new StandInServer.Answer(400, "密码错误");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("api_token", srv.issueToken(u));
            d.put("username", u.username);
            d.put("is_vip", u.isVip);
            d.put("invite_code", "YQ" + u.phone.substring(u.phone.length() - 4));
            return StandInServer.ok("登录成功", d);
        });
        s.apis.put("register", (p, srv) -> {
            String phone = StandInServer.required(p, "phone", "请输入手机号");
            String password = StandInServer.required(p, "password", "请输入密码");
            if (srv.users.containsKey(phone)) {
                throw new StandInServer.Answer(400, "该手机号已注册");
            }
            srv.addUser(phone, password, "用户" + phone.substring(phone.length() - 4));
            return StandInServer.ok("注册成功");
        });
        s.apis.put("forgetPassword", (p, srv) -> {
            String phone = StandInServer.required(p, "phone", "请输入手机号");
            String password = StandInServer.required(p, "password", "请输入新密码");
            StandInServer.User u = srv.users.get(phone);
            if (u == null) {
                throw new StandInServer.Answer(400, "该手机号尚未注册");
            }
            u.password = password;
            return StandInServer.ok("密码已修改");
        });
    }
}
