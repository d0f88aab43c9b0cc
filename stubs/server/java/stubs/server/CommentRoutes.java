// Part of the back-end stand-in for the app's REST server (stubs/server; see Server.java).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Relic point comments: the list (by relic point or by user, through the pageInfo filters
 * "relicPoint.id" / "user.id"), one comment, and add / edit / delete (edit and delete only of
 * one's own comments).
 *
 * <p>Collection "comments": {id, relicPointId, userId, content, parentId, visible, createDate}.
 */
public final class CommentRoutes implements Server.Routes {

    @Override
    public void register(Server s) {
        s.route("GET", "/api/portal/v1/relicPointComment/list", this::list);
        s.route("GET", "/api/portal/v1/relicPointComment/{relicPointCommentId}", this::one);
        s.authRoute("POST", "/api/portal/v1/relicPointComment", this::add);
        s.authRoute("PUT", "/api/businessManager/v1/relicPointComment/{relicPointCommentId}", this::edit);
        s.authRoute("DELETE", "/api/businessManager/v1/relicPointComment/{relicPointCommentId}", this::delete);
    }

    /**
     * A comment as RelicPointDetailCommentResponse / RelicCommentResponse / CommentDetailResponse
     * read it: id, content, createDate (millis), user {id, nickname, logo}, parent {id, content},
     * relicPoint (see {@link RelicRoutes#point}), area {id, name}.
     */
    static JsonObject view(Store store, JsonObject c, JsonObject viewer) {
        JsonObject rp = store.get("relicPoints", Json.str(c, "relicPointId"));
        JsonObject point = rp == null ? null : RelicRoutes.point(store, rp, viewer);
        JsonObject parent = store.get("comments", Json.str(c, "parentId"));
        return Json.obj(
                "id", c.get("id"),
                "content", Json.str(c, "content"),
                "createDate", RelicRoutes.millis(Json.str(c, "createDate")),
                "user", AccountRoutes.brief(store.get("users", Json.str(c, "userId"))),
                "parent", parent == null ? null : Json.obj("id", parent.get("id"), "content", Json.str(parent, "content")),
                "relicPoint", point,
                "area", point == null ? null : point.get("area"));
    }

    private Server.Reply list(Server.Req req) {
        List<JsonObject> comments = new ArrayList<>(req.store.list("comments"));
        comments.sort(Comparator.comparingLong((JsonObject c) -> RelicRoutes.millis(Json.str(c, "createDate"))).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject c : comments) {
            items.add(view(req.store, c, req.user()));
        }
        return Server.page(req.paging(), items);
    }

    private Server.Reply one(Server.Req req) {
        JsonObject c = req.store.get("comments", req.var("relicPointCommentId"));
        if (c == null) {
            return Server.fail(404, "COMMENT_NOT_FOUND", "该评论不存在");
        }
        return Server.ok(view(req.store, c, req.user()));
    }

    private Server.Reply add(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject body = req.json();
        String content = Json.str(body, "content");
        if (content == null || content.trim().isEmpty()) {
            return Server.fail("COMMENT_CONTENT_EMPTY", "请输入评论内容");
        }
        JsonObject rp = req.store.get("relicPoints", Json.str(body, "relicPointId"));
        if (rp == null) {
            return Server.fail("RELIC_POINT_NOT_FOUND", "请选择文保点");
        }
        String parentId = Json.str(body, "parent");
        if (parentId != null && req.store.get("comments", parentId) == null) {
            return Server.fail("COMMENT_NOT_FOUND", "回复的评论不存在");
        }
        JsonObject c = req.store.add("comments", Json.obj(
                "id", null,
                "relicPointId", rp.get("id"),
                "userId", user.get("id"),
                "content", content.trim(),
                "parentId", parentId,
                "visible", !body.has("visible") || Json.bool(body, "visible"),
                "createDate", Store.now()));
        return Server.okMsg("评论成功", Json.obj("id", c.get("id")));
    }

    /** The comment of the path when it is the user's own; else the failure to answer. */
    private static Object own(Server.Req req, JsonObject user, String verb) {
        JsonObject c = req.store.get("comments", req.var("relicPointCommentId"));
        if (c == null) {
            return Server.fail("COMMENT_NOT_FOUND", "该评论不存在");
        }
        if (!Json.same(c.get("userId"), user.get("id"))) {
            return Server.fail("COMMENT_NOT_OWNER", "只能" + verb + "自己的评论");
        }
        return c;
    }

    private Server.Reply edit(Server.Req req) {
        JsonObject user = req.requireUser();
        Object found = own(req, user, "修改");
        if (found instanceof Server.Reply) {
            return (Server.Reply) found;
        }
        String content = Json.str(req.json(), "content");
        if (content == null || content.trim().isEmpty()) {
            return Server.fail("COMMENT_CONTENT_EMPTY", "请输入评论内容");
        }
        ((JsonObject) found).addProperty("content", content.trim());
        return Server.okMsg("修改成功", null);
    }

    private Server.Reply delete(Server.Req req) {
        JsonObject user = req.requireUser();
        Object found = own(req, user, "删除");
        if (found instanceof Server.Reply) {
            return (Server.Reply) found;
        }
        req.store.remove("comments", ((JsonObject) found).get("id"));
        return Server.okMsg("删除成功", null);
    }
}
