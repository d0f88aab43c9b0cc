// Part of the back-end stand-in for the app's REST server (stubs/server; see Server.java).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Relic point endpoints: the detail with its view gates, lists (all, nearby / by keyword, related),
 * the relic (unit) lists of the relic picker, a relic's texts, the admirers of a relic point, and
 * the favourites ("want" / "already") of the logged-in user.
 *
 * <p>Collections read: relicPoints, relics, relicCategories, relicRanks, areas, ents, users,
 * relicPointPhotos, footprints, comments, articles (category "relic", with relicId), admires.
 * Written: relicPointFavourites {id, userId, relicPointId, type, createDate}.
 */
public final class RelicRoutes implements Server.Routes {

    @Override
    public void register(Server s) {
        s.route("GET", "/api/portal/v1/relicPoint/{relicPointId}", this::detail);
        s.route("GET", "/api/portal/v1/relicPoint/list", this::list);
        s.route("GET", "/api/portal/v1/relicPoint/{relicPointId}/related/relicPoint/list", this::related);
        s.route("POST", "/api/portal/v1/search/relicPoint/lite", this::searchLite);
        s.route("POST", "/api/portal/v1/search/relicPoint", this::search);
        s.route("GET", "/api/portal/v1/relic/list/lite", this::relics);
        s.route("POST", "/api/portal/v1/relic/list/nearby/lite", this::relicsNearby);
        s.route("GET", "/api/portal/v1/relic/{relicId}/article/list", this::texts);
        s.route("GET", "/api/portal/v1/relation/{relationId}/admire/list", this::admirers);
        s.authRoute("POST", "/api/portal/v1/relicPoint/{relicPointId}/favourite", this::addFavourite);
        s.authRoute("PUT", "/api/portal/v1/relicPoint/{relicPointId}/favourite", this::editFavourite);
        s.authRoute("DELETE", "/api/portal/v1/relicPoint/{relicPointId}/favourite", this::deleteFavourite);
        s.authRoute("GET", "/api/portal/v1/relicPoint/list/favourite/mine", this::myFavourites);
    }

    // ------------------------------------------------------------------ views other routes may reuse

    /**
     * A relic point with everything the app's relic point beans read: id, name, alias, complexName,
     * title, era, description, address, latitude, longitude, viewPermission, cover {url},
     * coverImage, logo (category icon), photoList [{url}], relic {id, name, batch, era,
     * relicCategory {id, name, icon}, relicRank {id, name}}, area {id, name}, ent {id, name},
     * photoCount, relicPointFootprintCount (also as footprintCount, the campaign list's filter),
     * siteRelicPointFootprintCount, commentCount and
     * relicPointFavourite {type} of the given user (null for a guest or when not a favourite).
     */
    public static JsonObject point(Store store, JsonObject rp, JsonObject user) {
        String id = Json.id(rp);
        JsonObject relic = relic(store, store.get("relics", Json.str(rp, "relicId")));
        JsonObject area = store.get("areas", Json.str(rp, "areaId"));
        JsonObject ent = store.get("ents", Json.str(rp, "entId"));
        JsonArray photos = new JsonArray();
        for (JsonObject p : store.where("relicPointPhotos", "relicPointId", id)) {
            photos.add(Json.obj("id", p.get("id"), "url", Json.str(p, "url")));
        }
        int site = 0;
        List<JsonObject> feet = store.where("footprints", "relicPointId", id);
        for (JsonObject f : feet) {
            if ("site".equals(Json.str(f, "type"))) {
                site++;
            }
        }
        String cover = Json.str(rp, "coverUrl");
        JsonObject favourite = null;
        if (user != null) {
            JsonObject fav = favouriteOf(store, user, id);
            if (fav != null) {
                favourite = Json.obj("id", fav.get("id"), "type", Json.str(fav, "type"));
            }
        }
        return Json.obj(
                "id", rp.get("id"),
                "name", Json.str(rp, "name"),
                "alias", Json.str(rp, "alias"),
                "complexName", Json.str(rp, "complexName"),
                "title", Json.str(rp, "title"),
                "era", Json.str(rp, "era"),
                "description", Json.str(rp, "description"),
                "address", Json.str(rp, "address"),
                "latitude", rp.get("latitude"),
                "longitude", rp.get("longitude"),
                "viewPermission", Json.str(rp, "viewPermission"),
                "cover", cover == null ? null : Json.obj("url", cover),
                "coverImage", cover,
                "logo", relic == null ? null : Json.path(relic, "relicCategory.icon").get(0),
                "photoList", photos,
                "relic", relic,
                "area", area == null ? null : Json.obj("id", area.get("id"), "name", Json.str(area, "name")),
                "ent", ent == null ? null : Json.obj("id", ent.get("id"), "name", Json.str(ent, "name")),
                "photoCount", photos.size(),
                "relicPointFootprintCount", feet.size(),
                "footprintCount", feet.size(),
                "siteRelicPointFootprintCount", site,
                "commentCount", store.where("comments", "relicPointId", id).size(),
                "relicPointFavourite", favourite);
    }

