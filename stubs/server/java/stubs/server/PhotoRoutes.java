// Part of the back-end stand-in for the app's REST server (stubs/server; see Server.java).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Relic point photos: the gallery (photos with inGallery true, newest first), one photo, a user's
 * photos, gallery categories, photo favourites, uploading / editing / deleting one's own photos.
 *
 * <p>Store: "relicPointPhotos" {id, relicPointId, userId, url, description, galleryCategoryId,
 * inGallery, actionDate, createDate}; "galleryCategories" {id, name}; "photoFavourites" {id,
 * userId, photoId, createDate}. A photo and its gallery entry share one id. The "ent.id" filter of
 * a list matches the relic points in the ent's area and the areas below it.
 */
public final class PhotoRoutes implements Server.Routes {

    @Override
    public void register(Server s) {
        s.route("GET", "/api/portal/v1/relicPointGallery/list", this::galleryList);
        s.route("GET", "/api/portal/v1/relicPointGallery/list/user/{userId}", this::userGallery);
        s.route("GET", "/api/portal/v1/relicPointGallery/{relicPointPhotoId}", this::galleryItem);
        s.route("GET", "/api/portal/v1/relicPointGalleryCategory/list", this::categories);
        s.authRoute("POST", "/api/portal/v1/photo/{photoId}/favorite", this::addFavourite);
        s.authRoute("DELETE", "/api/portal/v1/photo/{photoId}/favorite", this::deleteFavourite);
        s.authRoute("GET", "/api/portal/v1/photo/list/favourite", this::favouriteList);
        s.route("GET", "/api/portal/v1/photo/{photoId}", this::photoDetail);
        s.authRoute("POST", "/api/portal/v1/relicPointPhoto", this::addPhoto);
        s.authRoute("PUT", "/api/portal/v1/relicPointPhoto/{relicPointPhotoId}", this::editPhoto);
        s.authRoute("DELETE", "/api/portal/v1/relicPointPhoto/{relicPointPhotoId}", this::deletePhoto);
        s.authRoute("GET", "/api/portal/v1/relicPointPhoto/list/mine", this::myPhotos);
    }

    // ------------------------------------------------------------------ gallery

