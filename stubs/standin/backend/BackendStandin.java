/*
 * Stand-in for the app's own backend, which can't be had: the REST API of
 * hzy.app.networklibrary.base.API (envelope {status, msg, data, total}, token header
 * rabbit_tribe_token), the two WebSockets (privateLetterWebSocket/{userId} and
 * chatRoomWebSocket/{chatRoomId}/{userId}) and the object store that hzy.app.osslibrary uploads
 * to (PUT/GET under /oss/). It runs in-process on loopback with an in-memory store, and on start
 * points the system properties wukong.api.url, wukong.ws.url and wukong.oss.url at itself.
 * Endpoints without a handler of their own are answered from the store table named after their
 * path, in the shape API declares for them. Payments stay unpaid: an order answers with the
 * WeChat or Alipay step to take, and nothing here ever marks it paid.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class BackendStandin {
    interface Handler {
        Object handle(Req r);
    }

    final Store st = new Store();
    final Sockets ws;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Type> declared = new HashMap<>();
    private final List<Object[]> forced = new ArrayList<>();
    private final Map<String, String> oldTokens = new HashMap<>();
    private final List<String> served = new ArrayList<>();

    private BackendStandin() throws IOException, InterruptedException {
        readApi();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, job -> {
            Thread t = new Thread(job, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        ws = new Sockets(this);
        Accounts accounts = new Accounts(this);
        accounts.register();
        Rooms rooms = new Rooms(this, accounts);
        rooms.register();
        new Features(this, accounts, rooms).register();
        System.setProperty("wukong.api.url", apiUrl());
        System.setProperty("wukong.ws.url", wsUrl());
        System.setProperty("wukong.oss.url", ossUrl());
    }

    /** Starts a fresh stand-in on free loopback ports and points the app's settings at it. */
    public static BackendStandin start() {
        try {
            return new BackendStandin();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
        ws.close();
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + ws.getPort() + "/";
    }

    public String ossUrl() {
        return apiUrl() + "oss";
    }

    /** Until clearStatus, every endpoint whose path contains pathPart answers this status (e.g. 401, 504, 998). */
    public synchronized void answerStatus(String pathPart, int status, String msg, String dataJson) {
        forced.add(new Object[]{pathPart, status, msg, dataJson == null ? JsonNull.INSTANCE : JsonParser.parseString(dataJson)});
    }

    public synchronized void clearStatus() {
        forced.clear();
    }

    /** The last SMS code sent to a phone (what the user would read on the phone). */
    public synchronized String smsCode(String phone) {
        return st.smsCodes.get(phone);
    }

    /** A user's row in the store (live: a test may change balances or flags on it). */
    public synchronized JsonObject user(int userId) {
        return st.user(userId);
    }

    /** The endpoints the app has asked so far, in order (their paths less app/api/ and the version). */
    public synchronized List<String> served() {
        return new ArrayList<>(served);
    }

    /** The rows of a store table; tables named after an endpoint path feed that endpoint. */
    public synchronized List<JsonObject> table(String name) {
        return st.t(name);
    }

    /** Runs one request as the holder of token (or anonymously), as another client would. */
    public synchronized JsonObject call(String token, String path, String jsonBody) {
        int qm = path.indexOf('?');
        return dispatch(jsonBody != null, qm < 0 ? path : path.substring(0, qm), qm < 0 ? null : path.substring(qm + 1),
                jsonBody, token);
    }

    // ---- REST ----

    void on(String key, Handler h) {
        routes.put(key, h);
    }

    static String key(String path) {
        String k = path.replaceAll("^/+", "").replaceAll("/v\\d+_\\d+_\\d+$", "");
        return k.startsWith("app/api/") ? k.substring(8) : k.startsWith("app/") ? k.substring(4) : k;
    }

    private void readApi() {
        try {
            for (Method m : Class.forName("hzy.app.networklibrary.base.API").getMethods()) {
                String path = null;
                for (java.lang.annotation.Annotation an : m.getAnnotations()) {
                    if (an instanceof retrofit2.http.GET) path = ((retrofit2.http.GET) an).value();
                    if (an instanceof retrofit2.http.POST) path = ((retrofit2.http.POST) an).value();
                }
                Type t = m.getGenericReturnType();
                for (int n = 0; n < 2 && t instanceof ParameterizedType; n++) {
                    t = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (t instanceof WildcardType) t = ((WildcardType) t).getUpperBounds()[0];
                }
                // two methods on one path: the object answer wins over the list one ("aaaaa")
                if (path != null) declared.merge(key(path), t, (was, now) -> Collection.class.isAssignableFrom(raw(was)) ? now : was);
            }
        } catch (ClassNotFoundException e) {
            // API not on the class path: every path is answered from the store.
        }
    }

    private static Class<?> raw(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) t).getRawType();
        return Object.class;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] in = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        byte[] out;
        int code = 200;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            if (path.startsWith("/oss/")) {
                String name = path.substring(5);
                if (method.equals("PUT") || method.equals("POST")) {
                    st.objects.put(name, in);
                    out = new byte[0];
                } else {
                    out = st.objects.get(name);
                    type = URLConnection.guessContentTypeFromName(name);
                    if (type == null) type = "application/octet-stream";
                }
                if (out == null) {
                    out = new byte[0];
                    code = 404;
                }
            } else if (path.equals("/protocol/user.html")) {
                JsonObject page = st.first("common/getHtmlContentByType", o -> Store.i(o, "type") == 2);
                out = ("<html><body>" + Store.s(page, "value") + "</body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                String body = in.length == 0 ? null : new String(in, StandardCharsets.UTF_8);
                served.add(key(path));
                JsonObject env = dispatch(method.equals("POST"), path, ex.getRequestURI().getRawQuery(), body,
                        ex.getRequestHeaders().getFirst("rabbit_tribe_token"));
                if (env == null) {
                    code = 404;
                    env = Store.o("status", 404, "msg", "not found", "data", null);
                }
                out = env.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject dispatch(boolean post, String path, String query, String body, String token) {
        String key = key(path);
        Handler h = routes.get(key);
        if (h == null && !declared.isEmpty() && !declared.containsKey(key)) return null;
        Map<String, String> q = new LinkedHashMap<>();
        if (query != null) for (String kv : query.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) q.put(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
        }
        JsonObject b = new JsonObject();
        if (body != null) {
            try {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject()) b = e.getAsJsonObject();
            } catch (RuntimeException e) {
                for (String kv : body.split("&")) if (kv.indexOf('=') > 0) b.addProperty(dec(kv.substring(0, kv.indexOf('='))), dec(kv.substring(kv.indexOf('=') + 1)));
            }
        }
        JsonObject me = null;
        String problem = "请先登录";
        if (token != null && !token.isEmpty()) {
            Integer id = st.tokens.get(token);
            me = id == null ? null : st.user(id);
            if (me == null) problem = oldTokens.getOrDefault(token, "登录已失效，请重新登录");
        }
        if (me != null && Store.has(me, "bannedEndTime") && !key.startsWith("auth/")) {
            return Store.o("status", 998, "msg", "账号已被封禁", "data", Store.o("bannedEndTime", Store.s(me, "bannedEndTime"),
                    "bannedCause", Store.s(me, "bannedCause")), "total", 0);
        }
        for (Object[] f : forced) {
            if (key.contains((String) f[0])) return Store.o("status", f[1], "msg", f[2], "data", f[3], "total", 0);
        }
        Req r = new Req(key, post, q, b, me, problem);
        JsonObject env;
        try {
            Object data = h != null ? h.handle(r) : generic(r);
            JsonElement d = Store.el(data);
            Type t = declared.get(key);
            if (d.isJsonArray() && t != null && !Collection.class.isAssignableFrom(raw(t))
                    && !raw(t).isArray() && raw(t) != Object.class) {
                d = Store.o("list", d, "total", r.total, "pageNum", r.i("page"), "isLastPage", d.getAsJsonArray().size() == 0);
            }
            env = Store.o("status", 200, "msg", r.msg, "data", d, "total", Math.max(r.total, 0));
            for (Map.Entry<String, JsonElement> e : r.extra.entrySet()) env.add(e.getKey(), e.getValue());
        } catch (Req.Fail f) {
            env = Store.o("status", f.status, "msg", f.getMessage(), "data", f.data, "total", 0);
        } catch (RuntimeException e) {
            e.printStackTrace();
            env = Store.o("status", 500, "msg", "服务器内部错误", "data", null, "total", 0);
        }
        return env;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /**
     * Endpoints without a handler: a POST is kept as a row of the table named after its path (its
     * effect on what later requests see); a GET, or a POST named get..., answers from that table,
     * rows filtered by the query and body fields.
     */
    private Object generic(Req r) {
        Class<?> c = raw(declared.getOrDefault(r.key, Object.class));
        boolean list = Collection.class.isAssignableFrom(c);
        List<JsonObject> rows;
        JsonObject row = null;
        boolean action = r.post && !r.key.substring(r.key.lastIndexOf('/') + 1).startsWith("get");
        if (action) {
            row = r.b.deepCopy();
            row.addProperty("userId", Store.i(r.me(), "userId"));
            st.add(r.key, row);
            rows = st.t(r.key);
        } else {
            Map<String, String> by = new HashMap<>(r.q);
            for (String k : r.b.keySet()) by.put(k, Store.s(r.b, k));
            rows = st.rows(r.key, o -> {
                for (Map.Entry<String, String> e : by.entrySet()) {
                    if (!e.getKey().matches("page|size|pageNum|pageSize") && Store.has(o, e.getKey())
                            && !e.getValue().isEmpty() && !Store.s(o, e.getKey()).equals(e.getValue())) return false;
                }
                return true;
            });
            if (!rows.isEmpty()) row = rows.get(0);
        }
        if (list) {
            JsonArray page = r.page(rows);
            Type t = declared.get(r.key);
            if (!(t instanceof ParameterizedType) || ((ParameterizedType) t).getActualTypeArguments()[0] != String.class) return page;
            JsonArray values = new JsonArray();
            for (JsonElement e : page) values.add(Store.s(e.getAsJsonObject(), "value"));
            return values;
        }
        if (c == String.class) return row == null ? "" : Store.s(row, "value");
        if (c == Integer.class || c == int.class) return row == null ? 0 : action ? Store.i(row, "id") : Store.i(row, "value");
        if (c == Boolean.class || c == boolean.class) return row == null || !Store.has(row, "value") || row.get("value").getAsBoolean();
        return row == null ? new JsonObject() : row;
    }

    // ---- shared by the handler groups ----

    /** Runs a handler as a user, for what arrives on that user's socket. */
    synchronized void runAs(int userId, String key, JsonObject body) {
        try {
            routes.get(key).handle(new Req(key, true, new HashMap<>(), body, st.user(userId), "请先登录"));
        } catch (Req.Fail ignored) {
            // the handler has already answered on the socket where it can
        }
    }

    /** Hands out a new token for a user; the user's older token answers 401 "异地登录" from now on. */
    String issueToken(int userId) {
        boolean replaced = st.tokens.entrySet().removeIf(e -> {
            if (e.getValue() != userId) return false;
            oldTokens.put(e.getKey(), "账号在异地登录，请重新登录");
            return true;
        });
        String token = UUID.randomUUID().toString().replace("-", "");
        if (replaced) ws.toUser(userId, Store.o("status", 401, "msg", "账号在异地登录，请重新登录", "data", new JsonObject()));
        st.tokens.put(token, userId);
        return token;
    }

    void dropTokens(int userId) {
        st.tokens.values().removeIf(v -> v == userId);
    }

    static JsonArray list(List<JsonObject> rows) {
        return Store.arr(rows);
    }
}
