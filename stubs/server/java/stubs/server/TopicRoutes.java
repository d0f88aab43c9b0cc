// Part of the back-end stand-in for the app's REST server (stubs/server; see Server.java).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Topics (专题) and admiration (赞赏): the three topic lists, one topic, its relic points, giving
 * points to a topic or relic point, and the user's admirations given and received. (The admirers
 * of one topic or relic point, /api/portal/v1/relation/{id}/admire/list, are served by
 * RelicRoutes from the same "admires" collection.)
 *
 * <p>Store "relicPointTopics": {id, name, description, content, coverUrl, viewPermission ("open" |
 * "login" | "vip" | "maintainer"), relicPointIds [id], entId, createUserId, createDate}. Answered as
 * TopicHotResponse / TopicDetailResponse.DataBean: {id, name, cover, description, content,
 * viewPermission, admireCount, relicCount, relicPointCount, createUser {id, nickname, logo}, areas
 * [{id, name}], relicPointTopicItemList [{relicPoint {id, ent {id}}}], createDate (epoch millis)}.
 *
 * <p>Store "admires": {id, userId (giver), admireType ("relicPointTopic" | "relicPoint"),
 * relationId, receiveUserId (the topic's or relic point's creator), giftType, amount, message,
 * createDate}. Giving moves the points from the giver's "point" to the receiver's, who gets a
 * "userAdmire" notification.
 */
public final class TopicRoutes implements Server.Routes {

    @Override
    public void register(Server s) {
        s.route("GET", "/api/portal/v1/relicPointTopic/list/recommend", req -> list(req, "recommend"));
        s.route("GET", "/api/portal/v1/relicPointTopic/list/latest", req -> list(req, "latest"));
        s.route("GET", "/api/portal/v1/relicPointTopic/list/hottest", req -> list(req, "hottest"));
        s.route("GET", "/api/portal/v1/relicPointTopic/{topicId}", this::detail);
        s.route("GET", "/api/portal/v1/relicPointTopic/{topicId}/relicPoint/list", this::relicPoints);
        s.authRoute("POST", "/api/portal/v1/admire", this::admire);
        s.authRoute("GET", "/api/portal/v1/admire/list/send/mine", this::sent);
        s.authRoute("GET", "/api/portal/v1/admire/list/receive/mine", this::received);
    }

    // ------------------------------------------------------------------ views other routes may reuse

    /** A topic as the app's topic beans read it (see the class comment). */
    public static JsonObject topic(Store store, JsonObject t) {
        Set<String> relicIds = new LinkedHashSet<>();
        Map<String, JsonObject> areas = new LinkedHashMap<>();
        JsonArray items = new JsonArray();
        int points = 0;
        for (JsonObject rp : points(store, t)) {
            points++;
            if (Json.str(rp, "relicId") != null) {
                relicIds.add(Json.str(rp, "relicId"));
            }
            JsonObject area = store.get("areas", Json.str(rp, "areaId"));
            if (area != null && !areas.containsKey(Json.id(area))) {
                areas.put(Json.id(area), Json.obj("id", area.get("id"), "name", Json.str(area, "name")));
            }
            items.add(Json.obj("relicPoint", Json.obj("id", rp.get("id"), "ent", Json.obj("id", rp.get("entId")))));
        }
        return Json.obj(
                "id", t.get("id"),
                "name", Json.str(t, "name"),
                "cover", Json.str(t, "coverUrl"),
                "description", Json.str(t, "description"),
                "content", Json.str(t, "content"),
                "viewPermission", Json.str(t, "viewPermission"),
                "admireCount", admiresOf(store, "relicPointTopic", Json.id(t)).size(),
                "relicCount", relicIds.size(),
                "relicPointCount", points,
                "createUser", AccountRoutes.brief(store.get("users", Json.str(t, "createUserId"))),
                "areas", new ArrayList<>(areas.values()),
                "relicPointTopicItemList", items,
                "createDate", millis(Json.str(t, "createDate")));
    }