    private Server.Reply galleryList(Server.Req req) {
        Paging paging = req.paging();
        String entId = paging.take("ent.id");
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject p : newestFirst(req.store.list("relicPointPhotos"))) {
            if (Json.bool(p, "inGallery") && inEnt(req.store, entId, p)) {
                items.add(galleryView(req.store, p, req.user()));
            }
        }
        return Server.page(paging, items);
    }

    private Server.Reply userGallery(Server.Req req) {
        Paging paging = req.paging();
        String entId = paging.take("ent.id");
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject p : newestFirst(req.store.where("relicPointPhotos", "userId", req.var("userId")))) {
            if (Json.bool(p, "inGallery") && inEnt(req.store, entId, p)) {
                items.add(galleryView(req.store, p, req.user()));
            }
        }
        return Server.page(paging, items);
    }

    private Server.Reply galleryItem(Server.Req req) {
        JsonObject p = req.store.get("relicPointPhotos", req.var("relicPointPhotoId"));
        if (p == null) {
            return Server.fail(404, "PHOTO_NOT_FOUND", "图片不存在");
        }
        return Server.ok(galleryView(req.store, p, req.user()));
    }

    private Server.Reply categories(Server.Req req) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject c : req.store.list("galleryCategories")) {
            items.add(Json.obj("id", c.get("id"), "name", c.get("name")));
        }
        return Server.page(req.paging(), items);
    }

    // ------------------------------------------------------------------ favourites

    private Server.Reply addFavourite(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject p = req.store.get("relicPointPhotos", req.var("photoId"));
        if (p == null) {
            return Server.fail(404, "PHOTO_NOT_FOUND", "图片不存在");
        }
        if (favourite(req.store, user, p) != null) {
            return Server.fail("PHOTO_FAVOURITE_EXISTS", "已经收藏过该图片");
        }
        req.store.add("photoFavourites", Json.obj("id", null, "userId", user.get("id"), "photoId", p.get("id"),
                "createDate", Store.now()));
        return Server.okMsg("收藏成功", null);
    }

    private Server.Reply deleteFavourite(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject p = req.store.get("relicPointPhotos", req.var("photoId"));
        JsonObject fav = p == null ? null : favourite(req.store, user, p);
        if (fav == null) {
            return Server.fail("PHOTO_FAVOURITE_NOT_FOUND", "没有收藏过该图片");
        }
        req.store.remove("photoFavourites", fav.get("id"));
        return Server.okMsg("取消收藏成功", null);
    }

    /** The photos the user favourited, latest favourite first (MyCollectPhotoResponse2). */
    private Server.Reply favouriteList(Server.Req req) {
        JsonObject user = req.requireUser();
        List<JsonObject> favs = new ArrayList<>(req.store.where("photoFavourites", "userId", user.get("id")));
        favs.sort(Comparator.comparingLong((JsonObject f) -> millis(f, "createDate"))
                .thenComparingLong(f -> Json.lng(f, "id", 0)).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject f : favs) {
            JsonObject p = req.store.get("relicPointPhotos", f.get("photoId"));
            if (p != null) {
                JsonObject item = photoView(req.store, p, user);
                item.add("relation", Json.obj("id", p.get("id"),
                        "relicPoint", relicPointBrief(req.store, req.store.get("relicPoints", p.get("relicPointId")))));
                items.add(item);
            }
        }
        return Server.page(req.paging(), items);
    }

    private Server.Reply photoDetail(Server.Req req) {
        JsonObject p = req.store.get("relicPointPhotos", req.var("photoId"));
        if (p == null) {
            return Server.fail(404, "PHOTO_NOT_FOUND", "图片不存在");
        }
        return Server.ok(photoView(req.store, p, req.user()));
    }

    // ------------------------------------------------------------------ one's own photos

    /** Body {relicPointId, description, url}: the photo goes into the relic point's gallery. */
    private Server.Reply addPhoto(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject body = req.json();
        String relicPointId = Json.str(body, "relicPointId");
        if (relicPointId == null || relicPointId.trim().isEmpty()) {
            return Server.fail("RELIC_POINT_REQUIRED", "请选择文保点");
        }
        JsonObject rp = req.store.get("relicPoints", relicPointId.trim());
        if (rp == null) {
            return Server.fail("RELIC_POINT_NOT_FOUND", "文保点不存在");
        }
        String url = Json.str(body, "url");
        if (url == null || url.trim().isEmpty()) {
            return Server.fail("PHOTO_REQUIRED", "请选择图片");
        }
        String description = Json.str(body, "description");
        JsonObject p = req.store.add("relicPointPhotos", Json.obj(
                "id", null,
                "relicPointId", rp.get("id"),
                "userId", user.get("id"),
                "url", url.trim(),
                "description", description == null ? "" : description.trim(),
                "galleryCategoryId", null,
                "inGallery", true,
                "actionDate", Store.now(),
                "createDate", Store.now()));
        return Server.okMsg("上传成功", Json.obj("id", p.get("id")));
    }

    private Server.Reply editPhoto(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject p = req.store.get("relicPointPhotos", req.var("relicPointPhotoId"));
        if (p == null) {
            return Server.fail(404, "PHOTO_NOT_FOUND", "图片不存在");
        }
        if (!Json.same(p.get("userId"), user.get("id"))) {
            return Server.fail("PHOTO_NOT_MINE", "只能修改自己上传的图片");
        }
        String description = Json.str(req.json(), "description");
        p.addProperty("description", description == null ? "" : description.trim());
        return Server.okMsg("修改成功", null);
    }

    private Server.Reply deletePhoto(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject p = req.store.get("relicPointPhotos", req.var("relicPointPhotoId"));
        if (p == null) {
            return Server.fail(404, "PHOTO_NOT_FOUND", "图片不存在");
        }
        if (!Json.same(p.get("userId"), user.get("id"))) {
            return Server.fail("PHOTO_NOT_MINE", "只能删除自己上传的图片");
        }
        req.store.remove("relicPointPhotos", p.get("id"));
        req.store.list("photoFavourites").removeIf(f -> Json.same(f.get("photoId"), p.get("id")));
        return Server.okMsg("删除成功", null);
    }

    /** Every photo the user uploaded, in the gallery or not (MyCollectPhotoResponse). */
    private Server.Reply myPhotos(Server.Req req) {
        JsonObject user = req.requireUser();
        Paging paging = req.paging();
        String entId = paging.take("ent.id");
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject p : newestFirst(req.store.where("relicPointPhotos", "userId", user.get("id")))) {
            if (inEnt(req.store, entId, p)) {
                items.add(galleryView(req.store, p, user));
            }
        }
        return Server.page(paging, items);
    }

    // ------------------------------------------------------------------ views

    /** A gallery entry: {id, photo{...}, relicPoint{...}, relicPointGalleryCategory, ent{id}, inGallery}. */
    static JsonObject galleryView(Store store, JsonObject p, JsonObject viewer) {
        JsonObject rp = store.get("relicPoints", p.get("relicPointId"));
        JsonObject cat = store.get("galleryCategories", p.get("galleryCategoryId"));
        return Json.obj(
                "id", p.get("id"),
                "photo", photoView(store, p, viewer),
                "relicPoint", relicPointBrief(store, rp),
                "relicPointGalleryCategory", cat == null ? null : Json.obj("id", cat.get("id"), "name", cat.get("name")),
                "ent", Json.obj("id", rp == null ? null : rp.get("entId")),
                "inGallery", Json.bool(p, "inGallery"));
    }

    /** The photo itself: {id, url, description, createDate, actionDate, favouriteCount, isFavourite, user}. */
    static JsonObject photoView(Store store, JsonObject p, JsonObject viewer) {
        JsonObject u = store.get("users", p.get("userId"));
        return Json.obj(
                "id", p.get("id"),
                "url", p.get("url"),
                "description", p.get("description"),
                "createDate", millis(p, "createDate"),
                "actionDate", millis(p, "actionDate"),
                "favouriteCount", store.where("photoFavourites", "photoId", p.get("id")).size(),
                "isFavourite", viewer != null && favourite(store, viewer, p) != null,
                "user", u == null ? null : AccountRoutes.brief(u));
    }

    /**
     * A relic point as the photo and footprint lists show it: {id, name, complexName, address,
     * latitude, longitude, area{id, name}, relic{id, name, relicCategory, relicRank}, ent{id}}.
     */
    static JsonObject relicPointBrief(Store store, JsonObject rp) {
        if (rp == null) {
            return null;
        }
        JsonObject area = store.get("areas", rp.get("areaId"));
        JsonObject relic = store.get("relics", rp.get("relicId"));
        JsonElement relicJson = JsonNull.INSTANCE;
        if (relic != null) {
            JsonObject cat = store.get("relicCategories", relic.get("relicCategoryId"));
            JsonObject rank = store.get("relicRanks", relic.get("relicRankId"));
            relicJson = Json.obj(
                    "id", relic.get("id"),
                    "name", relic.get("name"),
                    "relicCategory", cat == null ? null : Json.obj("id", cat.get("id"), "name", cat.get("name")),
                    "relicRank", rank == null ? null : Json.obj("id", rank.get("id"), "name", rank.get("name")));
        }
        return Json.obj(
                "id", rp.get("id"),
                "name", rp.get("name"),
                "complexName", rp.has("complexName") ? rp.get("complexName") : rp.get("name"),
                "address", rp.get("address"),
                "latitude", rp.get("latitude"),
                "longitude", rp.get("longitude"),
                "area", area == null ? null : Json.obj("id", area.get("id"), "name", area.get("name")),
                "relic", relicJson,
                "ent", Json.obj("id", rp.get("entId")));
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject favourite(Store store, JsonObject user, JsonObject photo) {
        for (JsonObject f : store.where("photoFavourites", "userId", user.get("id"))) {
            if (Json.same(f.get("photoId"), photo.get("id"))) {
                return f;
            }
        }
        return null;
    }

    /** True when no ent is asked for, or the record's relic point lies in the ent's area or below. */
    static boolean inEnt(Store store, String entId, JsonObject record) {
        if (entId == null || entId.trim().isEmpty()) {
            return true;
        }
        JsonObject rp = store.get("relicPoints", record.get("relicPointId"));
        return rp != null && entAreaIds(store, entId.trim()).contains(Json.str(rp, "areaId"));
    }

    /** The ent's area id and the ids of every area below it. */
    static Set<String> entAreaIds(Store store, String entId) {
        Set<String> ids = new HashSet<>();
        JsonObject ent = store.get("ents", entId);
        if (ent == null || Json.str(ent, "areaId") == null) {
            return ids;
        }
        ids.add(Json.str(ent, "areaId"));
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject a : store.list("areas")) {
                String parent = Json.str(a, "parentId");
                if (parent != null && ids.contains(parent) && ids.add(Json.id(a))) {
                    grew = true;
                }
            }
        }
        return ids;
    }

    static List<JsonObject> newestFirst(List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>(records);
        out.sort(Comparator.comparingLong((JsonObject r) -> millis(r, "createDate"))
                .thenComparingLong(r -> Json.lng(r, "id", 0)).reversed());
        return out;
    }

    /** A date field ("yyyy-MM-dd HH:mm:ss" or epoch millis) as epoch millis, 0 when absent. */
    static long millis(JsonObject o, String field) {
        Long m = Paging.millis(Json.str(o, field));
        return m == null ? 0 : m;
    }

    /** Epoch millis as the store keeps dates: "yyyy-MM-dd HH:mm:ss". */
    static String dateText(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }
}
