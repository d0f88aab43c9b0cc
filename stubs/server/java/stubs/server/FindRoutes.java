// Part of the back-end stand-in for the app's REST server (stubs/server; see Server.java).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Discoveries (发现) and feedback (反馈, clues on a relic point): add, edit, delete and read a
 * discovery, the user's discoveries; send feedback, the user's feedback and one feedback.
 *
 * <p>Store "discoveries": {id, userId, title, alias, era, relicId, address, description, latitude,
 * longitude, type ("site" | "historical"), actionDate, areaId (the nearest area's when the app
 * sends none), photoUrls [url], status
 * ("unaudited" until an administrator handles it), createDate}. Answered as RelicFindResponse /
 * RelicPointDetailResponse.DataBean: {id, title, name, alias, era, address, description, latitude,
 * longitude, type, status, actionDate and createDate (epoch millis), photoCount, photoList [{url}],
 * cover {url}, area {id, name}, relic, user}.
 *
 * <p>Store "feedbacks": {id, userId, type, relationId (the relic point), description, items
 * [{type, value}], photoUrls [url], status ("unprocessed" until an administrator handles it),
 * createDate}. Answered as FeedbackResponse / FeedbackDetailResponse.DataBean: {id, type, typeName,
 * description, status, createDate (epoch millis), relicPoint {id, name}, item, photoUrlList [{url}]}.
 *
 * <p>A new discovery or feedback sends the manager and maintainers of its area an "areaDiscovery" /
 * "areaFeedback" notification.
 */
public final class FindRoutes implements Server.Routes {

    @Override
    public void register(Server s) {
        s.authRoute("POST", "/api/portal/v1/discovery", this::addFind);
        s.authRoute("PUT", "/api/portal/v1/discovery/{discoveryId}", this::editFind);
        s.authRoute("DELETE", "/api/portal/v1/discovery/{discoveryId}", this::deleteFind);
        s.route("GET", "/api/portal/v1/discovery/{discoveryId}", this::findDetail);
        s.authRoute("GET", "/api/portal/v1/discovery/list/mine", this::myFinds);
        s.authRoute("POST", "/api/portal/v1/feedback", this::addFeedback);
        s.authRoute("GET", "/api/portal/v1/feedback/list/mine", this::myFeedback);
        s.authRoute("GET", "/api/businessManager/v1/feedback/{feedbackId}", this::feedbackDetail);
    }

    // ------------------------------------------------------------------ views other routes may reuse

    /** A discovery as the app's discovery beans read it (see the class comment). */
    public static JsonObject find(Store store, JsonObject d) {
        JsonArray photos = new JsonArray();
        JsonElement urls = d.get("photoUrls");
        if (urls != null && urls.isJsonArray()) {
            for (JsonElement u : urls.getAsJsonArray()) {
                photos.add(Json.obj("url", Json.text(u)));
            }
        }
        JsonObject area = store.get("areas", Json.str(d, "areaId"));
        String cover = photos.size() > 0 ? Json.str(photos.get(0).getAsJsonObject(), "url") : null;
        return Json.obj(
                "id", d.get("id"),
                "title", Json.str(d, "title"),
                "name", Json.str(d, "title"),
                "alias", Json.str(d, "alias"),
                "era", Json.str(d, "era"),
                "address", Json.str(d, "address"),
                "description", Json.str(d, "description"),
                "latitude", number(Json.str(d, "latitude")),
                "longitude", number(Json.str(d, "longitude")),
                "type", Json.str(d, "type"),
                "status", Json.str(d, "status"),
                "actionDate", TopicRoutes.millis(Json.str(d, "actionDate")),
                "createDate", TopicRoutes.millis(Json.str(d, "createDate")),
                "photoCount", photos.size(),
                "photoList", photos,
                "cover", cover == null ? null : Json.obj("url", cover),
                "area", area == null ? null : Json.obj("id", area.get("id"), "name", Json.str(area, "name")),
                "relic", RelicRoutes.relic(store, store.get("relics", Json.str(d, "relicId"))),
                "user", AccountRoutes.brief(store.get("users", Json.str(d, "userId"))));
    }

