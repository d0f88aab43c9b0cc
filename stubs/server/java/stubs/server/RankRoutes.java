// Part of the back-end stand-in for the app's REST server (stubs/server; see Server.java).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rankings (排行榜), counted from the store on each request. The "ent.id" filter of a board limits
 * the counted records to relic points in the ent's area and the areas below it (as the photo lists
 * do); boards list users with at least one counted record, highest first.
 *
 * <p>Boards: userContributionCount {value, user{id, logo, nickname}} (footprints, photos, comments,
 * discoveries, feedbacks and relic points the user added); userCreateRelicPointCount,
 * userPhotoChosenInGalleryCount (photos with inGallery), userCreateFootprintCount,
 * userCreateDiscoveryCount, userCreateFeedbackCount: {id, value, target{id, logo, nickname}};
 * exp: every user {id, logo, nickName, exp}; photoUserFavouriteCount: photos by their favourites
 * {value, target{id, url, relation{relicPoint{id, complexName}}}}.
 *
 * <p>Collections read: users, relicPoints, relicPointPhotos, footprints, comments, discoveries,
 * feedbacks, photoFavourites, areas, ents.
 */
public final class RankRoutes implements Server.Routes {

    static final String DISCOVERIES = "discoveries";
    static final String FEEDBACKS = "feedbacks";

    @Override
    public void register(Server s) {
        s.route("GET", "/api/portal/v1/rank/exp", this::exp);
        s.route("GET", "/api/portal/v1/rank/userContributionCount", this::contribution);
        s.route("GET", "/api/portal/v1/rank/userCreateRelicPointCount",
                req -> board(req, counts(req, "relicPoints", "createUserId", null)));
        s.route("GET", "/api/portal/v1/rank/userPhotoChosenInGalleryCount",
                req -> board(req, counts(req, "relicPointPhotos", "userId", "inGallery")));
        s.route("GET", "/api/portal/v1/rank/userCreateFootprintCount",
                req -> board(req, counts(req, "footprints", "userId", null)));
        s.route("GET", "/api/portal/v1/rank/userCreateDiscoveryCount",
                req -> board(req, counts(req, DISCOVERIES, "userId", null)));
        s.route("GET", "/api/portal/v1/rank/userCreateFeedbackCount",
                req -> board(req, counts(req, FEEDBACKS, "userId", null)));
        s.route("GET", "/api/portal/v1/rank/photoUserFavouriteCount", this::favouritePhotos);
    }

