// Stand-in for the app's REST API (no registry serves it): JSON helpers of the in-memory test server.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Builds the answers: every answer carries "code" (1000 = success, as NYXResponse, Response,
 * BaseModel and the other answer classes of the app check it) and the payload under "data".
 */
final class Json {
    static final Gson GSON = new Gson();
    static final int OK = 1000;

    private Json() {
    }

    /** An object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], of(kv[i + 1]));
            }
        }
        return o;
    }

    static JsonElement of(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Character || v instanceof String) {
            return new JsonPrimitive(v.toString());
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object item : (Collection<?>) v) {
                a.add(of(item));
            }
            return a;
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.add(String.valueOf(e.getKey()), of(e.getValue()));
            }
            return o;
        }
        return GSON.toJsonTree(v);
    }

    static JsonArray arr(Collection<?> items) {
        return (JsonArray) of(items);
    }

    /** Success with the payload under "data" (status 1 for the classes that test it). */
    static JsonObject ok(Object data) {
        JsonObject o = obj("code", OK, "status", 1, "message", "success", "msg", "success");
        if (data != null) {
            o.add("data", of(data));
        }
        return o;
    }

    /** Success whose payload lies at the top level (BaseResponse2, ResponseGift, ...). */
    static JsonObject okTop(Object... kv) {
        JsonObject o = obj("code", OK, "status", 1, "message", "success", "msg", "success");
        JsonObject extra = obj(kv);
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    static JsonObject fail(int code, String message) {
        return obj("code", code, "status", 0, "message", message, "msg", message);
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    /** a form the app's time labels read back with new Date(String) (Date.parse takes no "yyyy-MM-dd") */
    static String time(long millis) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(millis));
    }

    /** The form the app reads with new Date(String) (notification and visit times). */
    static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(millis));
    }

    static long getLong(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0L : e.getAsLong();
    }

    static String getString(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
