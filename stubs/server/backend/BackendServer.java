/*
 * Stand-in for the app's backend (the "/stage-api" REST service, not served here): a small HTTP server on
 * 127.0.0.1 with the endpoints the app calls. It keeps users, bearer tokens and issued SMS codes in memory,
 * prints each SMS code it "sends" (no SMS gateway here) and answers in BaseModel's shape {code, msg, data},
 * code 200 meaning success.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class BackendServer {
    public static final int DEFAULT_PORT = 18686;
    static final String SEED_TEL = "13800000000", SEED_PWD = "123456";
    // LoginType.type values, sent as strings; SmsType.type values, sent as numbers.
    static final String LOGIN_QUICK = "1", LOGIN_CODE = "2";
    static final int SMS_LOGIN = 1, SMS_SET_PWD = 2;

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String API = "/stage-api/";

    /** A code issued for a phone, with its SmsType value. */
    private record Issued(String code, int type) {}

    private static final class User {
        final String id;
        volatile String password;
        User(String id, String password) { this.id = id; this.password = password; }
    }

    /** A business answer: HTTP 200 with {code, msg, data}. */
    private static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    private final Map<String, User> users = new ConcurrentHashMap<>();       // phone -> user
    private final Map<String, String> tokens = new ConcurrentHashMap<>();    // token -> user id
    private final Map<String, String> loginCodes = new ConcurrentHashMap<>(); // phone -> last login code
    private final Map<String, Issued> lastIssued = new ConcurrentHashMap<>(); // phone -> last code, any type
    private final Set<String> pwdVerified = ConcurrentHashMap.newKeySet();   // phones with a checked set-password code
    private final AtomicLong nextId = new AtomicLong(1);
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendServer(int port) throws IOException {
        users.put(SEED_TEL, new User(String.valueOf(nextId.getAndIncrement()), SEED_PWD));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) with a fresh store holding the seed user. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            System.out.println("Backend stand-in on http://127.0.0.1:" + s.port() + "/ ; seed user "
                    + SEED_TEL + " / " + SEED_PWD + " (id " + s.users.get(SEED_TEL).id + ")");
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The code last issued for this phone (either SMS type), or null; for tests, which cannot read stdout. */
    public String lastCode(String tel) {
        Issued i = lastIssued.get(tel);
        return i == null ? null : i.code();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", DEFAULT_PORT);
        start(port);
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            if (path.startsWith("/h5/") && method.equals("GET")) {
                String page = page(path.substring(4));
                if (page == null) send(ex, 404, "text/plain; charset=utf-8", "Not found");
                else send(ex, 200, "text/html; charset=utf-8", page);
                return;
            }
            String route = method + " " + (path.startsWith(API) ? path.substring(API.length()) : path);
            Object data;
            try {
                switch (route) {
                    case "POST auth/login" -> data = login(jsonObject(ex));
                    case "DELETE auth/logout" -> data = logout(ex);
                    case "POST system/sms/getSmsCode" -> data = getSmsCode(jsonObject(ex));
                    case "POST system/sms/checkSmsCode" -> data = checkSmsCode(jsonObject(ex));
                    case "PUT system/user/profile/setNewPwd" -> data = setNewPwd(query(ex));
                    case "POST system/config/configKeys" -> data = configKeys(ex);
                    default -> {
                        answer(ex, 404, 404, "接口不存在: " + method + " " + path, null);
                        return;
                    }
                }
            } catch (Fail f) {
                answer(ex, 200, f.code, f.getMessage(), null);
                return;
            }
            answer(ex, 200, 200, "操作成功", data);
        } catch (RuntimeException e) {
            answer(ex, 500, 500, "服务器内部错误: " + e, null);
        } finally {
            ex.close();
        }
    }

    // ---- endpoints ----

    /** Password login without loginType; code login with loginType "2"; one-tap login with loginType "1". */
    private Object login(JsonObject body) {
        String username = str(body, "username"), type = str(body, "loginType");
        User user;
        if (type == null) {
            User u = username == null ? null : users.get(username);
            String pwd = str(body, "password");
            if (u == null || u.password == null || pwd == null || !u.password.equals(pwd))
                throw new Fail(500, "用户名或密码错误");
            user = u;
        } else if (type.equals(LOGIN_CODE)) {
            String code = str(body, "code");
            // A login code is used once.
            if (username == null || code == null || !loginCodes.remove(username, code))
                throw new Fail(500, "验证码错误");
            user = userFor(username);
        } else if (type.equals(LOGIN_QUICK)) {
            // The JVerification stand-in's token names the SIM number: "jv:<11 digits>".
            if (username == null || !username.matches("jv:\\d{11}")) throw new Fail(500, "一键登录失败，请使用其他方式登录");
            user = userFor(username.substring(3));
        } else {
            throw new Fail(500, "不支持的登录方式");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", token);
        data.put("user_id", user.id);
        return data;
    }

    private Object logout(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        if (token == null || tokens.remove(token) == null) throw new Fail(401, "登录状态已过期，请重新登录");
        return null;
    }

    private Object getSmsCode(JsonObject body) {
        String tel = phone(str(body, "tel"));
        int busType;
        try {
            busType = body.has("busType") ? body.get("busType").getAsInt() : 0;
        } catch (RuntimeException e) {
            busType = 0;
        }
        if (busType != SMS_LOGIN && busType != SMS_SET_PWD) throw new Fail(500, "短信类型错误");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        if (busType == SMS_LOGIN) loginCodes.put(tel, code);
        else pwdVerified.remove(tel); // a new set-password code needs a new check
        lastIssued.put(tel, new Issued(code, busType));
        System.out.println("SMS code for " + tel + " (" + (busType == SMS_LOGIN ? "login" : "set password") + "): " + code);
        System.out.flush();
        return Map.of("status", 1);
    }

    /** Code 200 with true when the code matches the last one issued for the phone, else code 200 with false. */
    private Object checkSmsCode(JsonObject body) {
        String tel = str(body, "tel"), code = str(body, "code");
        Issued i = tel == null ? null : lastIssued.get(tel);
        boolean ok = i != null && i.code().equals(code);
        if (ok && i.type() == SMS_SET_PWD) pwdVerified.add(tel);
        return ok;
    }

    /** Needs a checked set-password code for the phone (used once); creates the user if new. */
    private Object setNewPwd(Map<String, String> q) {
        String tel = phone(q.get("tel")), pwd = q.get("newPassword");
        if (pwd == null || pwd.isEmpty()) throw new Fail(500, "新密码不能为空");
        if (!pwdVerified.remove(tel)) throw new Fail(500, "请先完成短信验证");
        userFor(tel).password = pwd;
        return "密码设置成功";
    }

    /** Maps each requested key ending in "_agreement" or "_private" to this server's page; others are left out. */
    private Object configKeys(HttpExchange ex) throws IOException {
        JsonElement el = parse(ex);
        if (!el.isJsonArray()) throw new Fail(500, "请求参数格式错误");
        String base = "http://127.0.0.1:" + port() + "/h5/";
        Map<String, String> data = new LinkedHashMap<>();
        for (JsonElement k : (JsonArray) el) {
            String key = k.isJsonPrimitive() ? k.getAsString() : "";
            if (key.endsWith("_agreement")) data.put(key, base + "agreement_user.html");
            else if (key.endsWith("_private")) data.put(key, base + "private_user.html");
        }
        return data;
    }

    private static String page(String name) {
        String title = switch (name) {
            case "agreement_user.html" -> "用户协议";
            case "private_user.html" -> "隐私政策";
            default -> null;
        };
        if (title == null) return null;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>本页面由本地后端替身提供（" + title + "）。</p></body></html>";
    }

    // ---- helpers ----

    private User userFor(String tel) {
        return users.computeIfAbsent(tel, t -> new User(String.valueOf(nextId.getAndIncrement()), null));
    }

    private static String phone(String tel) {
        if (tel == null || !tel.matches("\\d{11}")) throw new Fail(500, "手机号格式错误");
        return tel;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonElement parse(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement el;
        try {
            el = GSON.fromJson(text, JsonElement.class); // works with every Gson 2.x on the class path
        } catch (RuntimeException e) {
            el = null;
        }
        if (el == null) throw new Fail(500, "请求参数格式错误");
        return el;
    }

    private static JsonObject jsonObject(HttpExchange ex) throws IOException {
        JsonElement el = parse(ex);
        if (!el.isJsonObject()) throw new Fail(500, "请求参数格式错误");
        return el.getAsJsonObject();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void answer(HttpExchange ex, int status, int code, String msg, Object data) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
