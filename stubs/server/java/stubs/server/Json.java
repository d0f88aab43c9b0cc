// Part of the back-end stand-in for the app's REST server (stubs/server; see Server.java).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Small helpers for building and reading Gson trees. */
public final class Json {

    /** Writes nulls, so envelope fields like "code": null are present. */
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    /** Converts plain Java values (String, Number, Boolean, Map, Collection, JsonElement, null) to JSON. */
    public static JsonElement of(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Character) {
            return new JsonPrimitive((Character) v);
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.add(String.valueOf(e.getKey()), of(e.getValue()));
            }
            return o;
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(of(x));
            }
            return a;
        }
        return GSON.toJsonTree(v);
    }

    /** {@code obj("id", 1, "name", "x")} */
    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.add(String.valueOf(keyValues[i]), of(keyValues[i + 1]));
        }
        return o;
    }

    public static JsonArray arr(Collection<?> items) {
        return (JsonArray) of(items);
    }

    /** The non-empty "url"s of a list of file beans ({url, ...}). */
    public static JsonArray urls(JsonElement files) {
        JsonArray out = new JsonArray();
        if (files != null && files.isJsonArray()) {
            for (JsonElement e : files.getAsJsonArray()) {
                String url = e.isJsonObject() ? str(e.getAsJsonObject(), "url") : null;
                if (url != null && !url.trim().isEmpty() && !"null".equals(url.trim())) {
                    out.add(url.trim());
                }
            }
        }
        return out;
    }

    /** A field as text (numbers/booleans as their text), or null when absent or null. */
    public static String str(JsonObject o, String field) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(field);
        return text(e);
    }

    /** An element as text, or null for null/absent/objects/arrays. Whole numbers lose a ".0". */
    public static String text(JsonElement e) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber()) {
            return norm(p.getAsString());
        }
        return p.getAsString();
    }

    public static long lng(JsonObject o, String field, long def) {
        String s = str(o, field);
        if (s == null || s.isEmpty()) {
            return def;
        }
        try {
            return new BigDecimal(s.trim()).longValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int integer(JsonObject o, String field, int def) {
        return (int) lng(o, field, def);
    }

    public static boolean bool(JsonObject o, String field) {
        return "true".equalsIgnoreCase(str(o, field));
    }

    /** The record's id as text. */
    public static String id(JsonObject o) {
        return str(o, "id");
    }

    /** True when both values are the same id/number/text ("5", 5 and 5.0 are the same). */
    public static boolean same(Object a, Object b) {
        String x = a instanceof JsonElement ? text((JsonElement) a) : a == null ? null : norm(String.valueOf(a));
        String y = b instanceof JsonElement ? text((JsonElement) b) : b == null ? null : norm(String.valueOf(b));
        return x != null && x.equals(y);
    }

    /** "5.0" -> "5", "05" stays text unless numeric; non-numbers unchanged. */
    public static String norm(String s) {
        if (s == null) {
            return null;
        }
        String t = s.trim();
        if (t.matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?")) {
            try {
                BigDecimal d = new BigDecimal(t).stripTrailingZeros();
                if (d.scale() <= 0) {
                    return d.toBigInteger().toString();
                }
                return d.toPlainString();
            } catch (NumberFormatException e) {
                return t;
            }
        }
        return t;
    }

    /**
     * The values at a dotted path ("ent.id", "[relicPointTopicItemList].relicPoint.ent.id"); arrays
     * on the way are walked element by element, so several values may come back. A missing path gives
     * one JsonNull.
     */
    public static List<JsonElement> path(JsonElement root, String dotted) {
        List<JsonElement> cur = new ArrayList<>();
        cur.add(root);
        for (String rawSeg : dotted.split("\\.")) {
            String seg = rawSeg.replace("[", "").replace("]", "");
            List<JsonElement> next = new ArrayList<>();
            for (JsonElement e : cur) {
                collect(e, seg, next);
            }
            cur = next;
        }
        if (cur.isEmpty()) {
            cur.add(JsonNull.INSTANCE);
        }
        return cur;
    }

    private static void collect(JsonElement e, String seg, List<JsonElement> out) {
        if (e == null || e.isJsonNull()) {
            out.add(JsonNull.INSTANCE);
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                collect(x, seg, out);
            }
        } else if (e.isJsonObject()) {
            JsonElement v = e.getAsJsonObject().get(seg);
            if (v != null && v.isJsonArray()) {
                for (JsonElement x : v.getAsJsonArray()) {
                    out.add(x);
                }
                if (v.getAsJsonArray().size() == 0) {
                    out.add(JsonNull.INSTANCE);
                }
            } else {
                out.add(v == null ? JsonNull.INSTANCE : v);
            }
        } else {
            out.add(JsonNull.INSTANCE);
        }
    }

    /** A deep copy. */
    public static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }
}