    /** A feedback as FeedbackResponse / FeedbackDetailResponse.DataBean. */
    public static JsonObject feedback(Store store, JsonObject f) {
        JsonArray photos = new JsonArray();
        JsonElement urls = f.get("photoUrls");
        if (urls != null && urls.isJsonArray()) {
            for (JsonElement u : urls.getAsJsonArray()) {
                photos.add(Json.obj("url", Json.text(u)));
            }
        }
        JsonObject rp = store.get("relicPoints", Json.str(f, "relationId"));
        return Json.obj(
                "id", f.get("id"),
                "type", Json.str(f, "type"),
                "typeName", store.enumName("FeedbackType", Json.str(f, "type")),
                "description", Json.str(f, "description"),
                "status", Json.str(f, "status"),
                "createDate", TopicRoutes.millis(Json.str(f, "createDate")),
                "relicPoint", rp == null ? null : Json.obj("id", rp.get("id"), "name", Json.str(rp, "name")),
                "item", f.get("items"),
                "photoUrlList", photos);
    }

    private static Double number(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The id of the area whose centre lies nearest to the find, for a find sent without an area. */
    private static String nearestArea(Store store, JsonObject body) {
        double lat = number(Json.str(body, "latitude"));
        double lng = number(Json.str(body, "longitude"));
        String best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonObject a : store.list("areas")) {
            Double aLat = number(Json.str(a, "latitude"));
            Double aLng = number(Json.str(a, "longitude"));
            if (aLat != null && aLng != null) {
                double d = RelicRoutes.distance(lat, lng, aLat, aLng);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = Json.id(a);
                }
            }
        }
        return best;
    }

    /** The ids of the manager and maintainers of the area (they review what is sent there). */
    private static List<Object> staffOf(Store store, String areaId) {
        List<Object> out = new ArrayList<>();
        JsonObject area = store.get("areas", areaId);
        if (area == null) {
            return out;
        }
        if (area.get("managerUserId") != null && !area.get("managerUserId").isJsonNull()) {
            out.add(area.get("managerUserId"));
        }
        JsonElement ids = area.get("maintainerUserIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                out.add(id);
            }
        }
        return out;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>(records);
        out.sort(Comparator.comparingLong((JsonObject r) -> TopicRoutes.millis(Json.str(r, "createDate")))
                .thenComparingLong(r -> Json.lng(r, "id", 0)).reversed());
        return out;
    }

    // ------------------------------------------------------------------ discoveries

    /** Body FindRequest {title, alias, era, relicId, address, description, latitude, longitude, type, actionDate, areaId, fileInfoList}. */
    private Server.Reply addFind(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject body = req.json();
        String title = Json.str(body, "title");
        if (empty(title)) {
            return Server.fail("DISCOVERY_TITLE_REQUIRED", "请输入发现名称");
        }
        if (number(Json.str(body, "latitude")) == null || number(Json.str(body, "longitude")) == null) {
            return Server.fail("DISCOVERY_POSITION_REQUIRED", "请选择发现的位置");
        }
        String type = "historical".equals(Json.str(body, "type")) ? "historical" : "site";
        Long action = Paging.millis(Json.str(body, "actionDate"));
        JsonObject d = req.store.add("discoveries", Json.obj(
                "id", null,
                "userId", user.get("id"),
                "title", title.trim(),
                "alias", trim(Json.str(body, "alias")),
                "era", trim(Json.str(body, "era")),
                "relicId", empty(Json.str(body, "relicId")) ? null : Json.str(body, "relicId").trim(),
                "address", trim(Json.str(body, "address")),
                "description", trim(Json.str(body, "description")),
                "latitude", Json.str(body, "latitude"),
                "longitude", Json.str(body, "longitude"),
                "type", type,
                "actionDate", String.valueOf(action == null ? System.currentTimeMillis() : action),
                "areaId", empty(Json.str(body, "areaId")) ? nearestArea(req.store, body) : Json.str(body, "areaId").trim(),
                "photoUrls", Json.urls(body.get("fileInfoList")),
                "status", "unaudited",
                "createDate", Store.now()));
        for (Object staff : staffOf(req.store, Json.str(d, "areaId"))) {
            NotificationRoutes.notify(req.store, staff, "areaDiscovery", "领地发现",
                    Json.str(user, "nickname") + "提交了发现“" + title.trim() + "”，请及时审核。", "text", d.get("id"));
        }
        return Server.okMsg("添加发现成功", Json.obj("id", d.get("id")));
    }

    /** The owner changes title, names, address, description, position and photos. */
    private Server.Reply editFind(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject d = req.store.get("discoveries", req.var("discoveryId"));
        if (d == null) {
            return Server.fail(404, "DISCOVERY_NOT_FOUND", "该发现不存在");
        }
        if (!Json.same(d.get("userId"), user.get("id"))) {
            return Server.fail("DISCOVERY_NOT_MINE", "只能编辑自己的发现");
        }
        JsonObject body = req.json();
        String title = Json.str(body, "title");
        if (empty(title)) {
            return Server.fail("DISCOVERY_TITLE_REQUIRED", "请输入发现名称");
        }
        d.addProperty("title", title.trim());
        d.addProperty("alias", trim(Json.str(body, "alias")));
        d.addProperty("era", trim(Json.str(body, "era")));
        d.addProperty("address", trim(Json.str(body, "address")));
        d.addProperty("description", trim(Json.str(body, "description")));
        if (number(Json.str(body, "latitude")) != null && number(Json.str(body, "longitude")) != null) {
            d.addProperty("latitude", Json.str(body, "latitude"));
            d.addProperty("longitude", Json.str(body, "longitude"));
        }
        d.add("photoUrls", Json.urls(body.get("fileInfoList")));
        return Server.okMsg("编辑发现成功", null);
    }

    private Server.Reply deleteFind(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject d = req.store.get("discoveries", req.var("discoveryId"));
        if (d == null) {
            return Server.fail(404, "DISCOVERY_NOT_FOUND", "该发现不存在");
        }
        if (!Json.same(d.get("userId"), user.get("id"))) {
            return Server.fail("DISCOVERY_NOT_MINE", "只能删除自己的发现");
        }
        req.store.remove("discoveries", d.get("id"));
        return Server.okMsg("删除成功", null);
    }

    private Server.Reply findDetail(Server.Req req) {
        JsonObject d = req.store.get("discoveries", req.var("discoveryId"));
        if (d == null) {
            return Server.fail(404, "DISCOVERY_NOT_FOUND", "该发现不存在");
        }
        return Server.ok(find(req.store, d));
    }

    private Server.Reply myFinds(Server.Req req) {
        JsonObject user = req.requireUser();
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject d : newestFirst(req.store.where("discoveries", "userId", user.get("id")))) {
            items.add(find(req.store, d));
        }
        return Server.page(req.paging(), items);
    }

    // ------------------------------------------------------------------ feedback

    /** Body FeedbackRequest {type, relationId, description, item [{type, value}], photoUrlList [{url, ...}]}. */
    private Server.Reply addFeedback(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject body = req.json();
        String description = Json.str(body, "description");
        if (empty(description)) {
            return Server.fail("FEEDBACK_DESCRIPTION_REQUIRED", "请输入反馈内容");
        }
        String type = Json.str(body, "type");
        if (empty(type)) {
            return Server.fail("FEEDBACK_TYPE_REQUIRED", "请选择反馈类型");
        }
        JsonObject rp = req.store.get("relicPoints", Json.str(body, "relationId"));
        if (rp == null) {
            return Server.fail("RELIC_POINT_NOT_FOUND", "该文保点不存在");
        }
        JsonArray items = new JsonArray();
        JsonElement item = body.get("item");
        if (item != null && item.isJsonArray()) {
            for (JsonElement e : item.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    items.add(Json.obj("type", Json.str(e.getAsJsonObject(), "type"),
                            "value", Json.str(e.getAsJsonObject(), "value")));
                }
            }
        }
        JsonObject f = req.store.add("feedbacks", Json.obj(
                "id", null,
                "userId", user.get("id"),
                "type", type.trim(),
                "relationId", rp.get("id"),
                "description", description.trim(),
                "items", items,
                "photoUrls", Json.urls(body.get("photoUrlList")),
                "status", "unprocessed",
                "createDate", Store.now()));
        for (Object staff : staffOf(req.store, Json.str(rp, "areaId"))) {
            NotificationRoutes.notify(req.store, staff, "areaFeedback", "领地反馈",
                    Json.str(user, "nickname") + "反馈了文保点“" + Json.str(rp, "name") + "”：" + description.trim(),
                    "text", f.get("id"));
        }
        return Server.okMsg("反馈成功", Json.obj("id", f.get("id")));
    }

    private Server.Reply myFeedback(Server.Req req) {
        JsonObject user = req.requireUser();
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject f : newestFirst(req.store.where("feedbacks", "userId", user.get("id")))) {
            items.add(feedback(req.store, f));
        }
        return Server.page(req.paging(), items);
    }

    /** The sender's own feedback only. */
    private Server.Reply feedbackDetail(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject f = req.store.get("feedbacks", req.var("feedbackId"));
        if (f == null || !Json.same(f.get("userId"), user.get("id"))) {
            return Server.fail(404, "FEEDBACK_NOT_FOUND", "该反馈不存在");
        }
        return Server.ok(feedback(req.store, f));
    }
}
