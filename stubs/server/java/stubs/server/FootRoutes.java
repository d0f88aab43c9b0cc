// Part of the back-end stand-in for the app's REST server (stubs/server; see Server.java).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * Footprints (visits to relic points): lists (all, mine, someone's), one footprint, recording,
 * deleting and changing the visit date, and a relic point's "time machine" (the years that have
 * footprints).
 *
 * <p>Store "footprints": {id, relicPointId, userId, type ("site" | "historical"), actionDate,
 * content, photoUrls [url], latitude, longitude, status, createDate}; dates as "yyyy-MM-dd
 * HH:mm:ss". Answered as FootPrintResponse.DataBean: {id, type, description, actionDate and
 * createDate (epoch millis), photoList [{url}], user, relicPoint, ent{id}}. Drafts stay on the
 * phone; the server only sees finished footprints.
 */
public final class FootRoutes implements Server.Routes {

    @Override
    public void register(Server s) {
        s.route("GET", "/api/portal/v1/relicPointFootprint/list", this::list);
        s.authRoute("GET", "/api/portal/v1/relicPointFootprint/list/mine", this::mine);
        s.route("GET", "/api/portal/v1/relicPointFootprint/list/user/{userId}", this::someones);
        s.route("GET", "/api/portal/v1/relicPointFootprint/{footprintId}", this::detail);
        s.authRoute("DELETE", "/api/portal/v1/relicPointFootprint/{footprintId}", this::delete);
        s.authRoute("POST", "/api/portal/v1/relicPointFootprint", this::add);
        s.authRoute("PATCH", "/api/portal/v1/relicPointFootprint/{footId}/actionDate", this::editActionDate);
        s.route("GET", "/api/portal/v1/relicPoint/{relicPointId}/relicPointFootprint/timeMachine", this::timeMachine);
    }

    private Server.Reply list(Server.Req req) {
        return page(req, req.store.list("footprints"));
    }

    private Server.Reply mine(Server.Req req) {
        JsonObject user = req.requireUser();
        return page(req, req.store.where("footprints", "userId", user.get("id")));
    }

    private Server.Reply someones(Server.Req req) {
        return page(req, req.store.where("footprints", "userId", req.var("userId")));
    }

    /** Newest visit first; "ent.id" covers the ent's area and the areas below it. */
    private Server.Reply page(Server.Req req, List<JsonObject> records) {
        Paging paging = req.paging();
        String entId = paging.take("ent.id");
        List<JsonObject> sorted = new ArrayList<>(records);
        sorted.sort(Comparator.comparingLong((JsonObject f) -> PhotoRoutes.millis(f, "actionDate"))
                .thenComparingLong(f -> Json.lng(f, "id", 0)).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject f : sorted) {
            if (PhotoRoutes.inEnt(req.store, entId, f)) {
                items.add(view(req.store, f));
            }
        }
        return Server.page(paging, items);
    }

    private Server.Reply detail(Server.Req req) {
        JsonObject f = req.store.get("footprints", req.var("footprintId"));
        if (f == null) {
            return Server.fail(404, "FOOTPRINT_NOT_FOUND", "足迹不存在");
        }
        return Server.ok(view(req.store, f));
    }

    private Server.Reply delete(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject f = req.store.get("footprints", req.var("footprintId"));
        if (f == null) {
            return Server.fail(404, "FOOTPRINT_NOT_FOUND", "足迹不存在");
        }
        if (!Json.same(f.get("userId"), user.get("id"))) {
            return Server.fail("FOOTPRINT_NOT_MINE", "只能删除自己的足迹");
        }
        req.store.remove("footprints", f.get("id"));
        return Server.okMsg("删除成功", null);
    }

