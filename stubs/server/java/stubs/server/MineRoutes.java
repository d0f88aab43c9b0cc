// Part of the back-end stand-in for the app's REST server (stubs/server; see Server.java).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The "me" area: a user's statistics, contribution rank per area, relic points, experience and
 * point logs and milestones; the event centre; the blacklist; the default avatars; the
 * favourite statistics of the wanted-relic chart; exchanging points for VIP months.
 *
 * <p>Collections read: users, relicPoints, footprints, relicPointPhotos, comments, discoveries,
 * feedbacks, relicPointFavourites, areas, events {id, title, code, coverUrl, startDate, endDate},
 * commonDicts {id, type, content}, userExpLogs / userPointLogs {userId, changeType, value,
 * description, createDate}. Written: blackLists {id, userId, targetUserId, createDate}, shares (an
 * event's share), users.point / users.vipExpireDate and userPointLogs (VIP exchange). Setting
 * "VipSetting" field "monthPoint" = points per VIP month.
 */
public final class MineRoutes implements Server.Routes {

    static final long DAY = 24L * 60 * 60 * 1000;

    @Override
    public void register(Server s) {
        s.route("GET", "/api/portal/v1/user/{userId}/statistics", req -> statistics(req, null));
        s.route("GET", "/api/portal/v1/user/{userId}/statistics/area/{areaId}", req -> statistics(req, req.var("areaId")));
        // no area chosen yet: the app sends an empty area id, taken as all areas
        s.route("GET", "/api/portal/v1/user/{userId}/statistics/area", req -> statistics(req, null));
        s.route("GET", "/api/portal/v1/user/{userId}/userContribution/area/{areaId}", this::contributionRank);
        s.route("GET", "/api/portal/v1/user/{userId}/userContribution/area", this::contributionRank);
        s.route("GET", "/api/portal/v1/relicPoint/list/user/{userId}", this::relicPointsOf);
        s.route("GET", "/api/platformManager/v1/userExpLog/list/user/{userId}", req -> log(req, "userExpLogs"));
        s.route("GET", "/api/platformManager/v1/userPointLog/list/user/{userId}", req -> log(req, "userPointLogs"));
        s.route("GET", "/api/portal/v1/user/{userId}/milestone/list", this::milestones);

        s.route("GET", "/api/portal/v1/event/list", this::events);
        s.route("GET", "/api/portal/v1/event/{eventId}", this::event);

        s.authRoute("GET", "/api/portal/v1/blackList/list/mine", this::blackList);
        s.authRoute("POST", "/api/portal/v1/blackList", this::addBlackList);
        s.authRoute("DELETE", "/api/portal/v1/blackList/{blackListId}", this::deleteBlackList);

        s.route("GET", "/api/common/v1/commonDict/list", this::commonDicts);
        s.authRoute("GET", "/api/portal/v1/user/relicPoint/favourite/statistics/area/{areaId}", this::favouriteStatistics);
        s.authRoute("GET", "/api/portal/v1/user/relicPoint/favourite/statistics/area", this::favouriteStatistics);

        s.authRoute("POST", "/api/portal/v1/vip/cost", this::vipCost);
        s.authRoute("POST", "/api/portal/v1/vip", this::vip);
    }

    // ------------------------------------------------------------------ statistics

    /**
     * UserInfoStatisticsResponse: what the user added (footprints, discoveries, feedbacks, photos
     * chosen for the gallery, comments, relic points), in the area and the areas below it when one
     * is given; each rate = the user's share of all such records there, in percent.
     */
    private Server.Reply statistics(Server.Req req, String areaId) {
        Store st = req.store;
        String userId = req.var("userId");
        if (st.get("users", userId) == null) {
            return Server.fail(404, "USER_NOT_FOUND", "该用户不存在");
        }
        Set<String> areas = areaAndBelow(st, areaId);
        int[] foot = counts(st, areas, "footprints", "userId", null, userId);
        int[] find = counts(st, areas, RankRoutes.DISCOVERIES, "userId", null, userId);
        int[] feedback = counts(st, areas, RankRoutes.FEEDBACKS, "userId", null, userId);
        int[] gallery = counts(st, areas, "relicPointPhotos", "userId", "inGallery", userId);
        int[] comment = counts(st, areas, "comments", "userId", null, userId);
        int[] points = counts(st, areas, "relicPoints", "createUserId", null, userId);
        return Server.ok(Json.obj(
                "createFootprintCount", foot[0],
                "createDiscoveryCount", find[0],
                "createFeedBackCount", feedback[0],
                "photoChosenInGalleryCount", gallery[0],
                "createCommentCount", comment[0],
                "createRelicPointCount", points[0],
                "createFootprintRate", rate(foot),
                "createDiscoveryRate", rate(find),
                "createFeedBackRate", rate(feedback),
                "photoChosenInGalleryRate", rate(gallery),
                "createCommentRate", rate(comment)));
    }

    /** {the user's count, everyone's count} of a collection in the areas (all when null); drafts don't count. */
    private static int[] counts(Store st, Set<String> areas, String collection, String userField, String flag, String userId) {
        int mine = 0;
        int all = 0;
        for (JsonObject r : st.list(collection)) {
            if ("draft".equals(Json.str(r, "status")) || (flag != null && !Json.bool(r, flag)) || !inAreas(st, areas, r)) {
                continue;
            }
            all++;
            if (Json.same(r.get(userField), userId)) {
                mine++;
            }
        }
        return new int[]{mine, all};
    }

    private static double rate(int[] c) {
        return c[1] == 0 ? 0 : Math.round(c[0] * 1000.0 / c[1]) / 10.0;
    }

    /**
     * UserInfoStatisticsRelicPointResponse: the user's place among the contributors of the area
     * (footprints, photos, comments, discoveries, feedbacks and relic points added there and below),
     * or of each area in the store's order when none is given; none where the user added nothing.
     */
    private Server.Reply contributionRank(Server.Req req) {
        Store st = req.store;
        String userId = Json.norm(req.var("userId"));
        List<JsonElement> out = new ArrayList<>();
        List<JsonObject> areaList = new ArrayList<>();
        if (req.var("areaId") == null) {
            areaList.addAll(st.list("areas"));
        } else if (st.get("areas", req.var("areaId")) != null) {
            areaList.add(st.get("areas", req.var("areaId")));
        }
        for (JsonObject area : areaList) {
            contributionRank(st, area, userId, out);
        }
        return Server.ok(out);
    }

    /** Adds the user's rank in the area and below to out, when the user contributed there. */
    private static void contributionRank(Store st, JsonObject area, String userId, List<JsonElement> out) {
        Set<String> areas = areaAndBelow(st, Json.id(area));
        Map<String, Integer> total = new LinkedHashMap<>();
        String[][] kinds = {{"footprints", "userId"}, {"relicPointPhotos", "userId"}, {"comments", "userId"},
                {RankRoutes.DISCOVERIES, "userId"}, {RankRoutes.FEEDBACKS, "userId"}, {"relicPoints", "createUserId"}};
        for (String[] k : kinds) {
            for (JsonObject r : st.list(k[0])) {
                String who = Json.str(r, k[1]);
                if (who != null && !"draft".equals(Json.str(r, "status")) && inAreas(st, areas, r)) {
                    total.merge(Json.norm(who), 1, Integer::sum);
                }
            }
        }
        Integer mine = total.get(userId);
        if (mine != null) {
            int rank = 1;
            for (int v : total.values()) {
                if (v > mine) {
                    rank++;
                }
            }
            out.add(Json.obj("rank", rank, "area", Json.obj("id", area.get("id"), "name", Json.str(area, "name"))));
        }
    }

    /** HomeSearchResponse: the relic points the user added, newest first. */
    private Server.Reply relicPointsOf(Server.Req req) {
        List<JsonObject> points = new ArrayList<>(req.store.where("relicPoints", "createUserId", req.var("userId")));
        points.sort(Comparator.comparingLong((JsonObject rp) -> PhotoRoutes.millis(rp, "createDate")).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject rp : points) {
            items.add(RelicRoutes.point(req.store, rp, req.user()));
        }
        return Server.page(req.paging(), items);
    }

    /** ExpListResponse / LogListResponse: the user's changes, newest first {changeType, value, description, createDate}. */
    private Server.Reply log(Server.Req req, String collection) {
        List<JsonObject> logs = new ArrayList<>(req.store.where(collection, "userId", req.var("userId")));
        logs.sort(Comparator.comparingLong((JsonObject l) -> PhotoRoutes.millis(l, "createDate"))
                .thenComparingLong(l -> Json.lng(l, "id", 0)).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject l : logs) {
            items.add(Json.obj(
                    "id", l.get("id"),
                    "changeType", Json.str(l, "changeType"),
                    "value", Json.lng(l, "value", 0),
                    "description", Json.str(l, "description"),
                    "createDate", PhotoRoutes.millis(l, "createDate")));
        }
        return Server.page(req.paging(), items);
    }

    /**
     * AreaLichengbeiResponse of a user, newest first: joining, the first footprint and every 5th,
     * the first photo, comment, discovery and relic point. {createDate, description}.
     */
    private Server.Reply milestones(Server.Req req) {
        Store st = req.store;
        JsonObject user = st.get("users", req.var("userId"));
        if (user == null) {
            return Server.fail(404, "USER_NOT_FOUND", "该用户不存在");
        }
        String userId = Json.id(user);
        List<JsonObject> items = new ArrayList<>();
        items.add(milestone(user, "注册成为文保志愿者"));
        List<JsonObject> feet = oldestFirst(st, "footprints", "userId", userId);
        for (int i = 0; i < feet.size(); i++) {
            if (i == 0) {
                items.add(milestone(feet.get(0), "留下第一条足迹：「" + pointName(st, feet.get(0)) + "」"));
            } else if ((i + 1) % 5 == 0) {
                items.add(milestone(feet.get(i), "足迹达到" + (i + 1) + "条"));
            }
        }
        first(st, items, "relicPointPhotos", "userId", userId, "上传第一张照片：「%s」");
        first(st, items, "comments", "userId", userId, "发表第一条评论：「%s」");
        first(st, items, RankRoutes.DISCOVERIES, "userId", userId, "提交第一个发现：「%s」");
        first(st, items, "relicPoints", "createUserId", userId, "录入第一个文保点：「%s」");
        items.sort(Comparator.comparingLong((JsonObject o) -> Json.lng(o, "createDate", 0)).reversed());
        return Server.page(req.paging(), items);
    }

    private static void first(Store st, List<JsonObject> items, String collection, String userField, String userId, String text) {
        List<JsonObject> records = oldestFirst(st, collection, userField, userId);
        if (!records.isEmpty()) {
            items.add(milestone(records.get(0), String.format(text, pointName(st, records.get(0)))));
        }
    }

    private static List<JsonObject> oldestFirst(Store st, String collection, String userField, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.where(collection, userField, userId)) {
            if (!"draft".equals(Json.str(r, "status"))) {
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

    private static String pointName(Store st, JsonObject record) {
        JsonObject rp = record.has("relicPointId") ? st.get("relicPoints", record.get("relicPointId")) : record;
        String name = rp == null ? null : Json.str(rp, "complexName");
        return name == null ? Json.str(record, "name") : name;
    }

    // ------------------------------------------------------------------ events

    /** EventListResponse: every event, latest start first {id, codeX, name, cover, status}. */
    private Server.Reply events(Server.Req req) {
        List<JsonObject> events = new ArrayList<>(req.store.list("events"));
        events.sort(Comparator.comparingLong((JsonObject e) -> PhotoRoutes.millis(e, "startDate")).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject e : events) {
            items.add(Json.obj(
                    "id", e.get("id"),
                    "codeX", Json.str(e, "code"),
                    "name", Json.str(e, "title"),
                    "cover", Json.str(e, "coverUrl"),
                    "status", status(e)));
        }
        return Server.page(req.paging(), items);
    }

    /** waitStart before the start date, ended after the end date, processing in between. */
    private static String status(JsonObject e) {
        long now = System.currentTimeMillis();
        if (now < PhotoRoutes.millis(e, "startDate")) {
            return "waitStart";
        }
        if (now > PhotoRoutes.millis(e, "endDate")) {
            return "ended";
        }
        return "processing";
    }

    /**
     * EventDerailResponse: the event and the id of its share (one share record per event and
     * viewer, kept in "shares" with type "event"), which the share page's link names.
     */
    private Server.Reply event(Server.Req req) {
        JsonObject e = req.store.get("events", req.var("eventId"));
        if (e == null) {
            return Server.fail(404, "EVENT_NOT_FOUND", "该活动不存在");
        }
        JsonObject user = req.user();
        Object userId = user == null ? null : user.get("id");
        JsonObject share = null;
        for (JsonObject s : req.store.where("shares", "relationId", e.get("id"))) {
            if ("event".equals(Json.str(s, "type")) && (userId == null ? !s.has("userId") || s.get("userId").isJsonNull()
                    : Json.same(s.get("userId"), userId))) {
                share = s;
            }
        }
        if (share == null) {
            share = req.store.add("shares", Json.obj("userId", userId, "type", "event",
                    "relationId", e.get("id"), "createDate", Store.now()));
        }
        return Server.ok(Json.obj(
                "id", e.get("id"),
                "codeX", Json.str(e, "code"),
                "name", Json.str(e, "title"),
                "cover", Json.str(e, "coverUrl"),
                "address", Json.str(e, "address"),
                "content", Json.str(e, "content"),
                "status", status(e),
                "startDate", PhotoRoutes.millis(e, "startDate"),
                "endDate", PhotoRoutes.millis(e, "endDate"),
                "shareId", Json.id(share)));
    }

    // ------------------------------------------------------------------ blacklist

    /** BlackListResponse: the users I blocked, latest first {id, createDate, user{id, nickname, logo}}. */
    private Server.Reply blackList(Server.Req req) {
        JsonObject user = req.requireUser();
        List<JsonObject> records = new ArrayList<>(req.store.where("blackLists", "userId", user.get("id")));
        records.sort(Comparator.comparingLong((JsonObject b) -> PhotoRoutes.millis(b, "createDate"))
                .thenComparingLong(b -> Json.lng(b, "id", 0)).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject b : records) {
            JsonObject target = req.store.get("users", b.get("targetUserId"));
            if (target != null) {
                items.add(Json.obj("id", b.get("id"), "createDate", PhotoRoutes.millis(b, "createDate"),
                        "user", AccountRoutes.brief(target)));
            }
        }
        return Server.page(req.paging(), items);
    }

    private Server.Reply addBlackList(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject target = req.store.get("users", Json.str(req.json(), "userId"));
        if (target == null) {
            return Server.fail("USER_NOT_FOUND", "该用户不存在");
        }
        if (Json.same(target.get("id"), user.get("id"))) {
            return Server.fail("BLACK_LIST_SELF", "不能将自己加入黑名单");
        }
        for (JsonObject b : req.store.where("blackLists", "userId", user.get("id"))) {
            if (Json.same(b.get("targetUserId"), target.get("id"))) {
                return Server.fail("BLACK_LIST_EXISTS", "该用户已在黑名单中");
            }
        }
        JsonObject rec = req.store.add("blackLists", Json.obj("userId", user.get("id"),
                "targetUserId", target.get("id"), "createDate", Store.now()));
        return Server.okMsg("已加入黑名单", Json.obj("id", rec.get("id")));
    }

    private Server.Reply deleteBlackList(Server.Req req) {
        JsonObject user = req.requireUser();
        JsonObject rec = req.store.get("blackLists", req.var("blackListId"));
        if (rec == null || !Json.same(rec.get("userId"), user.get("id"))) {
            return Server.fail(404, "BLACK_LIST_NOT_FOUND", "该记录不存在");
        }
        req.store.remove("blackLists", rec.get("id"));
        return Server.okMsg("已移出黑名单", null);
    }

    // ------------------------------------------------------------------ avatars, favourites

    /** PersonIconListResponse: dictionary entries {id, type, content}; the app filters by type. */
    private Server.Reply commonDicts(Server.Req req) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject d : req.store.list("commonDicts")) {
            items.add(Json.obj("id", d.get("id"), "type", Json.str(d, "type"), "content", Json.str(d, "content")));
        }
        return Server.page(req.paging(), items);
    }

    /** FavouriteStatisticsResponse: my "want" and "already" relic points in the area and below. */
    private Server.Reply favouriteStatistics(Server.Req req) {
        JsonObject user = req.requireUser();
        Set<String> areas = areaAndBelow(req.store, req.var("areaId"));
        int want = 0;
        int already = 0;
        for (JsonObject f : req.store.where("relicPointFavourites", "userId", user.get("id"))) {
            JsonObject rp = req.store.get("relicPoints", f.get("relicPointId"));
            if (rp == null || !inAreas(req.store, areas, rp)) {
                continue;
            }
            if ("want".equals(Json.str(f, "type"))) {
                want++;
            } else if ("already".equals(Json.str(f, "type"))) {
                already++;
            }
        }
        return Server.ok(Json.obj("wantCount", want, "alreadyCount", already));
    }

    // ------------------------------------------------------------------ VIP

    private static long monthPoint(Store st) {
        String v = st.settingValue("VipSetting", "monthPoint");
        return v == null ? 0 : Long.parseLong(v.trim());
    }

    /** SuccessResponse: the points monthNumber VIP months cost (as text, e.g. "300"). */
    private Server.Reply vipCost(Server.Req req) {
        req.requireUser();
        long months = Math.max(0, Json.lng(req.json(), "monthNumber", 0));
        return Server.ok(String.valueOf(months * monthPoint(req.store)));
    }

    /**
     * Exchanges points for monthNumber VIP months (30 days each, from the current expiry when still
     * a VIP): points deducted and logged, a system notification. The app tells failures apart only
     * by the HTTP status, so they answer 400.
     */
    private Server.Reply vip(Server.Req req) {
        JsonObject user = req.requireUser();
        long months = Json.lng(req.json(), "monthNumber", 0);
        if (months < 1) {
            return Server.fail(400, "VIP_MONTH_EMPTY", "请选择兑换月数");
        }
        long cost = months * monthPoint(req.store);
        long point = Json.lng(user, "point", 0);
        if (point < cost) {
            return Server.fail(400, "POINT_NOT_ENOUGH", "兑换所需积分不足");
        }
        long now = System.currentTimeMillis();
        long from = Math.max(now, Json.lng(user, "vipExpireDate", 0));
        long expire = from + months * 30 * DAY;
        user.addProperty("point", point - cost);
        user.addProperty("vipExpireDate", expire);
        req.store.add("userPointLogs", Json.obj("userId", user.get("id"), "changeType", "exchangeVip",
                "value", -cost, "description", "兑换" + months + "个月会员", "createDate", Store.now()));
        String until = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(expire));
        NotificationRoutes.notify(req.store, user.get("id"), "systemNotice", "会员兑换成功",
                "您已用" + cost + "积分兑换" + months + "个月会员，有效期至" + until + "。", "text", null);
        return Server.okMsg("兑换成功", expire);
    }

    // ------------------------------------------------------------------ areas

    /** The area and the areas below it; null (all areas) when no area is given. */
    static Set<String> areaAndBelow(Store st, String areaId) {
        if (areaId == null) {
            return null;
        }
        Set<String> ids = new HashSet<>();
        ids.add(Json.norm(areaId));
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

    /** A relic point (its areaId) or a record of one (relicPointId, or relationId of a feedback) in the areas; all when areas is null. */
    static boolean inAreas(Store st, Set<String> areas, JsonObject record) {
        if (areas == null) {
            return true;
        }
        String areaId = Json.str(record, "areaId");
        if (areaId == null) {
            // feedbacks name their relic point in relationId
            JsonObject rp = st.get("relicPoints", record.has("relicPointId") ? record.get("relicPointId") : record.get("relationId"));
            areaId = rp == null ? null : Json.str(rp, "areaId");
        }
        return areaId != null && areas.contains(areaId);
    }
}
