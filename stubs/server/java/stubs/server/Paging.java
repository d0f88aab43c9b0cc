// Part of the back-end stand-in for the app's REST server (stubs/server; see Server.java).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The app's {@code pageInfo} header: Base64 (UTF-8) of
 * {"pageIndex":0,"pageSize":10,"filters":[{"property","type","value","valueType","enumType","filtersBean"}]}.
 *
 * <p>pageIndex is 0-based, as the app sends it (first request 0, the next page +1; below 0 means the
 * first page); pageSize 0 or less means "all".
 * Filters are matched against the JSON of each answered item: "property" is a dotted path in that
 * JSON ("ent.id", "[relicPointTopicItemList].relicPoint.ent.id"; arrays match when any element
 * matches); types eq, ne, like, ge, gt, le, lt, isNull, isNotNull, in, and "or"/"and" over
 * "filtersBean". A path the item doesn't have compares as null; a comparison whose value is null
 * or "" is ignored (the app sends ent.id "" before an area is chosen), and inside an "or" matches
 * nothing. Filters whose meaning is not a field
 * of the answered JSON (e.g. "type" of a favourite) should be removed with {@link #take} by the
 * route and applied by hand before {@link Server#page}.
 */
public final class Paging {

    public int pageIndex = 0;
    public int pageSize = -1;
    /** The raw filter objects, still to be applied. */
    public final List<JsonObject> filters = new ArrayList<>();

    public static Paging parse(String header) {
        Paging p = new Paging();
        if (header == null || header.trim().isEmpty()) {
            return p;
        }
        try {
            String text = new String(Base64.getMimeDecoder().decode(header.trim()), StandardCharsets.UTF_8);
            JsonObject o = new JsonParser().parse(text).getAsJsonObject();
            p.pageIndex = Json.integer(o, "pageIndex", 0);
            p.pageSize = Json.integer(o, "pageSize", -1);
            if (o.has("filters") && o.get("filters").isJsonArray()) {
                for (JsonElement f : o.getAsJsonArray("filters")) {
                    if (f.isJsonObject()) {
                        p.filters.add(f.getAsJsonObject());
                    }
                }
            }
        } catch (RuntimeException e) {
            Server.log("[paging] unreadable pageInfo header '" + header + "': " + e);
        }
        if (p.pageIndex < 0) {
            p.pageIndex = 0;
        }
        return p;
    }

    /** Encodes a pageInfo header as the app does (for tests and tools). */
    public static String header(int pageIndex, int pageSize, JsonObject... filters) {
        JsonObject o = new JsonObject();
        o.addProperty("pageIndex", pageIndex);
        o.addProperty("pageSize", pageSize);
        JsonArray a = new JsonArray();
        for (JsonObject f : filters) {
            a.add(f);
        }
        o.add("filters", a);
        return Base64.getEncoder().encodeToString(Json.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** The value (as text) of the first top-level filter on this property, or null; the filter stays. */
    public String peek(String property) {
        for (JsonObject f : filters) {
            if (property.equals(Json.str(f, "property"))) {
                return Json.text(f.get("value"));
            }
        }
        return null;
    }

    /** Like {@link #peek} but removes the filter(s) on this property so they are not applied generically. */
    public String take(String property) {
        String value = null;
        boolean found = false;
        for (Iterator<JsonObject> it = filters.iterator(); it.hasNext(); ) {
            JsonObject f = it.next();
            if (property.equals(Json.str(f, "property"))) {
                if (!found) {
                    value = Json.text(f.get("value"));
                    found = true;
                }
                it.remove();
            }
        }
        return value;
    }

    /** The filter objects on this property (top level), e.g. for ge/le pairs. */
    public List<JsonObject> filtersOn(String property) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : filters) {
            if (property.equals(Json.str(f, "property"))) {
                out.add(f);
            }
        }
        return out;
    }

    public boolean matches(JsonElement item) {
        for (JsonObject f : filters) {
            if (!test(f, item)) {
                return false;
            }
        }
        return true;
    }

    public List<JsonElement> filter(List<? extends JsonElement> items) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : items) {
            if (matches(e)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The requested page of already-filtered items. */
    public JsonArray slice(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        int from = pageSize <= 0 ? 0 : pageIndex * pageSize;
        int to = pageSize <= 0 ? items.size() : Math.min(items.size(), from + pageSize);
        for (int i = from; i < to; i++) {
            a.add(items.get(i));
        }
        return a;
    }

    // ------------------------------------------------------------------ filter evaluation

    static boolean test(JsonObject f, JsonElement item) {
        String type = Json.str(f, "type");
        if (type == null) {
            type = "eq";
        }
        type = type.trim();
        if ("or".equalsIgnoreCase(type) || "and".equalsIgnoreCase(type)) {
            boolean or = "or".equalsIgnoreCase(type);
            JsonElement sub = f.get("filtersBean");
            if (sub == null || !sub.isJsonArray() || sub.getAsJsonArray().size() == 0) {
                return true;
            }
            for (JsonElement s : sub.getAsJsonArray()) {
                // In an "or", a comparison without a value is no alternative: it matches nothing.
                boolean r = s.isJsonObject() && !(or && unset(s.getAsJsonObject())) && test(s.getAsJsonObject(), item);
                if (or && r) {
                    return true;
                }
                if (!or && !r) {
                    return false;
                }
            }
            return !or;
        }
        String property = Json.str(f, "property");
        if (property == null || property.isEmpty()) {
            return true;
        }
        List<JsonElement> values = Json.path(item, property);
        String valueType = Json.str(f, "valueType");
        JsonElement want = f.get("value");
        if (unset(f)) {
            return true; // a comparison without a value constrains nothing
        }
        switch (type.toLowerCase(Locale.ROOT)) {
            case "isnull":
                for (JsonElement v : values) {
                    if (!isNull(v)) {
                        return false;
                    }
                }
                return true;
            case "isnotnull":
                for (JsonElement v : values) {
                    if (!isNull(v)) {
                        return true;
                    }
                }
                return false;
            case "ne":
                for (JsonElement v : values) {
                    if (compare(v, want, valueType) == 0) {
                        return false;
                    }
                }
                return true;
            default:
                for (JsonElement v : values) {
                    if (one(type.toLowerCase(Locale.ROOT), v, want, valueType)) {
                        return true;
                    }
                }
                return false;
        }
    }

    private static boolean one(String type, JsonElement have, JsonElement want, String valueType) {
        switch (type) {
            case "eq":
                return compare(have, want, valueType) == 0;
            case "like": {
                String h = Json.text(have);
                String w = Json.text(want);
                if (w == null || w.isEmpty()) {
                    return true;
                }
                return h != null && h.toLowerCase(Locale.ROOT).contains(w.replace("%", "").toLowerCase(Locale.ROOT));
            }
            case "ge": {
                Integer c = compareOrNull(have, want, valueType);
                return c != null && c >= 0;
            }
            case "gt": {
                Integer c = compareOrNull(have, want, valueType);
                return c != null && c > 0;
            }
            case "le": {
                Integer c = compareOrNull(have, want, valueType);
                return c != null && c <= 0;
            }
            case "lt": {
                Integer c = compareOrNull(have, want, valueType);
                return c != null && c < 0;
            }
            case "in": {
                List<String> options = new ArrayList<>();
                if (want != null && want.isJsonArray()) {
                    for (JsonElement w : want.getAsJsonArray()) {
                        options.add(Json.text(w));
                    }
                } else if (Json.text(want) != null) {
                    for (String s : Json.text(want).split(",")) {
                        options.add(s.trim());
                    }
                }
                for (String o : options) {
                    if (Json.same(have, o)) {
                        return true;
                    }
                }
                return false;
            }
            default:
                Server.log("[paging] unknown filter type '" + type + "' ignored");
                return true;
        }
    }

    /** A comparison (not isNull, isNotNull, or, and) whose value is null or "". */
    private static boolean unset(JsonObject f) {
        String type = Json.str(f, "type");
        String lower = type == null ? "eq" : type.trim().toLowerCase(Locale.ROOT);
        JsonElement want = f.get("value");
        return !lower.equals("isnull") && !lower.equals("isnotnull") && !lower.equals("or") && !lower.equals("and")
                && Json.str(f, "property") != null && isNull(want) && !(want != null && want.isJsonArray());
    }

    private static boolean isNull(JsonElement v) {
        return v == null || v.isJsonNull() || (v.isJsonPrimitive() && v.getAsString().isEmpty());
    }

    private static int compare(JsonElement have, JsonElement want, String valueType) {
        Integer c = compareOrNull(have, want, valueType);
        return c == null ? (isNull(have) && isNull(want) ? 0 : 1) : c;
    }

    /** Compares as dates, numbers or text; null when either side is missing. */
    static Integer compareOrNull(JsonElement have, JsonElement want, String valueType) {
        String h = Json.text(have);
        String w = Json.text(want);
        if (h == null || w == null) {
            return null;
        }
        if ("Date".equalsIgnoreCase(valueType)) {
            Long a = millis(h);
            Long b = millis(w);
            if (a != null && b != null) {
                return Long.compare(a, b);
            }
        }
        BigDecimal a = number(h);
        BigDecimal b = number(w);
        if (a != null && b != null) {
            return a.compareTo(b);
        }
        return h.compareTo(w);
    }

    private static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Epoch millis from a number or "yyyy-MM-dd[ HH:mm[:ss]]" text (local time). */
    public static Long millis(String s) {
        if (s == null) {
            return null;
        }
        String t = s.trim();
        if (t.matches("-?\\d+")) {
            return Long.parseLong(t);
        }
        String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};
        for (String f : formats) {
            try {
                SimpleDateFormat fmt = new SimpleDateFormat(f, Locale.ROOT);
                fmt.setLenient(false);
                return fmt.parse(t).getTime();
            } catch (ParseException ignored) {
                // next format
            }
        }
        return null;
    }
}
