/*
 * Stand-in for the app's own backend (see BackendStandin): one REST request as the handlers see it.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class Req {
    /** A non-success answer: status and msg go into the envelope. */
    static final class Fail extends RuntimeException {
        final int status;
        final JsonElement data;

        Fail(int status, String msg, JsonElement data) {
            super(msg);
            this.status = status;
            this.data = data;
        }

        Fail(String msg) {
            this(500, msg, null);
        }
    }

    final String key;
    final boolean post;
    final Map<String, String> q;
    final JsonObject b;
    final JsonObject me;
    final String tokenProblem;
    int total = -1;
    String msg = "";
    final JsonObject extra = new JsonObject();

    Req(String key, boolean post, Map<String, String> q, JsonObject b, JsonObject me, String tokenProblem) {
        this.key = key;
        this.post = post;
        this.q = q;
        this.b = b;
        this.me = me;
        this.tokenProblem = tokenProblem;
    }

    /** The signed-in user, or a 401 answer. */
    JsonObject me() {
        if (me == null) throw new Fail(401, tokenProblem, null);
        return me;
    }

    int myId() {
        return me == null ? 0 : Store.i(me, "userId");
    }

    String s(String k) {
        if (q.containsKey(k)) return q.get(k);
        return Store.s(b, k);
    }

    int i(String k) {
        return (int) d(k);
    }

    double d(String k) {
        try {
            return Double.parseDouble(s(k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One page of rows (page/size from the query, pages from 1); total is set on the envelope. */
    JsonArray page(List<JsonObject> rows) {
        total = rows.size();
        int size = i("size") > 0 ? i("size") : i("pageSize") > 0 ? i("pageSize") : 20;
        int page = Math.max(1, i("page") > 0 ? i("page") : i("pageNum"));
        JsonArray out = new JsonArray();
        for (int n = (page - 1) * size; n < Math.min(rows.size(), page * size); n++) out.add(rows.get(n));
        return out;
    }
}