    /** StatisticsRelicPointListResponse of the exp board: every user, most experience first. */
    private Server.Reply exp(Server.Req req) {
        List<JsonObject> users = new ArrayList<>(req.store.list("users"));
        users.sort(Comparator.comparingLong((JsonObject u) -> Json.lng(u, "exp", 0)).reversed()
                .thenComparingLong(u -> Json.lng(u, "id", 0)));
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject u : users) {
            items.add(Json.obj(
                    "id", u.get("id"),
                    "logo", Json.str(u, "logo"),
                    "nickName", Json.str(u, "nickname"),
                    "exp", Json.lng(u, "exp", 0)));
        }
        return Server.page(req.paging(), items);
    }

    /** ContributionListResponse: everything a user added in the ent, most first. */
    private Server.Reply contribution(Server.Req req) {
        String entId = req.paging().take("ent.id");
        Map<String, Integer> total = new LinkedHashMap<>();
        add(total, count(req.store, entId, "footprints", "userId", null));
        add(total, count(req.store, entId, "relicPointPhotos", "userId", null));
        add(total, count(req.store, entId, "comments", "userId", null));
        add(total, count(req.store, entId, DISCOVERIES, "userId", null));
        add(total, count(req.store, entId, FEEDBACKS, "userId", null));
        add(total, count(req.store, entId, "relicPoints", "createUserId", null));
        List<JsonElement> items = new ArrayList<>();
        for (Map.Entry<String, Integer> e : sorted(total)) {
            JsonObject u = req.store.get("users", e.getKey());
            if (u != null) {
                items.add(Json.obj("value", e.getValue(), "user", AccountRoutes.brief(u)));
            }
        }
        return Server.page(req.paging(), items);
    }

    /** StatisticsFavoriteListResponse: photos of the ent by how many users keep them, most first. */
    private Server.Reply favouritePhotos(Server.Req req) {
        String entId = req.paging().take("ent.id");
        Map<String, Integer> favourites = new LinkedHashMap<>();
        for (JsonObject f : req.store.list("photoFavourites")) {
            JsonObject photo = req.store.get("relicPointPhotos", f.get("photoId"));
            if (photo != null && PhotoRoutes.inEnt(req.store, entId, photo)) {
                favourites.merge(Json.id(photo), 1, Integer::sum);
            }
        }
        List<JsonElement> items = new ArrayList<>();
        for (Map.Entry<String, Integer> e : sorted(favourites)) {
            JsonObject photo = req.store.get("relicPointPhotos", e.getKey());
            JsonObject rp = req.store.get("relicPoints", photo.get("relicPointId"));
            items.add(Json.obj(
                    "value", e.getValue(),
                    "target", Json.obj(
                            "id", photo.get("id"),
                            "url", Json.str(photo, "url"),
                            "relation", Json.obj("relicPoint", rp == null ? null : Json.obj(
                                    "id", rp.get("id"),
                                    "complexName", Json.str(rp, "complexName"))))));
        }
        return Server.page(req.paging(), items);
    }

    /** A user board: {id, value, target{id, logo, nickname}} per user, most first. */
    private static Server.Reply board(Server.Req req, Map<String, Integer> counts) {
        List<JsonElement> items = new ArrayList<>();
        for (Map.Entry<String, Integer> e : sorted(counts)) {
            JsonObject u = req.store.get("users", e.getKey());
            if (u != null) {
                items.add(Json.obj("id", u.get("id"), "value", e.getValue(), "target", AccountRoutes.brief(u)));
            }
        }
        return Server.page(req.paging(), items);
    }

    private static Map<String, Integer> counts(Server.Req req, String collection, String userField, String flag) {
        return count(req.store, req.paging().take("ent.id"), collection, userField, flag);
    }

    /**
     * Records per user id (userField) of a collection whose relic point lies in the ent (all when
     * entId is empty); with a flag, only records where that field is true. Drafts don't count.
     */
    static Map<String, Integer> count(Store store, String entId, String collection, String userField, String flag) {
        Map<String, Integer> out = new LinkedHashMap<>();
        for (JsonObject r : store.list(collection)) {
            String userId = Json.str(r, userField);
            if (userId == null || "draft".equals(Json.str(r, "status"))) {
                continue;
            }
            if (flag != null && !Json.bool(r, flag)) {
                continue;
            }
            if (!inEnt(store, entId, r)) {
                continue;
            }
            out.merge(userId, 1, Integer::sum);
        }
        return out;
    }

    /**
     * A relic point or discovery (by its areaId) or a record of a relic point (by relicPointId, or
     * relationId for feedback) inside the ent's areas.
     */
    static boolean inEnt(Store store, String entId, JsonObject record) {
        if (entId == null || entId.trim().isEmpty()) {
            return true;
        }
        String areaId = Json.str(record, "areaId");
        if (areaId == null) {
            Object pointId = record.has("relicPointId") ? record.get("relicPointId") : record.get("relationId");
            JsonObject rp = store.get("relicPoints", pointId);
            areaId = rp == null ? null : Json.str(rp, "areaId");
        }
        return areaId != null && PhotoRoutes.entAreaIds(store, entId.trim()).contains(areaId);
    }

    private static void add(Map<String, Integer> into, Map<String, Integer> more) {
        for (Map.Entry<String, Integer> e : more.entrySet()) {
            into.merge(e.getKey(), e.getValue(), Integer::sum);
        }
    }

    /** Highest count first; equal counts by id. */
    private static List<Map.Entry<String, Integer>> sorted(Map<String, Integer> counts) {
        List<Map.Entry<String, Integer>> out = new ArrayList<>(counts.entrySet());
        out.sort(Comparator.comparing((Map.Entry<String, Integer> e) -> e.getValue()).reversed()
                .thenComparing(e -> Json.norm(e.getKey()).length())
                .thenComparing(Map.Entry::getKey));
        return out;
    }
}