    /**
     * FootRequest {relicPointId, type, latitude, longitude, description, actionDate (epoch millis
     * as text), fileInfoList [{url, ...}]}.
     */
    private Server.Reply add(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject body = req.json();
        String relicPointId = Json.str(body, "relicPointId");
        if (relicPointId == null || relicPointId.trim().isEmpty()) {
            return Server.fail("RELIC_POINT_REQUIRED", "请选择文保点");
        }
        JsonObject rp = req.store.get("relicPoints", relicPointId.trim());
        if (rp == null) {
            return Server.fail(404, "RELIC_POINT_NOT_FOUND", "文保点不存在");
        }
        String description = Json.str(body, "description");
        if (description == null || description.trim().isEmpty()) {
            return Server.fail("DESCRIPTION_REQUIRED", "请选择心情");
        }
        String type = Json.str(body, "type");
        if (!"site".equals(type) && !"historical".equals(type)) {
            return Server.fail("FOOTPRINT_TYPE_REQUIRED", "请选择足迹类型");
        }
        JsonArray urls = Json.urls(body.get("fileInfoList"));
        Long action = Paging.millis(Json.str(body, "actionDate"));
        JsonObject f = req.store.add("footprints", Json.obj(
                "id", null,
                "relicPointId", rp.get("id"),
                "userId", user.get("id"),
                "type", type,
                "actionDate", PhotoRoutes.dateText(action == null ? System.currentTimeMillis() : action),
                "content", description.trim(),
                "photoUrls", urls,
                "latitude", Json.str(body, "latitude"),
                "longitude", Json.str(body, "longitude"),
                "status", "published",
                "createDate", Store.now()));
        return Server.okMsg("成功留下足迹", Json.obj("id", f.get("id")));
    }

    /** Body {actionDate: epoch millis as text}; only the owner's footprint. */
    private Server.Reply editActionDate(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject f = req.store.get("footprints", req.var("footId"));
        if (f == null) {
            return Server.fail(404, "FOOTPRINT_NOT_FOUND", "足迹不存在");
        }
        if (!Json.same(f.get("userId"), user.get("id"))) {
            return Server.fail("FOOTPRINT_NOT_MINE", "只能修改自己的足迹");
        }
        Long action = Paging.millis(Json.str(req.json(), "actionDate"));
        if (action == null) {
            return Server.fail("ACTION_DATE_REQUIRED", "请选择足迹日期");
        }
        f.addProperty("actionDate", PhotoRoutes.dateText(action));
        return Server.okMsg("修改成功", null);
    }

    /** The years that have footprints at the relic point, latest first: [{year}]. */
    private Server.Reply timeMachine(Server.Req req) {
        TreeSet<Integer> years = new TreeSet<>(Comparator.reverseOrder());
        Calendar c = Calendar.getInstance();
        for (JsonObject f : req.store.where("footprints", "relicPointId", req.var("relicPointId"))) {
            long m = PhotoRoutes.millis(f, "actionDate");
            if (m != 0) {
                c.setTimeInMillis(m);
                years.add(c.get(Calendar.YEAR));
            }
        }
        List<JsonElement> items = new ArrayList<>();
        for (Integer y : years) {
            items.add(Json.obj("year", y));
        }
        return Server.page(req.paging(), items);
    }

    /** FootPrintResponse.DataBean of a stored footprint. */
    static JsonObject view(Store store, JsonObject f) {
        JsonObject rp = store.get("relicPoints", f.get("relicPointId"));
        JsonObject u = store.get("users", f.get("userId"));
        JsonArray photos = new JsonArray();
        JsonElement urls = f.get("photoUrls");
        if (urls != null && urls.isJsonArray()) {
            for (JsonElement url : urls.getAsJsonArray()) {
                photos.add(Json.obj("url", url));
            }
        }
        return Json.obj(
                "id", f.get("id"),
                "type", f.get("type"),
                "description", f.get("content"),
                "actionDate", PhotoRoutes.millis(f, "actionDate"),
                "createDate", PhotoRoutes.millis(f, "createDate"),
                "latitude", f.get("latitude"),
                "longitude", f.get("longitude"),
                "photoList", photos,
                "user", u == null ? null : AccountRoutes.brief(u),
                "relicPoint", PhotoRoutes.relicPointBrief(store, rp),
                "ent", Json.obj("id", rp == null ? null : rp.get("entId")));
    }
}
