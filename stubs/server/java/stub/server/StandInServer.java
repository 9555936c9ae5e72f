package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app's server: a small HTTP server on this machine that answers each call of
 * the app's ApiService at /api/NAME (form or query parameters, JSON answers
 * {"code":200,"msg":"…",…}) and serves the web pages (/h5/…) and files (/files/…) the app opens.
 * State lives in memory, seeded from standin-data.json. Purchases stay unpaid (see pay): only a
 * test's own call of a method here gives balance, membership, a purchase or a valid card; over
 * HTTP, a balance so given may be spent.
 *
 * Start alone: see README.md.
 */
public class StandInServer {

    public interface Api {
        Object handle(Map<String, String> p, StandInServer s);
    }

    /** Thrown by a handler to answer {"code":code,"msg":msg}. */
    public static class Answer extends RuntimeException {
        final int code;

        public Answer(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class User {
        public String phone;
        public String password;
        public String username;
        public String token;
        public int isVip;
        public double balance;
        /** What the user bought, as "type:id" (curriculum, stage, setmeal). */
        public final Set<String> owned = ConcurrentHashMap.newKeySet();
    }

    public static final int DEFAULT_PORT = 18080;
    private static StandInServer running;

    /** Whole numbers of the seed data stay whole when read into maps and lists. */
    public final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    public final JsonObject data;
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, Api> apis = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final HttpServer http;
    private volatile CountDownLatch fileGate;
    public final String base;

    private StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        base = "http://127.0.0.1:" + port + "/";
        AccountApis.register(this);
        QuestionTabApis.register(this);
        QuestionApis.register(this);
        ExamApis.register(this);
        MeApis.register(this);
        NewsApis.register(this);
        CourseApis.register(this);
        LiveApis.register(this);
        HomeApis.register(this);
        CourseTabApis.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::api);
        http.createContext("/h5/", this::page);
        http.createContext("/files/", this::file);
        http.start();
    }

    /** Starts the stand-in once for this JVM, on the port the app's settings name. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer(DEFAULT_PORT);
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        running = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in server on " + running.base);
    }

    // ---- helpers for the handlers

    public static Map<String, Object> ok(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("msg", msg);
        return m;
    }

    public static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> m = ok(msg);
        m.put("data", data);
        return m;
    }

    /** The user whose api_token was sent, or a 401 answer. */
    public User user(Map<String, String> p) {
        User u = tokens.get(String.valueOf(p.get("api_token")));
        if (u == null) {
            throw new Answer(401, "登录已失效，请重新登录");
        }
        return u;
    }

    public User userOrNull(Map<String, String> p) {
        return tokens.get(String.valueOf(p.get("api_token")));
    }

    public String issueToken(User u) {
        if (u.token != null) {
            tokens.remove(u.token);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        return u.token;
    }

    public User addUser(String phone, String password, String username) {
        User u = new User();
        u.phone = phone;
        u.password = password;
        u.username = username;
        users.put(phone, u);
        return u;
    }

    public static String required(Map<String, String> p, String key, String msg) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Answer(400, msg);
        }
        return v.trim();
    }

    public static int intParam(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The item of this id in a list of the seed data, or null. */
    static JsonObject byId(Iterable<? extends JsonElement> list, int id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether one of the categories holds, under key, an item of this id. */
    static boolean listed(JsonArray categories, String key, int id) {
        for (JsonElement c : categories) {
            if (byId(c.getAsJsonObject().getAsJsonArray(key), id) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * A purchase by the way chosen: "ali" answers an order string and "wx" prepay fields, both
     * unpaid; "yue" takes the price from the balance, refused while it is short, and only then
     * gives what was bought.
     */
    static Map<String, Object> pay(User u, String choice, String subject, double price, String paid, Runnable give) {
        String order = String.valueOf(System.currentTimeMillis());
        if ("ali".equals(choice)) {
            return ok("ok", "app_id=standin&out_trade_no=" + order + "&subject=" + subject + "&total_amount=" + price);
        }
        if ("wx".equals(choice)) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("partnerid", "standin");
            d.put("prepayid", "wx" + order);
            d.put("noncestr", order);
            d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            d.put("sign", Integer.toHexString((subject + order).hashCode()));
            return ok("ok", d);
        }
        if (!"yue".equals(choice)) {
            throw new Answer(400, "请选择支付方式");
        }
        if (u.balance < price) {
            throw new Answer(400, "余额不足");
        }
        u.balance -= price;
        give.run();
        return ok(paid, "");
    }

    // ---- a test's own calls (never reachable over HTTP)

    public User userByPhone(String phone) {
        return users.get(phone);
    }

    public void grantVip(String phone) {
        users.get(phone).isVip = 1;
    }

    public void setVersion(String version, int isForce) {
        JsonObject v = data.getAsJsonObject("version");
        v.addProperty("version", version);
        v.addProperty("is_force", isForce);
    }

    public void giveBalance(String phone, double amount) {
        users.get(phone).balance += amount;
    }

    /** A valid activation card: activating it opens the VIP membership it names. */
    public void registerCard(String code, String name, String content) {
        MeApis.addCard(this, code, name, content);
    }

    /** Back to a new user: nothing bought, no balance, not a member. */
    public void resetUser(String phone) {
        User u = users.get(phone);
        u.owned.clear();
        u.balance = 0;
        u.isVip = 0;
    }

    /** A purchase paid elsewhere: type "curriculum", "stage", "setmeal" or "live". */
    public void givePurchase(String phone, String type, int id) {
        users.get(phone).owned.add(type + ":" + id);
    }

    /** Files (not images) are then sent half, the rest once releaseFiles() is called. */
    public void holdFiles() {
        fileGate = new CountDownLatch(1);
    }

    public void releaseFiles() {
        CountDownLatch gate = fileGate;
        fileGate = null;
        if (gate != null) {
            gate.countDown();
        }
    }

    // ---- HTTP

    private void api(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());

        Map<String, String> p = params(ex);
        Object answer;
        Api api = apis.get(name);
        if (api == null) {
            send(ex, 404, "text/plain", ("no call " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            answer = api.handle(p, this);
        } catch (Answer a) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", a.code);
            m.put("msg", a.getMessage());
            answer = m;
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head>"
                + "<body><h3>" + path + "</h3><p>" + ex.getRequestURI().getQuery() + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = path.endsWith(".png") ? Placeholder.png(path.hashCode()) : Placeholder.bytes(path);
        CountDownLatch gate = fileGate;
        if (gate != null && !path.endsWith(".png")) {
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body, 0, body.length / 2);
                os.flush();
                gate.await(10, TimeUnit.SECONDS);
                os.write(body, body.length / 2, body.length - body.length / 2);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return;
        }
        send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", body);
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        parse(new String(out.toByteArray(), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parse(String query, Map<String, String> p) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