    /** A relic (unit): id, name, batch, era, relicCategory {id, name, icon}, relicRank {id, name}; null for null. */
    public static JsonObject relic(Store store, JsonObject r) {
        if (r == null) {
            return null;
        }
        JsonObject category = store.get("relicCategories", Json.str(r, "relicCategoryId"));
        JsonObject rank = store.get("relicRanks", Json.str(r, "relicRankId"));
        return Json.obj(
                "id", r.get("id"),
                "name", Json.str(r, "name"),
                "batch", Json.str(r, "batch"),
                "era", Json.str(r, "era"),
                "relicCategory", category == null ? null : Json.obj("id", category.get("id"),
                        "name", Json.str(category, "name"), "icon", Json.str(category, "icon")),
                "relicRank", rank == null ? null : Json.obj("id", rank.get("id"), "name", Json.str(rank, "name")));
    }

    /** Metres between two positions (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6378137.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The user's favourite record of the relic point, or null. */
    static JsonObject favouriteOf(Store store, JsonObject user, String relicPointId) {
        for (JsonObject f : store.where("relicPointFavourites", "userId", Json.id(user))) {
            if (Json.same(f.get("relicPointId"), relicPointId)) {
                return f;
            }
        }
        return null;
    }

    /** True when the user manages or maintains the point's area or an area above it. */
    static boolean isMaintainer(Store store, JsonObject user, JsonObject rp) {
        if (user == null) {
            return false;
        }
        JsonObject area = store.get("areas", Json.str(rp, "areaId"));
        while (area != null) {
            if (Json.same(area.get("managerUserId"), Json.id(user))) {
                return true;
            }
            JsonElement ids = area.get("maintainerUserIds");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement e : ids.getAsJsonArray()) {
                    if (Json.same(e, Json.id(user))) {
                        return true;
                    }
                }
            }
            area = store.get("areas", Json.str(area, "parentId"));
        }
        return false;
    }

    // ------------------------------------------------------------------ relic points

    /** RelicPointDetailResponse; a gated point answers its permission code instead of the data. */
    private Server.Reply detail(Server.Req req) {
        JsonObject rp = req.store.get("relicPoints", req.var("relicPointId"));
        if (rp == null) {
            return Server.fail(404, "RELIC_POINT_NOT_FOUND", "该文保点不存在");
        }
        JsonObject user = req.user();
        String permission = Json.str(rp, "viewPermission");
        if ("login".equals(permission) && user == null) {
            return Server.fail("RELIC_POINT_PERMISSION_NEED_LOGIN", "登录后才能查看该文保点");
        }
        if ("vip".equals(permission) && (user == null || !AccountRoutes.isVip(user))) {
            return Server.fail("RELIC_POINT_PERMISSION_NEED_VIP", "该文保点仅对会员开放");
        }
        if ("maintainer".equals(permission) && !isMaintainer(req.store, user, rp)) {
            return Server.fail("RELIC_POINT_PERMISSION_NEED_MAINTAINER", "该文保点仅对维护人员开放");
        }
        return Server.ok(point(req.store, rp, user));
    }

    /** RelicPointListResponse: every relic point, pageInfo filters applied. */
    private Server.Reply list(Server.Req req) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject rp : req.store.list("relicPoints")) {
            items.add(point(req.store, rp, req.user()));
        }
        return Server.page(req.paging(), items);
    }

    /** RelicPointDetailAboutResponse: the other points of the same relic. */
    private Server.Reply related(Server.Req req) {
        JsonObject rp = req.store.get("relicPoints", req.var("relicPointId"));
        if (rp == null) {
            return Server.fail(404, "RELIC_POINT_NOT_FOUND", "该文保点不存在");
        }
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject other : req.store.where("relicPoints", "relicId", Json.str(rp, "relicId"))) {
            if (!Json.same(other.get("id"), rp.get("id"))) {
                items.add(point(req.store, other, req.user()));
            }
        }
        return Server.page(req.paging(), items);
    }

    /**
     * The relic points a search body asks for (MapPointNearByRequest or SearchRequest): within
     * "distance" metres of latitude/longitude when both are given (nearest first), and whose name,
     * complex name or alias contains "keywords" when given.
     */
    private static List<JsonObject> found(Server.Req req) {
        JsonObject body = req.json();
        String keywords = Json.str(body, "keywords");
        Double lat = number(Json.str(body, "latitude"));
        Double lng = number(Json.str(body, "longitude"));
        Double within = number(Json.str(body, "distance"));
        boolean near = lat != null && lng != null && !(lat == 0 && lng == 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rp : req.store.list("relicPoints")) {
            if (keywords != null && !keywords.trim().isEmpty()) {
                String k = keywords.trim();
                if (!contains(rp, "name", k) && !contains(rp, "complexName", k) && !contains(rp, "alias", k)) {
                    continue;
                }
            }
            if (near && within != null && within > 0 && metresTo(rp, lat, lng) > within) {
                continue;
            }
            out.add(rp);
        }
        if (near) {
            out.sort(Comparator.comparingDouble(rp -> metresTo(rp, lat, lng)));
        }
        return out;
    }

    /** AroundMapLiteResponse: id, name, complexName, latitude, longitude (the map's markers). */
    private Server.Reply searchLite(Server.Req req) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject rp : found(req)) {
            items.add(Json.obj(
                    "id", rp.get("id"),
                    "name", Json.str(rp, "name"),
                    "complexName", Json.str(rp, "complexName"),
                    "latitude", rp.get("latitude"),
                    "longitude", rp.get("longitude")));
        }
        return Server.page(req.paging(), items);
    }

    /** HomeSearchResponse: full relic points with "distancePoint" ("850.13米" / "1.23千米") when a position is given. */
    private Server.Reply search(Server.Req req) {
        Double lat = number(Json.str(req.json(), "latitude"));
        Double lng = number(Json.str(req.json(), "longitude"));
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject rp : found(req)) {
            JsonObject o = point(req.store, rp, req.user());
            if (lat != null && lng != null) {
                double m = metresTo(rp, lat, lng);
                o.addProperty("distance", m);
                o.addProperty("distancePoint", m > 1000 ? round(m / 1000) + "千米" : round(m) + "米");
            }
            items.add(o);
        }
        return Server.page(req.paging(), items);
    }

    // ------------------------------------------------------------------ relics (units)

    private static JsonObject relicLite(Store store, JsonObject r) {
        JsonObject o = relic(store, r);
        o.addProperty("choose", false);
        return o;
    }

    /** ChooseRelicResponse: every relic, pageInfo filters (name like ...) applied. */
    private Server.Reply relics(Server.Req req) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject r : req.store.list("relics")) {
            items.add(relicLite(req.store, r));
        }
        return Server.page(req.paging(), items);
    }

    /** ChooseRelicResponse: the relics with a point within "distance" metres, nearest first. */
    private Server.Reply relicsNearby(Server.Req req) {
        JsonObject body = req.json();
        Double lat = number(Json.str(body, "latitude"));
        Double lng = number(Json.str(body, "longitude"));
        Double within = number(Json.str(body, "distance"));
        if (lat == null || lng == null) {
            return Server.fail("POSITION_EMPTY", "未获取到位置");
        }
        List<JsonObject> relics = new ArrayList<>();
        List<Double> nearest = new ArrayList<>();
        for (JsonObject rp : req.store.list("relicPoints")) {
            double m = metresTo(rp, lat, lng);
            if (within != null && within > 0 && m > within) {
                continue;
            }
            JsonObject r = req.store.get("relics", Json.str(rp, "relicId"));
            if (r == null) {
                continue;
            }
            int at = relics.indexOf(r);
            if (at < 0) {
                relics.add(r);
                nearest.add(m);
            } else if (m < nearest.get(at)) {
                nearest.set(at, m);
            }
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < relics.size(); i++) {
            order.add(i);
        }
        order.sort(Comparator.comparingDouble(nearest::get));
        List<JsonElement> items = new ArrayList<>();
        for (int i : order) {
            items.add(relicLite(req.store, relics.get(i)));
        }
        return Server.page(req.paging(), items);
    }

    /** RelicPointDetailTextResponse: the articles (category "relic") about one relic, newest first. */
    private Server.Reply texts(Server.Req req) {
        List<JsonObject> articles = new ArrayList<>();
        for (JsonObject a : req.store.where("articles", "relicId", req.var("relicId"))) {
            if ("relic".equals(Json.str(a, "category"))) {
                articles.add(a);
            }
        }
        articles.sort(Comparator.comparingLong((JsonObject a) -> millis(Json.str(a, "publishDate"))).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject a : articles) {
            items.add(Json.obj(
                    "id", a.get("id"),
                    "title", Json.str(a, "title"),
                    "description", Json.str(a, "summary"),
                    "author", Json.str(a, "author"),
                    "contentType", Json.str(a, "contentType"),
                    "createDate", millis(Json.str(a, "publishDate")),
                    "articleCategory", Json.obj("name", Json.str(a, "articleCategoryName"))));
        }
        return Server.page(req.paging(), items);
    }

    /**
     * AdmireResponse: the admirations given to one relic point or topic ("admires" records with
     * relationId, userId, amount, message, createDate), newest first.
     */
    private Server.Reply admirers(Server.Req req) {
        List<JsonObject> admires = new ArrayList<>(req.store.where("admires", "relationId", req.var("relationId")));
        admires.sort(Comparator.comparingLong((JsonObject a) -> millis(Json.str(a, "createDate"))).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject a : admires) {
            JsonObject giver = req.store.get("users", Json.str(a, "userId"));
            items.add(Json.obj(
                    "id", a.get("id"),
                    "amount", Json.lng(a, "amount", 0),
                    "messageX", Json.str(a, "message"),
                    "message", Json.str(a, "message"),
                    "createDate", millis(Json.str(a, "createDate")),
                    "createUser", AccountRoutes.brief(giver)));
        }
        req.paging().take("ent.id");
        return Server.page(req.paging(), items);
    }

    // ------------------------------------------------------------------ favourites

    private static String favouriteType(Server.Req req) {
        String type = Json.str(req.json(), "type");
        return "already".equals(type) ? "already" : "want";
    }

    private static String typeName(String type) {
        return "already".equals(type) ? "我去过" : "我想去";
    }

    private Server.Reply addFavourite(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject rp = req.store.get("relicPoints", req.var("relicPointId"));
        if (rp == null) {
            return Server.fail("RELIC_POINT_NOT_FOUND", "该文保点不存在");
        }
        String type = favouriteType(req);
        JsonObject fav = favouriteOf(req.store, user, Json.id(rp));
        if (fav != null) {
            return Server.fail("RELIC_POINT_FAVOURITE_EXISTS", "已收藏到“" + typeName(Json.str(fav, "type")) + "”");
        }
        req.store.add("relicPointFavourites", Json.obj(
                "id", null,
                "userId", user.get("id"),
                "relicPointId", rp.get("id"),
                "type", type,
                "createDate", Store.now()));
        return Server.okMsg("已收藏到“" + typeName(type) + "”", null);
    }

    private Server.Reply editFavourite(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject fav = favouriteOf(req.store, user, req.var("relicPointId"));
        if (fav == null) {
            return Server.fail("RELIC_POINT_FAVOURITE_NOT_FOUND", "尚未收藏该文保点");
        }
        String type = favouriteType(req);
        fav.addProperty("type", type);
        return Server.okMsg("已移到“" + typeName(type) + "”", null);
    }

    private Server.Reply deleteFavourite(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject fav = favouriteOf(req.store, user, req.var("relicPointId"));
        if (fav == null) {
            return Server.fail("RELIC_POINT_FAVOURITE_NOT_FOUND", "尚未收藏该文保点");
        }
        req.store.remove("relicPointFavourites", fav.get("id"));
        return Server.okMsg("已取消收藏", null);
    }

    /** MyCollectRelicPointResponse: the user's favourite points, filter "type" = want / already. */
    private Server.Reply myFavourites(Server.Req req) {
        JsonObject user = req.requireUser();
        String type = req.paging().take("type");
        List<JsonObject> favs = new ArrayList<>(req.store.where("relicPointFavourites", "userId", Json.id(user)));
        favs.sort(Comparator.comparingLong((JsonObject f) -> millis(Json.str(f, "createDate"))).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject f : favs) {
            if (type != null && !type.isEmpty() && !type.equals(Json.str(f, "type"))) {
                continue;
            }
            JsonObject rp = req.store.get("relicPoints", Json.str(f, "relicPointId"));
            if (rp != null) {
                items.add(point(req.store, rp, user));
            }
        }
        return Server.page(req.paging(), items);
    }

    // ------------------------------------------------------------------ helpers

    private static boolean contains(JsonObject o, String field, String text) {
        String v = Json.str(o, field);
        return v != null && v.contains(text);
    }

    private static double metresTo(JsonObject rp, double lat, double lng) {
        Double pLat = number(Json.str(rp, "latitude"));
        Double pLng = number(Json.str(rp, "longitude"));
        if (pLat == null || pLng == null) {
            return Double.MAX_VALUE;
        }
        return distance(pLat, pLng, lat, lng);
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

    static String round(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Epoch millis of a seed date ("yyyy-MM-dd HH:mm:ss" or millis); 0 when absent. */
    static long millis(String date) {
        Long m = Paging.millis(date);
        return m == null ? 0 : m;
    }
}
