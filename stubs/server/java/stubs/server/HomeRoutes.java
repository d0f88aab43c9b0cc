// Part of the back-end stand-in for the app's REST server (stubs/server; see Server.java).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Home tab endpoints: hot relic points, relic types and ranks, hot searches, the recommend feeds,
 * the users' dynamic feed, news and articles, area choice (list, nearby, hot, nearest), an area's
 * manager, maintainers, relic totals and milestones, the daily sign-in and shares.
 *
 * <p>"ent.id" filters of the relic point, dynamic and news lists mean the ent's area and the areas
 * below it (as the photo lists do). Collections read: relicPoints, relics, relicCategories,
 * relicRanks (level = 国家级/省级/市级/区县级/地方保护/其它级别 of the intro's relic totals),
 * areas, ents, users, relicPointPhotos, footprints, comments, discoveries, relicPointTopics, goods,
 * articles (category "news" = 资讯, others are articles), recommends {type, relationId, sort}.
 * Written: hotSearches {keywords, count}, signInQuestions {userId, relicPointId, optionIds,
 * question, createDate}, signIns {userId, date, relicPointId, answerId, result, point, exp},
 * userPointLogs / userExpLogs {userId, changeType, value, description, createDate}, shares {userId,
 * type, relicPointId, relationId, createDate}.
 */
public final class HomeRoutes implements Server.Routes {

    private final Random random = new Random();

    @Override
    public void register(Server s) {
        s.route("GET", "/api/portal/v1/relicPoint/list/hot", this::hot);
        s.route("GET", "/api/portal/v1/relicCategory/list", req -> named(req, "relicCategories"));
        s.route("GET", "/api/platformManager/v1/relicRank/list", req -> named(req, "relicRanks"));
        s.route("GET", "/api/portal/v1/hotSearch/list", this::hotSearches);
        s.route("POST", "/api/common/v1/hotSearch", this::addHotSearch);
        s.route("GET", "/api/portal/v1/recommend/list", this::recommends);
        s.route("GET", "/api/portal/v1/relicPoint/list/recommend", this::recommendPoints);
        s.route("GET", "/api/portal/v1/userDynamic/list", this::dynamics);
        s.route("GET", "/api/portal/v1/news/list", this::newsList);
        s.route("GET", "/api/portal/v1/news/{newsId}", this::news);
        s.route("GET", "/api/portal/v1/article/{articleId}", this::article);

        s.route("GET", "/api/portal/v1/area/list", this::areas);
        s.route("POST", "/api/portal/v1/area/list/nearby", this::nearbyAreas);
        s.route("GET", "/api/portal/v1/area/list/hot", this::hotAreas);
        s.route("POST", "/api/portal/v1/area/nearest", this::nearestArea);
        s.route("GET", "/api/portal/v1/area/{areaId}/manager", this::manager);
        s.route("GET", "/api/portal/v1/area/{areaId}/maintainer/list", this::maintainers);
        s.route("GET", "/api/portal/v1/area/{areaId}/relicTotal", this::relicTotal);
        s.route("GET", "/api/portal/v1/ent/{entId}/milestone/list", this::milestones);

        s.authRoute("GET", "/api/portal/v1/user/signIn", this::question);
        s.authRoute("POST", "/api/portal/v1/user/signIn", this::signIn);
        s.authRoute("POST", "/api/portal/v1/share", this::addShare);
        s.route("GET", "/api/portal/v1/share/{shareId}", this::share);
    }

    // ------------------------------------------------------------------ relic points

    /**
     * RelicPointHotResponse: the relic points of the ent, most footprints first (then most people,
     * most photos), each with userRelicPointFootprintCount = the people who left a footprint.
     */
    private Server.Reply hot(Server.Req req) {
        String entId = req.paging().take("ent.id");
        List<JsonObject> points = new ArrayList<>();
        for (JsonObject rp : req.store.list("relicPoints")) {
            if (RankRoutes.inEnt(req.store, entId, rp)) {
                JsonObject o = RelicRoutes.point(req.store, rp, req.user());
                o.addProperty("userRelicPointFootprintCount", footprintUsers(req.store, rp).size());
                points.add(o);
            }
        }
        points.sort(Comparator.comparingLong((JsonObject o) -> Json.lng(o, "relicPointFootprintCount", 0))
                .thenComparingLong(o -> Json.lng(o, "userRelicPointFootprintCount", 0))
                .thenComparingLong(o -> Json.lng(o, "photoCount", 0)).reversed()
                .thenComparingLong(o -> Json.lng(o, "id", 0)));
        return Server.page(req.paging(), points);
    }

    private static Set<String> footprintUsers(Store store, JsonObject rp) {
        Set<String> users = new HashSet<>();
        for (JsonObject f : store.where("footprints", "relicPointId", rp.get("id"))) {
            if (!"draft".equals(Json.str(f, "status"))) {
                users.add(Json.str(f, "userId"));
            }
        }
        return users;
    }

    /** TypeResponse / RankResponse: {id, name} of a dictionary collection. */
    private Server.Reply named(Server.Req req, String collection) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject o : req.store.list(collection)) {
            items.add(Json.obj("id", o.get("id"), "name", Json.str(o, "name")));
        }
        return Server.page(req.paging(), items);
    }

    /** HotSearchResponse: the searched keywords, most searched first. */
    private Server.Reply hotSearches(Server.Req req) {
        List<JsonObject> hot = new ArrayList<>(req.store.list("hotSearches"));
        hot.sort(Comparator.comparingLong((JsonObject o) -> Json.lng(o, "count", 0)).reversed()
                .thenComparingLong(o -> Json.lng(o, "id", 0)));
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject o : hot) {
            items.add(Json.obj("id", o.get("id"), "keywords", Json.str(o, "keywords"), "count", Json.lng(o, "count", 0)));
        }
        return Server.page(req.paging(), items);
    }

    /** One more search of the keywords. */
    private Server.Reply addHotSearch(Server.Req req) {
        String keywords = Json.str(req.json(), "keywords");
        if (keywords == null || keywords.trim().isEmpty()) {
            return Server.fail("KEYWORDS_EMPTY", "搜索内容不能为空");
        }
        JsonObject hot = req.store.first("hotSearches", "keywords", keywords.trim());
        if (hot == null) {
            req.store.add("hotSearches", Json.obj("keywords", keywords.trim(), "count", 1));
        } else {
            hot.addProperty("count", Json.lng(hot, "count", 0) + 1);
        }
        return Server.ok(null);
    }

    /**
     * RecommendResponse: the recommended relic points, topics and goods in their order, each
     * {id, name, type, relationId, relationInfo, cover}.
     */
    private Server.Reply recommends(Server.Req req) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject r : bySort(req.store.list("recommends"))) {
            String type = Json.str(r, "type");
            JsonElement relationId = r.get("relationId");
            JsonObject info = null;
            String name = null;
            String cover = null;
            if ("relicPoint".equals(type)) {
                JsonObject rp = req.store.get("relicPoints", relationId);
                if (rp != null) {
                    info = RelicRoutes.point(req.store, rp, req.user());
                    name = Json.str(rp, "complexName");
                    cover = Json.str(rp, "coverUrl");
                }
            } else if ("relicPointTopic".equals(type)) {
                JsonObject topic = req.store.get("relicPointTopics", relationId);
                if (topic != null) {
                    info = Json.obj("id", topic.get("id"), "name", Json.str(topic, "name"),
                            "description", Json.str(topic, "description"), "coverUrl", Json.str(topic, "coverUrl"));
                    name = Json.str(topic, "name");
                    cover = Json.str(topic, "coverUrl");
                }
            } else if ("goods".equals(type)) {
                JsonObject goods = req.store.get("goods", relationId);
                if (goods != null) {
                    info = ShopRoutes.goodsView(req.store, goods);
                    name = Json.str(goods, "name");
                    cover = Json.str(goods, "coverUrl");
                }
            }
            if (info != null) {
                items.add(Json.obj("id", r.get("id"), "name", name, "type", type, "relationId", relationId,
                        "relationInfo", info, "cover", cover));
            }
        }
        return Server.page(req.paging(), items);
    }

    /** RecommendLocalResponse: the recommended relic points of the ent, in their order. */
    private Server.Reply recommendPoints(Server.Req req) {
        String entId = req.paging().take("ent.id");
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject r : bySort(req.store.where("recommends", "type", "relicPoint"))) {
            JsonObject rp = req.store.get("relicPoints", r.get("relationId"));
            if (rp != null && RankRoutes.inEnt(req.store, entId, rp)) {
                items.add(RelicRoutes.point(req.store, rp, req.user()));
            }
        }
        return Server.page(req.paging(), items);
    }

    private static List<JsonObject> bySort(List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>(records);
        out.sort(Comparator.comparingLong((JsonObject o) -> Json.lng(o, "sort", 0))
                .thenComparingLong(o -> Json.lng(o, "id", 0)));
        return out;
    }

    // ------------------------------------------------------------------ dynamic feed, news, articles

    /**
     * HomeDynamicResponse: what users did, newest first: footprints, photos, comments, new relic
     * points, discoveries, news and articles, each {type, relationId, description, createDate,
     * user{id, logo, nickname}, ent{id}}.
     */
    private Server.Reply dynamics(Server.Req req) {
        String entId = req.paging().take("ent.id");
        Store st = req.store;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : st.list("footprints")) {
            if (!"draft".equals(Json.str(f, "status")) && RankRoutes.inEnt(st, entId, f)) {
                addDynamic(st, items, "addFootprint", f, "userId", "在「" + pointName(st, f) + "」留下了足迹");
            }
        }
        for (JsonObject p : st.list("relicPointPhotos")) {
            if (RankRoutes.inEnt(st, entId, p)) {
                addDynamic(st, items, "addRelicPointPhoto", p, "userId", "上传了「" + pointName(st, p) + "」的照片");
            }
        }
        for (JsonObject c : st.list("comments")) {
            if (RankRoutes.inEnt(st, entId, c)) {
                addDynamic(st, items, "addRelicPointComment", c, "userId", "评论了「" + pointName(st, c) + "」：" + Json.str(c, "content"));
            }
        }
        for (JsonObject rp : st.list("relicPoints")) {
            if (RankRoutes.inEnt(st, entId, rp)) {
                addDynamic(st, items, "addRelicPoint", rp, "createUserId", "添加了文保点「" + Json.str(rp, "complexName") + "」");
            }
        }
        for (JsonObject d : st.list(RankRoutes.DISCOVERIES)) {
            if (!"draft".equals(Json.str(d, "status")) && RankRoutes.inEnt(st, entId, d)) {
                String title = Json.str(d, "title") != null ? Json.str(d, "title") : Json.str(d, "name");
                addDynamic(st, items, "addDiscovery", d, "userId", "提交了发现「" + title + "」");
            }
        }
        for (JsonObject a : st.list("articles")) {
            if (articleInEnt(st, entId, a)) {
                boolean news = "news".equals(Json.str(a, "category"));
                addDynamic(st, items, news ? "addNews" : "addArticle", a, "createUserId",
                        (news ? "发布了资讯《" : "发布了文章《") + Json.str(a, "title") + "》");
            }
        }
        items.sort(Comparator.comparingLong((JsonObject o) -> Json.lng(o, "createDate", 0)).reversed());
        return Server.page(req.paging(), items);
    }

    private static void addDynamic(Store st, List<JsonObject> into, String type, JsonObject record,
                                   String userField, String what) {
        JsonObject u = st.get("users", record.get(userField));
        if (u == null) {
            return;
        }
        String date = Json.str(record, "createDate") != null ? Json.str(record, "createDate") : Json.str(record, "publishDate");
        JsonObject rp = record.has("relicPointId") ? st.get("relicPoints", record.get("relicPointId")) : null;
        String entId = rp != null ? Json.str(rp, "entId") : Json.str(record, "entId");
        into.add(Json.obj(
                "type", type,
                "relationId", Json.id(record),
                "description", Json.str(u, "nickname") + " " + what,
                "createDate", RelicRoutes.millis(date),
                "user", AccountRoutes.brief(u),
                "ent", entId == null ? null : Json.obj("id", entId)));
    }

    private static String pointName(Store st, JsonObject record) {
        JsonObject rp = st.get("relicPoints", record.get("relicPointId"));
        return rp == null ? "" : Json.str(rp, "complexName");
    }

    /** An article of no ent is everywhere; otherwise its ent must be the one asked for. */
    private static boolean articleInEnt(Store st, String entId, JsonObject a) {
        String own = Json.str(a, "entId");
        return entId == null || entId.trim().isEmpty() || own == null || Json.same(own, entId.trim());
    }

    /**
     * NewResponse: the news (articles of category "news"), newest first: {id, title, summary,
     * coverImage, createDate, createUser{id, nickname, logo}, ent{id} or null}. "ent.id" keeps the
     * news of that ent and the news of no ent.
     */
    private Server.Reply newsList(Server.Req req) {
        String entId = req.paging().take("ent.id");
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject a : req.store.where("articles", "category", "news")) {
            if (articleInEnt(req.store, entId, a)) {
                news.add(newsView(req.store, a));
            }
        }
        news.sort(Comparator.comparingLong((JsonObject o) -> Json.lng(o, "createDate", 0)).reversed());
        return Server.page(req.paging(), news);
    }

    private static JsonObject newsView(Store st, JsonObject a) {
        JsonObject u = st.get("users", a.get("createUserId"));
        String entId = Json.str(a, "entId");
        return Json.obj(
                "id", a.get("id"),
                "title", Json.str(a, "title"),
                "summary", Json.str(a, "summary"),
                "coverImage", Json.str(a, "coverUrl"),
                "source", Json.str(a, "source"),
                "viewCount", Json.lng(a, "viewCount", 0),
                "createDate", RelicRoutes.millis(Json.str(a, "publishDate")),
                "createUser", u == null ? null : AccountRoutes.brief(u),
                "ent", entId == null ? null : Json.obj("id", entId));
    }

    /** NewsDetailResponse: the news with its HTML content; each read counts one view. */
    private Server.Reply news(Server.Req req) {
        JsonObject a = req.store.get("articles", req.var("newsId"));
        if (a == null || !"news".equals(Json.str(a, "category"))) {
            return Server.fail(404, "NEWS_NOT_FOUND", "该资讯不存在");
        }
        a.addProperty("viewCount", Json.lng(a, "viewCount", 0) + 1);
        JsonObject o = newsView(req.store, a);
        o.addProperty("content", Json.str(a, "content"));
        return Server.ok(o);
    }

    /** ArticleResponse: {id, title, content, contentType (text / richText / url), author, ...}. */
    private Server.Reply article(Server.Req req) {
        JsonObject a = req.store.get("articles", req.var("articleId"));
        if (a == null) {
            return Server.fail(404, "ARTICLE_NOT_FOUND", "该文章不存在");
        }
        String contentType = Json.str(a, "contentType");
        return Server.ok(Json.obj(
                "id", a.get("id"),
                "title", Json.str(a, "title"),
                "content", Json.str(a, "content"),
                "contentType", contentType == null ? "richText" : contentType,
                "author", Json.str(a, "author"),
                "createDate", RelicRoutes.millis(Json.str(a, "publishDate"))));
    }

    // ------------------------------------------------------------------ areas

    /** An area as the area picker reads it: {id, name, pinyin, status, ent{id}, parent{id}}. */
    private static JsonObject areaView(JsonObject a) {
        String entId = Json.str(a, "entId");
        String parentId = Json.str(a, "parentId");
        return Json.obj(
                "id", a.get("id"),
                "name", Json.str(a, "name"),
                "pinyin", Json.str(a, "pinyin"),
                "status", Json.str(a, "status"),
                "longitude", a.get("longitude"),
                "latitude", a.get("latitude"),
                "ent", entId == null ? null : Json.obj("id", entId),
                "parent", parentId == null ? null : Json.obj("id", parentId));
    }

    /** ChooseAddressResponse: every area, by pinyin. */
    private Server.Reply areas(Server.Req req) {
        List<JsonObject> areas = new ArrayList<>(req.store.list("areas"));
        areas.sort(Comparator.comparing((JsonObject a) -> String.valueOf(Json.str(a, "pinyin"))));
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject a : areas) {
            items.add(areaView(a));
        }
        return Server.page(req.paging(), items);
    }

    /** ChooseAddressNearByResponse: areas with an ent, nearest centre to the body's position first. */
    private Server.Reply nearbyAreas(Server.Req req) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject a : byDistance(req)) {
            items.add(areaView(a));
        }
        return Server.page(req.paging(), items);
    }

    /** ChooseNearestResponse: the area with an ent nearest to the body's position. */
    private Server.Reply nearestArea(Server.Req req) {
        List<JsonObject> areas = byDistance(req);
        if (areas.isEmpty()) {
            return Server.fail("AREA_NOT_FOUND", "附近没有已开通的地区");
        }
        return Server.ok(areaView(areas.get(0)));
    }

    private static List<JsonObject> byDistance(Server.Req req) {
        Double lat = number(Json.str(req.json(), "latitude"));
        Double lng = number(Json.str(req.json(), "longitude"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : req.store.list("areas")) {
            if (Json.str(a, "entId") != null) {
                out.add(a);
            }
        }
        if (lat != null && lng != null) {
            out.sort(Comparator.comparingDouble(a -> {
                Double aLat = number(Json.str(a, "latitude"));
                Double aLng = number(Json.str(a, "longitude"));
                return aLat == null || aLng == null ? Double.MAX_VALUE : RelicRoutes.distance(lat, lng, aLat, aLng);
            }));
        }
        return out;
    }

    /** HotAreaResponse: areas with an ent, most footprints on their relic points first. */
    private Server.Reply hotAreas(Server.Req req) {
        List<JsonObject> areas = new ArrayList<>();
        for (JsonObject a : req.store.list("areas")) {
            if (Json.str(a, "entId") != null) {
                JsonObject o = areaView(a);
                int feet = 0;
                for (JsonObject f : req.store.list("footprints")) {
                    if (RankRoutes.inEnt(req.store, Json.str(a, "entId"), f)) {
                        feet++;
                    }
                }
                o.addProperty("footprintCount", feet);
                areas.add(o);
            }
        }
        areas.sort(Comparator.comparingLong((JsonObject o) -> Json.lng(o, "footprintCount", 0)).reversed()
                .thenComparingLong(o -> Json.lng(o, "id", 0)));
        return Server.page(req.paging(), areas);
    }

    /** CreateResponse: the area's manager (领主) {id, logo, nickname}. */
    private Server.Reply manager(Server.Req req) {
        JsonObject area = req.store.get("areas", req.var("areaId"));
        if (area == null) {
            return Server.fail(404, "AREA_NOT_FOUND", "该地区不存在");
        }
        JsonObject u = req.store.get("users", area.get("managerUserId"));
        return Server.ok(u == null ? null : AccountRoutes.brief(u));
    }

    /** OperationTeamResponse: the area's maintainers {id, logo, nickname}. */
    private Server.Reply maintainers(Server.Req req) {
        JsonObject area = req.store.get("areas", req.var("areaId"));
        if (area == null) {
            return Server.fail(404, "AREA_NOT_FOUND", "该地区不存在");
        }
        List<JsonElement> items = new ArrayList<>();
        JsonElement ids = area.get("maintainerUserIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject u = req.store.get("users", id);
                if (u != null) {
                    items.add(AccountRoutes.brief(u));
                }
            }
        }
        return Server.page(req.paging(), items);
    }

    /**
     * RecordListResponse: per protection level (the relic rank's level) of the area and the areas
     * below it, the number of relics and of their relic points.
     */
    private Server.Reply relicTotal(Server.Req req) {
        JsonObject area = req.store.get("areas", req.var("areaId"));
        if (area == null) {
            return Server.fail(404, "AREA_NOT_FOUND", "该地区不存在");
        }
        Set<String> areaIds = areaAndBelow(req.store, Json.id(area));
        Set<String> levels = new LinkedHashSet<>();
        for (JsonObject rank : req.store.list("relicRanks")) {
            if (Json.str(rank, "level") != null) {
                levels.add(Json.str(rank, "level"));
            }
        }
        List<JsonElement> items = new ArrayList<>();
        for (String level : levels) {
            int relics = 0;
            int points = 0;
            for (JsonObject relic : req.store.list("relics")) {
                JsonObject rank = req.store.get("relicRanks", relic.get("relicRankId"));
                if (rank == null || !level.equals(Json.str(rank, "level"))) {
                    continue;
                }
                boolean counted = areaIds.contains(Json.str(relic, "areaId"));
                for (JsonObject rp : req.store.where("relicPoints", "relicId", relic.get("id"))) {
                    if (areaIds.contains(Json.str(rp, "areaId"))) {
                        points++;
                        counted = true;
                    }
                }
                if (counted) {
                    relics++;
                }
            }
            if (relics > 0 || points > 0) {
                items.add(Json.obj("name", level, "relicCount", relics, "relicPointCount", points));
            }
        }
        return Server.page(req.paging(), items);
    }

    private static Set<String> areaAndBelow(Store st, String areaId) {
        Set<String> ids = new HashSet<>();
        ids.add(areaId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject a : st.list("areas")) {
                String parent = Json.str(a, "parentId");
                if (parent != null && ids.contains(parent) && ids.add(Json.id(a))) {
                    grew = true;
                }
            }
        }
        return ids;
    }

    /**
     * AreaLichengbeiResponse: the ent's milestones, newest first: its first relic point and every
     * 5th one, its first footprint, photo and comment. {createDate, description}.
     */
    private Server.Reply milestones(Server.Req req) {
        String entId = req.var("entId");
        Store st = req.store;
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> points = oldestFirst(st, "relicPoints", entId);
        for (int i = 0; i < points.size(); i++) {
            JsonObject rp = points.get(i);
            if (i == 0) {
                items.add(milestone(rp, "录入第一个文保点「" + Json.str(rp, "complexName") + "」"));
            } else if ((i + 1) % 5 == 0) {
                items.add(milestone(rp, "文保点达到" + (i + 1) + "个"));
            }
        }
        List<JsonObject> feet = oldestFirst(st, "footprints", entId);
        if (!feet.isEmpty()) {
            items.add(milestone(feet.get(0), "迎来第一条足迹：「" + pointName(st, feet.get(0)) + "」"));
        }
        List<JsonObject> photos = oldestFirst(st, "relicPointPhotos", entId);
        if (!photos.isEmpty()) {
            items.add(milestone(photos.get(0), "上传第一张照片：「" + pointName(st, photos.get(0)) + "」"));
        }
        List<JsonObject> comments = oldestFirst(st, "comments", entId);
        if (!comments.isEmpty()) {
            items.add(milestone(comments.get(0), "收到第一条评论：「" + pointName(st, comments.get(0)) + "」"));
        }
        items.sort(Comparator.comparingLong((JsonObject o) -> Json.lng(o, "createDate", 0)).reversed());
        return Server.page(req.paging(), items);
    }

    private static List<JsonObject> oldestFirst(Store st, String collection, String entId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.list(collection)) {
            if (!"draft".equals(Json.str(r, "status")) && RankRoutes.inEnt(st, entId, r)) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject r) -> PhotoRoutes.millis(r, "createDate"))
                .thenComparingLong(r -> Json.lng(r, "id", 0)));
        return out;
    }

    private static JsonObject milestone(JsonObject record, String description) {
        return Json.obj("createDate", PhotoRoutes.millis(record, "createDate"), "description", description);
    }

    // ------------------------------------------------------------------ sign-in

    /**
     * SignResponse: today's question, a photo of a relic point ("question") and four relic points to
     * choose from ({id, complexName, select}); each call asks a new one.
     */
    private Server.Reply question(Server.Req req) {
        JsonObject user = req.requireUser();
        List<JsonObject> withPhoto = new ArrayList<>();
        for (JsonObject rp : req.store.list("relicPoints")) {
            if (photoOf(req.store, rp) != null) {
                withPhoto.add(rp);
            }
        }
        if (withPhoto.isEmpty()) {
            return Server.fail("SIGN_IN_QUESTION_EMPTY", "暂无签到题目");
        }
        JsonObject answer = withPhoto.get(random.nextInt(withPhoto.size()));
        List<JsonObject> others = new ArrayList<>(req.store.list("relicPoints"));
        others.removeIf(rp -> Json.same(rp.get("id"), answer.get("id")));
        Collections.shuffle(others, random);
        List<JsonObject> options = new ArrayList<>(others.subList(0, Math.min(3, others.size())));
        options.add(answer);
        Collections.shuffle(options, random);
        JsonArray optionList = new JsonArray();
        JsonArray optionIds = new JsonArray();
        for (JsonObject rp : options) {
            optionList.add(Json.obj("id", rp.get("id"), "complexName", Json.str(rp, "complexName"), "select", false));
            optionIds.add(rp.get("id"));
        }
        String photo = photoOf(req.store, answer);
        req.store.list("signInQuestions").removeIf(q -> Json.same(q.get("userId"), user.get("id")));
        req.store.add("signInQuestions", Json.obj("userId", user.get("id"), "relicPointId", answer.get("id"),
                "optionIds", optionIds, "question", photo, "createDate", Store.now()));
        return Server.ok(Json.obj("question", photo, "optionList", optionList));
    }

    /** A gallery photo of the relic point, else its cover; null when it has none. */
    private static String photoOf(Store st, JsonObject rp) {
        for (JsonObject p : st.where("relicPointPhotos", "relicPointId", rp.get("id"))) {
            if (Json.str(p, "url") != null) {
                return Json.str(p, "url");
            }
        }
        return Json.str(rp, "coverUrl");
    }

    /**
     * SignSuccessResponse: signs the user in for today with the chosen answer. A right answer earns
     * the "signIn" points (PointSetting) and experience (ExpSetting), a wrong one nothing. data:
     * {result, receivePoint, receiveExp, continuousDays, signInId, answer (the right relic point)}.
     * A second sign-in on one day fails with SIGN_IN_REPEAT.
     */
    private Server.Reply signIn(Server.Req req) {
        JsonObject user = req.requireUser();
        if (AccountRoutes.signedInToday(req.store, user)) {
            return Server.fail("SIGN_IN_REPEAT", "今日已经签到过了");
        }
        JsonObject q = req.store.first("signInQuestions", "userId", user.get("id"));
        String answerId = Json.str(req.json(), "answerId");
        if (q == null || answerId == null || !contains(q.getAsJsonArray("optionIds"), answerId)) {
            return Server.fail("SIGN_IN_QUESTION_INVALID", "签到题目已失效，请换一题");
        }
        JsonObject answer = req.store.get("relicPoints", q.get("relicPointId"));
        boolean right = Json.same(answer.get("id"), answerId);
        long point = right ? settingNumber(req.store, "PointSetting", "signIn") : 0;
        long exp = right ? settingNumber(req.store, "ExpSetting", "signIn") : 0;
        JsonObject record = req.store.add("signIns", Json.obj("userId", user.get("id"), "date", Store.now(),
                "relicPointId", answer.get("id"), "answerId", answerId, "result", right, "point", point, "exp", exp));
        req.store.list("signInQuestions").remove(q);
        if (point > 0) {
            user.addProperty("point", Json.lng(user, "point", 0) + point);
            req.store.add("userPointLogs", Json.obj("userId", user.get("id"), "changeType", "signIn",
                    "value", point, "description", "每日签到", "createDate", Store.now()));
        }
        if (exp > 0) {
            user.addProperty("exp", Json.lng(user, "exp", 0) + exp);
            req.store.add("userExpLogs", Json.obj("userId", user.get("id"), "changeType", "signIn",
                    "value", exp, "description", "每日签到", "createDate", Store.now()));
        }
        JsonObject area = req.store.get("areas", answer.get("areaId"));
        JsonObject relic = RelicRoutes.relic(req.store, req.store.get("relics", answer.get("relicId")));
        return Server.okMsg("签到成功", Json.obj(
                "result", right,
                "receivePoint", point,
                "receiveExp", exp,
                "continuousDays", continuousDays(req.store, user),
                "signInId", record.get("id"),
                "answer", Json.obj(
                        "id", answer.get("id"),
                        "name", Json.str(answer, "name"),
                        "complexName", Json.str(answer, "complexName"),
                        "area", area == null ? null : Json.obj("id", area.get("id"), "name", Json.str(area, "name")),
                        "relic", relic)));
    }

    private static long settingNumber(Store st, String key, String field) {
        Double v = number(st.settingValue(key, field));
        return v == null ? 0 : v.longValue();
    }

    private static boolean contains(JsonArray ids, String id) {
        if (ids != null) {
            for (JsonElement e : ids) {
                if (Json.same(e, id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Days in a row, ending today, on which the user signed in. */
    private static int continuousDays(Store st, JsonObject user) {
        Set<String> days = new HashSet<>();
        for (JsonObject s : st.where("signIns", "userId", user.get("id"))) {
            String d = Json.str(s, "date");
            if (d != null && d.length() >= 10) {
                days.add(d.substring(0, 10));
            }
        }
        Calendar c = Calendar.getInstance();
        int n = 0;
        while (days.contains(String.format("%tF", c))) {
            n++;
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return n;
    }

    // ------------------------------------------------------------------ shares

    /** ShareSuccessResponse: keeps what the user shares ({type, relicPoint, relationId}); data {id}. */
    private Server.Reply addShare(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject b = req.json();
        JsonObject rec = req.store.add("shares", Json.obj("userId", user.get("id"), "type", Json.str(b, "type"),
                "relicPointId", Json.str(b, "relicPoint"), "relationId", Json.str(b, "relationId"),
                "createDate", Store.now()));
        return Server.ok(Json.obj("id", rec.get("id")));
    }

    /** ShareDetailResponse: {id, content (the text to share), icon (the relic point's cover)}. */
    private Server.Reply share(Server.Req req) {
        JsonObject rec = req.store.get("shares", req.var("shareId"));
        if (rec == null) {
            return Server.fail(404, "SHARE_NOT_FOUND", "该分享不存在");
        }
        JsonObject u = req.store.get("users", rec.get("userId"));
        JsonObject rp = req.store.get("relicPoints", rec.get("relicPointId"));
        String who = u == null ? "" : Json.str(u, "nickname");
        String where = rp == null ? "" : "「" + Json.str(rp, "complexName") + "」";
        String content;
        if ("sign".equals(Json.str(rec, "type"))) {
            JsonObject sign = req.store.get("signIns", rec.get("relationId"));
            boolean right = sign != null && Json.bool(sign, "result");
            content = who + "在华夏古迹图签到" + (right ? "，认出了" : "，认识了") + where;
        } else {
            content = who + "在华夏古迹图分享了" + where;
        }
        return Server.ok(Json.obj("id", rec.get("id"), "content", content,
                "icon", rp == null ? null : Json.str(rp, "coverUrl")));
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
}
