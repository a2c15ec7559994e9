/*
 * Stand-in for the app's own backend (see BackendStandin): the in-memory store behind it.
 * Rows are JSON objects kept in tables by name; a table named after an endpoint key
 * (e.g. "buy/getVipConfigList") is what that endpoint lists when nothing more specific answers it.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    static final Gson GSON = new Gson();
    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    final Map<String, byte[]> objects = new LinkedHashMap<>();
    private int seq = 1000;

    List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    int nextId() {
        return ++seq;
    }

    /** Adds a row; it gets an "id" (and the given id fields) unless it has one. */
    JsonObject add(String table, JsonObject row, String... idFields) {
        if (!row.has("id")) row.addProperty("id", nextId());
        for (String f : idFields) if (!row.has(f)) row.add(f, row.get("id"));
        if (!row.has("createTime")) row.addProperty("createTime", now());
        t(table).add(row);
        return row;
    }

    List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    JsonObject first(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).findFirst().orElse(null);
    }

    JsonObject byId(String table, String field, int id) {
        return id == 0 ? null : first(table, o -> i(o, field) == id);
    }

    JsonObject user(int userId) {
        return byId("user", "userId", userId);
    }

    // ---- JSON helpers ----

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) o.add((String) kv[k], el(kv[k + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static JsonArray arr(Collection<?> items) {
        return (JsonArray) el(items);
    }

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static String s(JsonObject o, String k) {
        if (!has(o, k)) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static JsonArray a(JsonObject o, String k) {
        if (!has(o, k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static boolean contains(JsonObject o, String k, int v) {
        for (JsonElement e : a(o, k)) if (e.getAsInt() == v) return true;
        return false;
    }

    /** Adds or removes an int in the array field k. */
    static void mark(JsonObject o, String k, int v, boolean on) {
        JsonArray arr = a(o, k);
        for (int n = arr.size() - 1; n >= 0; n--) if (arr.get(n).getAsInt() == v) arr.remove(n);
        if (on) arr.add(v);
    }

    static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String k : drop) c.remove(k);
        return c;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    static String later(long minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + minutes * 60_000));
    }
}