    /** The topic's relic points in the topic's order (unknown ids left out). */
    static List<JsonObject> points(Store store, JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement ids = t.get("relicPointIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject rp = store.get("relicPoints", Json.text(id));
                if (rp != null) {
                    out.add(rp);
                }
            }
        }
        return out;
    }

    static List<JsonObject> admiresOf(Store store, String type, String relationId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.where("admires", "relationId", relationId)) {
            if (type.equals(Json.str(a, "admireType"))) {
                out.add(a);
            }
        }
        return out;
    }

    static long millis(String date) {
        Long m = Paging.millis(date);
        return m == null ? 0 : m;
    }

    // ------------------------------------------------------------------ topics

    /**
     * recommend: the topics in their stored order; latest: newest first; hottest: most admirations
     * first. The app's filter "[relicPointTopicItemList].relicPoint.ent.id" keeps the topics with a
     * relic point in the ent's area or below.
     */
    private Server.Reply list(Server.Req req, String order) {
        String entId = req.paging().take("[relicPointTopicItemList].relicPoint.ent.id");
        List<JsonObject> topics = new ArrayList<>(req.store.list("relicPointTopics"));
        if ("latest".equals(order)) {
            topics.sort(Comparator.comparingLong((JsonObject t) -> millis(Json.str(t, "createDate"))).reversed());
        } else if ("hottest".equals(order)) {
            topics.sort(Comparator.comparingInt((JsonObject t) -> admiresOf(req.store, "relicPointTopic", Json.id(t)).size())
                    .reversed());
        }
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject t : topics) {
            if (inEnt(req.store, entId, t)) {
                items.add(topic(req.store, t));
            }
        }
        return Server.page(req.paging(), items);
    }

    private static boolean inEnt(Store store, String entId, JsonObject t) {
        if (entId == null || entId.trim().isEmpty()) {
            return true;
        }
        Set<String> areaIds = PhotoRoutes.entAreaIds(store, entId.trim());
        for (JsonObject rp : points(store, t)) {
            if (areaIds.contains(Json.str(rp, "areaId"))) {
                return true;
            }
        }
        return false;
    }

    /** One topic; gated topics answer the permission codes UIRelicTopicDetail handles. */
    private Server.Reply detail(Server.Req req) {
        JsonObject t = req.store.get("relicPointTopics", req.var("topicId"));
        if (t == null) {
            return Server.fail(404, "RELIC_POINT_TOPIC_NOT_FOUND", "该专题不存在");
        }
        JsonObject user = req.user();
        String permission = Json.str(t, "viewPermission");
        if (!"open".equals(permission) && permission != null) {
            if (user == null) {
                return Server.fail("RELIC_POINT_TOPIC_PERMISSION_NEED_LOGIN", "请登录后查看该专题");
            }
            if ("vip".equals(permission) && !AccountRoutes.isVip(user)) {
                return Server.fail("RELIC_POINT_TOPIC_PERMISSION_NEED_VIP", "该专题仅会员可见");
            }
            if ("maintainer".equals(permission) && !isMaintainer(req.store, user)) {
                return Server.fail("RELIC_POINT_TOPIC_PERMISSION_NEED_MAINTAINER", "该专题仅维护人员可见");
            }
        }
        return Server.ok(topic(req.store, t));
    }

    private static boolean isMaintainer(Store store, JsonObject user) {
        for (JsonObject a : store.list("areas")) {
            if (Json.same(a.get("managerUserId"), user.get("id"))) {
                return true;
            }
            JsonElement ids = a.get("maintainerUserIds");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    if (Json.same(id, user.get("id"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private Server.Reply relicPoints(Server.Req req) {
        JsonObject t = req.store.get("relicPointTopics", req.var("topicId"));
        if (t == null) {
            return Server.fail(404, "RELIC_POINT_TOPIC_NOT_FOUND", "该专题不存在");
        }
        JsonObject user = req.user();
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject rp : points(req.store, t)) {
            items.add(RelicRoutes.point(req.store, rp, user));
        }
        return Server.page(req.paging(), items);
    }

    // ------------------------------------------------------------------ admiration

    /** Body AddAdmireRequest {admireType, giftType, amount, message, relationId}. */
    private Server.Reply admire(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject body = req.json();
        long amount = Json.lng(body, "amount", 0);
        if (amount <= 0) {
            return Server.fail("ADMIRE_AMOUNT_REQUIRED", "请选择赞赏积分");
        }
        String message = Json.str(body, "message");
        if (message == null || message.trim().isEmpty()) {
            return Server.fail("ADMIRE_MESSAGE_REQUIRED", "请输入祝福");
        }
        String type = "relicPoint".equals(Json.str(body, "admireType")) ? "relicPoint" : "relicPointTopic";
        JsonObject relation = req.store.get("relicPoint".equals(type) ? "relicPoints" : "relicPointTopics",
                Json.str(body, "relationId"));
        if (relation == null) {
            return Server.fail("ADMIRE_RELATION_NOT_FOUND", "赞赏的对象不存在");
        }
        long points = Json.lng(user, "point", 0);
        if (points < amount) {
            return Server.fail("POINT_NOT_ENOUGH", "积分不足，您当前有" + points + "积分");
        }
        JsonObject receiver = req.store.get("users", Json.str(relation, "createUserId"));
        user.addProperty("point", points - amount);
        if (receiver != null) {
            receiver.addProperty("point", Json.lng(receiver, "point", 0) + amount);
        }
        req.store.add("admires", Json.obj(
                "id", null,
                "userId", user.get("id"),
                "admireType", type,
                "relationId", relation.get("id"),
                "receiveUserId", receiver == null ? null : receiver.get("id"),
                "giftType", Json.str(body, "giftType"),
                "amount", amount,
                "message", message.trim(),
                "createDate", Store.now()));
        if (receiver != null) {
            NotificationRoutes.notify(req.store, receiver.get("id"), "userAdmire", "收到赞赏",
                    Json.str(user, "nickname") + "通过" + ("relicPoint".equals(type) ? "文保点" : "专题") + "“"
                            + Json.str(relation, "name") + "”赞赏了您" + amount + "积分：" + message.trim(),
                    "text", relation.get("id"));
        }
        return Server.okMsg("赞赏成功", null);
    }

    /** {id, name, cover}: a relic point's cover as {url}, a topic's as its URL (as the adapter reads them). */
    private static JsonObject relation(Store store, JsonObject a) {
        boolean point = "relicPoint".equals(Json.str(a, "admireType"));
        JsonObject r = store.get(point ? "relicPoints" : "relicPointTopics", Json.str(a, "relationId"));
        if (r == null) {
            return Json.obj("id", a.get("relationId"), "name", null, "cover", null);
        }
        String cover = Json.str(r, "coverUrl");
        return Json.obj("id", r.get("id"), "name", Json.str(r, "name"),
                "cover", point ? (cover == null ? null : Json.obj("url", cover)) : cover);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> admires) {
        List<JsonObject> out = new ArrayList<>(admires);
        out.sort(Comparator.comparingLong((JsonObject a) -> millis(Json.str(a, "createDate")))
                .thenComparingLong(a -> Json.lng(a, "id", 0)).reversed());
        return out;
    }

    /** AdmireMy1Response.DataBean: {id, type, amount, message, createDate, createUser, relation}. */
    private Server.Reply sent(Server.Req req) {
        JsonObject user = req.requireUser();
        req.paging().take("ent.id");
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject a : newestFirst(req.store.where("admires", "userId", user.get("id")))) {
            items.add(Json.obj(
                    "id", a.get("id"),
                    "type", Json.str(a, "admireType"),
                    "amount", Json.lng(a, "amount", 0),
                    "message", Json.str(a, "message"),
                    "createDate", millis(Json.str(a, "createDate")),
                    "createUser", AccountRoutes.brief(user),
                    "relation", relation(req.store, a)));
        }
        return Server.page(req.paging(), items);
    }

    /** AdmireMyResponse.DataBean: {id, amount, admire {type, messageX, createDate, createUser, relation}}. */
    private Server.Reply received(Server.Req req) {
        JsonObject user = req.requireUser();
        req.paging().take("ent.id");
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject a : newestFirst(req.store.where("admires", "receiveUserId", user.get("id")))) {
            items.add(Json.obj(
                    "id", a.get("id"),
                    "amount", Json.lng(a, "amount", 0),
                    "admire", Json.obj(
                            "id", a.get("id"),
                            "type", Json.str(a, "admireType"),
                            "messageX", Json.str(a, "message"),
                            "createDate", millis(Json.str(a, "createDate")),
                            "createUser", AccountRoutes.brief(req.store.get("users", Json.str(a, "userId"))),
                            "relation", relation(req.store, a))));
        }
        return Server.page(req.paging(), items);
    }
}
