// Part of the back-end stand-in for the app's REST server (stubs/server; see Server.java).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's notifications: per category a summary of each type (unread count, latest one), the
 * list of one type, one notification (reading it marks it read), marking read and deleting (one,
 * one type, all), the unread count.
 *
 * <p>Store "notifications": one record per user and notification {id, userId, type, title,
 * content, contentType ("text" | "richText" | "link"), relationId, status ("unread" | "read"),
 * createDate}. Routes that create one call {@link #notify}. Categories (the three tabs):
 * noticeMessage, interactRemind, manageRemind, see {@link #CATEGORY}.
 */
public final class NotificationRoutes implements Server.Routes {

    /** Notification type -> category. */
    static final Map<String, String> CATEGORY = new LinkedHashMap<>();

    static {
        for (String t : new String[]{"systemNotice", "platformNotice", "versionUpdate", "orderDeliver"}) {
            CATEGORY.put(t, "noticeMessage");
        }
        for (String t : new String[]{"userAdmire", "photoSelectedAsRelicPointGallery", "photoSelectedAsRelicPointCover",
                "discoveryProcess", "feedbackProcess", "relicPointCommentReply"}) {
            CATEGORY.put(t, "interactRemind");
        }
        for (String t : new String[]{"areaDiscovery", "areaFeedback", "areaBacklogStatistics", "areaSummaryStatistics"}) {
            CATEGORY.put(t, "manageRemind");
        }
    }

    @Override
    public void register(Server s) {
        s.authRoute("GET", "/api/portal/v1/notification/category/{notificationCategory}/summary", this::summary);
        s.authRoute("GET", "/api/portal/v1/notification/list", this::list);
        s.authRoute("GET", "/api/portal/v1/notification/unreadCount", this::unreadCount);
        s.authRoute("GET", "/api/portal/v1/notification/{notificationId}", this::detail);
        s.authRoute("PUT", "/api/portal/v1/notification/all", req -> read(req, null));
        s.authRoute("PUT", "/api/portal/v1/notification/type/{type}/all", req -> read(req, req.var("type")));
        s.authRoute("DELETE", "/api/portal/v1/notification/all", req -> delete(req, null));
        s.authRoute("DELETE", "/api/portal/v1/notification/type/{type}/all", req -> delete(req, req.var("type")));
        s.authRoute("DELETE", "/api/portal/v1/notification/{notificationId}", this::deleteOne);
    }

    /** Sends a user a notification (unread); returns the record. relationId: what its detail button opens. */
    public static JsonObject notify(Store store, Object userId, String type, String title, String content,
                                    String contentType, Object relationId) {
        return store.add("notifications", Json.obj(
                "userId", userId,
                "type", type,
                "title", title,
                "content", content,
                "contentType", contentType,
                "relationId", relationId,
                "status", "unread",
                "createDate", Store.now()));
    }

    /** The user's notifications, newest first. */
    private static List<JsonObject> mine(Server.Req req) {
        List<JsonObject> out = new ArrayList<>(req.store.where("notifications", "userId", req.requireUser().get("id")));
        out.sort(Comparator.comparingLong((JsonObject n) -> PhotoRoutes.millis(n, "createDate"))
                .thenComparingLong(n -> Json.lng(n, "id", 0)).reversed());
        return out;
    }

    private static boolean unread(JsonObject n) {
        return "unread".equals(Json.str(n, "status"));
    }

    /** {title, content, contentType, type, relationId, createDate} */
    private static JsonObject body(JsonObject n) {
        return Json.obj(
                "title", Json.str(n, "title"),
                "content", Json.str(n, "content"),
                "contentType", Json.str(n, "contentType"),
                "type", Json.str(n, "type"),
                "relationId", Json.str(n, "relationId"),
                "createDate", PhotoRoutes.millis(n, "createDate"));
    }

    /** NotificationListResponse.DataBean / NotificationDetailResponse.DataBean. */
    private static JsonObject view(JsonObject n) {
        return Json.obj("id", n.get("id"), "status", Json.str(n, "status"),
                "createDate", PhotoRoutes.millis(n, "createDate"), "notification", body(n));
    }

    /** NotificationListTypeResponse: one row per type of the category that has notifications, latest first. */
    private Server.Reply summary(Server.Req req) {
        String category = req.var("notificationCategory");
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject n : mine(req)) {
            String type = Json.str(n, "type");
            if (!category.equals(CATEGORY.get(type))) {
                continue;
            }
            JsonObject row = rows.get(type);
            if (row == null) {
                row = Json.obj("type", type, "unreadCount", 0, "lastNotification", Json.obj(
                        "title", Json.str(n, "title"), "createDate", PhotoRoutes.millis(n, "createDate")));
                rows.put(type, row);
            }
            if (unread(n)) {
                row.addProperty("unreadCount", row.get("unreadCount").getAsInt() + 1);
            }
        }
        return Server.ok(new ArrayList<>(rows.values()));
    }

    /** NotificationListResponse: paged; the app filters by "notification.type". */
    private Server.Reply list(Server.Req req) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject n : mine(req)) {
            items.add(view(n));
        }
        return Server.page(req.paging(), items);
    }

    private Server.Reply unreadCount(Server.Req req) {
        int count = 0;
        for (JsonObject n : mine(req)) {
            if (unread(n)) {
                count++;
            }
        }
        return Server.ok(count);
    }

    private static JsonObject own(Server.Req req) {
        JsonObject n = req.store.get("notifications", req.var("notificationId"));
        return n != null && Json.same(n.get("userId"), req.requireUser().get("id")) ? n : null;
    }

    /** One notification; reading it marks it read. */
    private Server.Reply detail(Server.Req req) {
        JsonObject n = own(req);
        if (n == null) {
            return Server.fail(404, "NOTIFICATION_NOT_FOUND", "该通知不存在");
        }
        n.addProperty("status", "read");
        return Server.ok(view(n));
    }

    private Server.Reply read(Server.Req req, String type) {
        for (JsonObject n : mine(req)) {
            if (type == null || type.equals(Json.str(n, "type"))) {
                n.addProperty("status", "read");
            }
        }
        return Server.okMsg("已全部标记为已读", null);
    }

    private Server.Reply delete(Server.Req req, String type) {
        Object userId = req.requireUser().get("id");
        for (Iterator<JsonObject> it = req.store.list("notifications").iterator(); it.hasNext(); ) {
            JsonObject n = it.next();
            if (Json.same(n.get("userId"), userId) && (type == null || type.equals(Json.str(n, "type")))) {
                it.remove();
            }
        }
        return Server.okMsg("删除成功", null);
    }

    private Server.Reply deleteOne(Server.Req req) {
        JsonObject n = own(req);
        if (n == null) {
            return Server.fail(404, "NOTIFICATION_NOT_FOUND", "该通知不存在");
        }
        req.store.remove("notifications", n.get("id"));
        return Server.okMsg("删除成功", null);
    }
}
