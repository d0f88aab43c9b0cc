// Part of the back-end stand-in for the app's REST server (stubs/server; see Server.java).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The shop: goods categories, goods and their reviews, shop banners, delivery addresses, orders,
 * payments and order reviews.
 *
 * <p>Collections read: goodsCategories {id, name, parentId}, goods {id, name, type ("normal" =
 * delivered, needs an address), goodsCategoryId, coverUrl, imageUrls, content, description,
 * institution {name, logo}, status ("onSale"), createDate, skus [{id, name, logo, description,
 * price, originalPrice, point, originalPoint, postage, stock, rules [{type, value}]}]} (the first
 * SKU is the goods' major SKU; rule types onlyVip, goodsSkuStint (value = most per user),
 * freeShipping), banners {position, title, image, contentType, content, sort}, goodsReviews
 * {goodsId, orderId, userId, score, description, attachmentIds, createDate}. Written:
 * userAddresses {userId, name, phone, address, isDefault, createDate}, orders {sn, userId,
 * goodsId, goodsSkuId, quantity, paymentPriceAmount, paymentPointAmount, receiverName,
 * receiverPhone, receiverAddress, status, createDate}, payments {id (= its trade number),
 * userId, orderIds, pluginId, amount, status, createDate}, goodsReviews, userPointLogs, SKU stock
 * and the user's points.
 *
 * <p>Order statuses: pendingPayment → (paid) pendingDeliver → (shipped by the shop)
 * pendingReceive → (receipt confirmed) pendingRate → (reviewed) completed; a pendingPayment order
 * may be canceled. An order with nothing to pay in money starts at pendingDeliver. Points are
 * taken when the order is placed and given back when it is canceled.
 *
 * <p>Payment is a billing service's business: this server never marks a payment paid by itself.
 * {@link #billingPaid} is what the billing service (Alipay / WeChat Pay) would do; nothing here
 * calls it (tests may, to stand in for the billing service).
 */
public final class ShopRoutes implements Server.Routes {

    static final String ALIPAY = "alipayAppPaymentPlugin";
    static final String WECHAT_PAY = "weChatPayAppPaymentPlugin";

    @Override
    public void register(Server s) {
        s.route("GET", "/api/portal/v1/goodsCategory/list", this::categories);
        s.route("GET", "/api/portal/v1/goods/list", this::goodsList);
        s.route("GET", "/api/portal/v1/goods/{goodsId}", this::goodsDetail);
        s.route("GET", "/api/portal/v1/goods/{goodsId}/review/list", this::reviews);
        s.route("GET", "/api/portal/v1/bannerPosition/{position}/banner/list", this::banners);

        s.authRoute("GET", "/api/portal/v1/userAddress/list", this::addresses);
        s.authRoute("POST", "/api/portal/v1/userAddress", req -> saveAddress(req, null));
        s.authRoute("PUT", "/api/portal/v1/userAddress/{userAddressId}", req -> saveAddress(req, req.var("userAddressId")));

        s.authRoute("POST", "/api/portal/v1/order", this::addOrder);
        s.authRoute("GET", "/api/portal/v1/order/list", this::orders);
        s.authRoute("GET", "/api/portal/v1/order/{orderId}", this::order);
        s.authRoute("PUT", "/api/portal/v1/order/{orderId}/cancel", this::cancel);
        s.authRoute("PUT", "/api/portal/v1/order/{orderId}/confirm", this::confirm);
        s.authRoute("POST", "/api/portal/v1/review", this::review);

        s.authRoute("POST", "/api/portal/v1/payment", this::payment);
        s.authRoute("POST", "/api/portal/v1/payment/{paymentId}", this::paymentResult);
    }

    // ------------------------------------------------------------------ views other routes may reuse

    /**
     * A goods item as listed (MyGoodsListResponse.DataBean, a recommendation's relationInfo): id,
     * name, type, logo, goodsCategory {id, name}, institution {name, logo}, majorSku.
     */
    public static JsonObject goodsView(Store store, JsonObject g) {
        JsonObject cat = store.get("goodsCategories", g.get("goodsCategoryId"));
        return Json.obj(
                "id", g.get("id"),
                "name", Json.str(g, "name"),
                "type", Json.str(g, "type"),
                "logo", Json.str(g, "coverUrl"),
                "goodsCategory", cat == null ? null : Json.obj("id", cat.get("id"), "name", Json.str(cat, "name")),
                "institution", Json.copy(g.getAsJsonObject("institution")),
                "majorSku", skuView(majorSku(g)));
    }

    /** One SKU: id, name, logo, description, prices, points, postage, stock, goodsSkuRuleList. */
    static JsonObject skuView(JsonObject sku) {
        if (sku == null) {
            return null;
        }
        JsonArray rules = sku.has("rules") ? sku.getAsJsonArray("rules").deepCopy() : new JsonArray();
        return Json.obj(
                "id", sku.get("id"),
                "name", Json.str(sku, "name"),
                "logo", Json.str(sku, "logo"),
                "description", Json.str(sku, "description"),
                "price", price(sku, "price"),
                "originalPrice", price(sku, "originalPrice"),
                "point", Json.lng(sku, "point", 0),
                "originalPoint", Json.lng(sku, "originalPoint", 0),
                "postage", price(sku, "postage"),
                "stock", Json.lng(sku, "stock", 0),
                "goodsSkuRuleList", rules);
    }

    static JsonObject majorSku(JsonObject g) {
        JsonArray skus = g.has("skus") ? g.getAsJsonArray("skus") : new JsonArray();
        return skus.size() == 0 ? null : skus.get(0).getAsJsonObject();
    }

    private static double price(JsonObject o, String field) {
        String s = Json.str(o, field);
        return s == null ? 0 : Double.parseDouble(s);
    }

    /** The goods holding the SKU, or null. */
    static JsonObject goodsOfSku(Store store, Object skuId) {
        for (JsonObject g : store.list("goods")) {
            if (skuIn(g, skuId) != null) {
                return g;
            }
        }
        return null;
    }

    private static JsonObject skuIn(JsonObject g, Object skuId) {
        if (g.has("skus")) {
            for (JsonElement e : g.getAsJsonArray("skus")) {
                if (Json.same(e.getAsJsonObject().get("id"), skuId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static boolean hasRule(JsonObject sku, String type) {
        return rule(sku, type) != null;
    }

    private static JsonObject rule(JsonObject sku, String type) {
        if (sku.has("rules")) {
            for (JsonElement e : sku.getAsJsonArray("rules")) {
                if (type.equals(Json.str(e.getAsJsonObject(), "type"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ categories, goods, reviews, banners

    /** MyGoodsTypeListResponse: the main categories, each with children {id, name, path}. */
    private Server.Reply categories(Server.Req req) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject c : req.store.list("goodsCategories")) {
            if (c.has("parentId") && !c.get("parentId").isJsonNull()) {
                continue;
            }
            JsonArray children = new JsonArray();
            for (JsonObject child : req.store.where("goodsCategories", "parentId", c.get("id"))) {
                children.add(Json.obj("id", child.get("id"), "name", Json.str(child, "name"),
                        "path", Json.str(c, "name") + "/" + Json.str(child, "name")));
            }
            items.add(Json.obj("id", c.get("id"), "name", Json.str(c, "name"), "children", children));
        }
        return Server.page(req.paging(), items);
    }

    /**
     * MyGoodsListResponse: the goods on sale, newest first; "name" like filters apply to the name, a
     * "goodsCategory.id" filter takes the category and the categories below it.
     */
    private Server.Reply goodsList(Server.Req req) {
        String categoryId = req.paging().take("goodsCategory.id");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject g : req.store.list("goods")) {
            if ("onSale".equals(Json.str(g, "status")) && inCategory(req.store, g, categoryId)) {
                goods.add(g);
            }
        }
        goods.sort(Comparator.comparingLong((JsonObject g) -> RelicRoutes.millis(Json.str(g, "createDate"))).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject g : goods) {
            items.add(goodsView(req.store, g));
        }
        return Server.page(req.paging(), items);
    }

    private static boolean inCategory(Store store, JsonObject g, String categoryId) {
        if (categoryId == null || categoryId.isEmpty()) {
            return true;
        }
        JsonObject cat = store.get("goodsCategories", g.get("goodsCategoryId"));
        while (cat != null) {
            if (Json.same(cat.get("id"), categoryId)) {
                return true;
            }
            cat = store.get("goodsCategories", cat.get("parentId"));
        }
        return false;
    }

    /** GoodsDetailResponse: the goods with description, content, all SKUs and its pictures. */
    private Server.Reply goodsDetail(Server.Req req) {
        JsonObject g = req.store.get("goods", req.var("goodsId"));
        if (g == null) {
            return Server.fail("GOODS_NOT_FOUND", "商品不存在");
        }
        JsonObject out = goodsView(req.store, g);
        out.addProperty("description", Json.str(g, "description"));
        out.addProperty("content", Json.str(g, "content"));
        JsonArray skus = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("skus")) {
            skus.add(skuView(e.getAsJsonObject()));
        }
        out.add("productSkuList", skus);
        JsonArray pictures = new JsonArray();
        if (g.has("imageUrls")) {
            for (JsonElement e : g.getAsJsonArray("imageUrls")) {
                pictures.add(Json.obj("url", e.getAsString()));
            }
        }
        out.add("attachmentSet", pictures);
        return Server.ok(out);
    }

    /** GoodsReviewListResponse: the goods' reviews, newest first. */
    private Server.Reply reviews(Server.Req req) {
        List<JsonObject> reviews = new ArrayList<>(req.store.where("goodsReviews", "goodsId", req.var("goodsId")));
        reviews.sort(Comparator.comparingLong((JsonObject r) -> RelicRoutes.millis(Json.str(r, "createDate"))).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject r : reviews) {
            JsonArray pictures = new JsonArray();
            if (r.has("attachmentIds")) {
                for (JsonElement id : r.getAsJsonArray("attachmentIds")) {
                    JsonObject a = req.store.get("attachments", id);
                    if (a != null) {
                        pictures.add(Json.obj("id", a.get("id"), "url", Json.str(a, "url")));
                    }
                }
            }
            items.add(Json.obj(
                    "id", r.get("id"),
                    "description", Json.str(r, "description"),
                    "createDate", RelicRoutes.millis(Json.str(r, "createDate")),
                    "score", Json.lng(r, "score", 0),
                    "user", AccountRoutes.brief(req.store.get("users", r.get("userId"))),
                    "attachmentSet", pictures));
        }
        return Server.page(req.paging(), items);
    }

    /** MyOrderBennerListResponse: the banners of the position, in their order. */
    private Server.Reply banners(Server.Req req) {
        List<JsonObject> banners = new ArrayList<>(req.store.where("banners", "position", req.var("position")));
        banners.sort(Comparator.comparingLong((JsonObject b) -> Json.lng(b, "sort", 0))
                .thenComparingLong(b -> Json.lng(b, "id", 0)));
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject b : banners) {
            items.add(Json.obj("id", b.get("id"), "title", Json.str(b, "title"), "image", Json.str(b, "image"),
                    "contentType", Json.str(b, "contentType"), "content", Json.str(b, "content")));
        }
        return Server.page(req.paging(), items);
    }

    // ------------------------------------------------------------------ addresses

    private static JsonObject addressView(JsonObject a) {
        return Json.obj("id", a.get("id"), "name", Json.str(a, "name"), "phone", Json.str(a, "phone"),
                "address", Json.str(a, "address"), "isDefault", Json.bool(a, "isDefault"));
    }

    /** MyOrderAddressListResponse: the user's addresses in the order they were added. */
    private Server.Reply addresses(Server.Req req) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject a : req.store.where("userAddresses", "userId", req.user().get("id"))) {
            items.add(addressView(a));
        }
        return Server.page(req.paging(), items);
    }

    /** Adds an address (id null) or edits one of the user's; a default address unsets the others. */
    private Server.Reply saveAddress(Server.Req req, String id) {
        JsonObject user = req.user();
        JsonObject b = req.json();
        JsonObject a;
        if (id == null) {
            a = new JsonObject();
        } else {
            a = req.store.get("userAddresses", id);
            if (a == null || !Json.same(a.get("userId"), user.get("id"))) {
                return Server.fail("ADDRESS_NOT_FOUND", "收货地址不存在");
            }
        }
        String name = trimmed(b, "name");
        String phone = trimmed(b, "phone");
        String address = trimmed(b, "address");
        if (name.isEmpty()) {
            return Server.fail("ADDRESS_NAME_EMPTY", "请填写收货人");
        }
        if (phone.isEmpty()) {
            return Server.fail("ADDRESS_PHONE_EMPTY", "请填写手机号码");
        }
        if (address.isEmpty()) {
            return Server.fail("ADDRESS_EMPTY", "请填写详细地址");
        }
        boolean isDefault = Json.bool(b, "isDefault");
        if (isDefault) {
            for (JsonObject other : req.store.where("userAddresses", "userId", user.get("id"))) {
                other.addProperty("isDefault", false);
            }
        }
        a.add("userId", user.get("id"));
        a.addProperty("name", name);
        a.addProperty("phone", phone);
        a.addProperty("address", address);
        a.addProperty("isDefault", isDefault);
        if (id == null) {
            a.addProperty("createDate", Store.now());
            req.store.add("userAddresses", a);
        }
        return Server.okMsg("保存成功", null);
    }

    private static String trimmed(JsonObject o, String field) {
        String s = Json.str(o, field);
        return s == null ? "" : s.trim();
    }

    // ------------------------------------------------------------------ orders

    /**
     * OrderDetailResponse / MyOrderListResponse.DataBean: id, sn, name, status, receiver, createDate,
     * quantity, amounts, goodsSku {SKU + price, point, postage, goods {id, name, type, institution,
     * majorSku}}.
     */
    static JsonObject orderView(Store store, JsonObject o) {
        JsonObject g = store.get("goods", o.get("goodsId"));
        JsonObject sku = g == null ? null : skuIn(g, o.get("goodsSkuId"));
        JsonObject skuOut = skuView(sku);
        if (skuOut != null) {
            skuOut.add("goods", goodsView(store, g));
        }
        return Json.obj(
                "id", o.get("id"),
                "sn", Json.str(o, "sn"),
                "name", g == null ? null : Json.str(g, "name"),
                "status", Json.str(o, "status"),
                "receiverName", Json.str(o, "receiverName"),
                "receiverPhone", Json.str(o, "receiverPhone"),
                "receiverAddress", Json.str(o, "receiverAddress"),
                "createDate", RelicRoutes.millis(Json.str(o, "createDate")),
                "quantity", Json.lng(o, "quantity", 0),
                "paymentPriceAmount", price(o, "paymentPriceAmount"),
                "paymentPointAmount", Json.lng(o, "paymentPointAmount", 0),
                "goodsSku", skuOut);
    }

    /**
     * Places an order for quantity of the SKU: checks sale, stock, the SKU's rules, the address
     * (delivered goods) and the points; takes the stock and the points. Answers {id}.
     */
    private Server.Reply addOrder(Server.Req req) {
        JsonObject user = req.user();
        JsonObject b = req.json();
        long quantity = Json.lng(b, "quantity", 0);
        JsonObject g = goodsOfSku(req.store, Json.str(b, "goodsSkuId"));
        if (g == null) {
            return Server.fail("GOODS_NOT_FOUND", "商品不存在");
        }
        JsonObject sku = skuIn(g, Json.str(b, "goodsSkuId"));
        if (!"onSale".equals(Json.str(g, "status"))) {
            return Server.fail("GOODS_OFF_SALE", "商品已下架");
        }
        if (quantity < 1) {
            return Server.fail("QUANTITY_ERROR", "请选择正确的数量！");
        }
        long stock = Json.lng(sku, "stock", 0);
        if (quantity > stock) {
            return Server.fail("STOCK_NOT_ENOUGH", "库存不足");
        }
        if (hasRule(sku, "onlyVip") && !AccountRoutes.isVip(user)) {
            return Server.fail("ONLY_VIP", "该商品仅限会员兑换");
        }
        JsonObject stint = rule(sku, "goodsSkuStint");
        if (stint != null) {
            long most = Json.lng(stint, "value", 0);
            long bought = 0;
            for (JsonObject o : req.store.where("orders", "userId", user.get("id"))) {
                if (Json.same(o.get("goodsSkuId"), sku.get("id")) && !"canceled".equals(Json.str(o, "status"))) {
                    bought += Json.lng(o, "quantity", 0);
                }
            }
            if (bought + quantity > most) {
                return Server.fail("GOODS_SKU_STINT", "该商品每人限购" + most + "件");
            }
        }
        JsonObject address = null;
        if ("normal".equals(Json.str(g, "type"))) {
            String addressId = Json.str(b, "addressId");
            if (addressId == null || addressId.isEmpty()) {
                return Server.fail("ADDRESS_EMPTY", "请选择收货地址");
            }
            address = req.store.get("userAddresses", addressId);
            if (address == null || !Json.same(address.get("userId"), user.get("id"))) {
                return Server.fail("ADDRESS_NOT_FOUND", "收货地址不存在");
            }
        }
        long points = Json.lng(sku, "point", 0) * quantity;
        long userPoints = Json.lng(user, "point", 0);
        if (points > userPoints) {
            return Server.fail("POINT_NOT_ENOUGH", "积分不足");
        }
        double amount = price(sku, "price") * quantity + price(sku, "postage");
        sku.addProperty("stock", stock - quantity);
        if (points > 0) {
            user.addProperty("point", userPoints - points);
            req.store.add("userPointLogs", Json.obj("userId", user.get("id"), "changeType", "order",
                    "value", -points, "description", "兑换" + Json.str(g, "name"), "createDate", Store.now()));
        }
        long id = req.store.nextId("orders");
        JsonObject order = req.store.add("orders", Json.obj(
                "id", id,
                "sn", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%04d", id),
                "userId", user.get("id"),
                "goodsId", g.get("id"),
                "goodsSkuId", sku.get("id"),
                "quantity", quantity,
                "paymentPriceAmount", amount,
                "paymentPointAmount", points,
                "receiverName", address == null ? null : Json.str(address, "name"),
                "receiverPhone", address == null ? null : Json.str(address, "phone"),
                "receiverAddress", address == null ? null : Json.str(address, "address"),
                "status", amount > 0 ? "pendingPayment" : "pendingDeliver",
                "createDate", Store.now()));
        return Server.okMsg("下单成功", Json.obj("id", order.get("id")));
    }

    /** MyOrderListResponse: the user's orders, newest first ("status" filters apply). */
    private Server.Reply orders(Server.Req req) {
        List<JsonObject> mine = new ArrayList<>(req.store.where("orders", "userId", req.user().get("id")));
        mine.sort(Comparator.comparingLong((JsonObject o) -> Json.lng(o, "id", 0)).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject o : mine) {
            items.add(orderView(req.store, o));
        }
        return Server.page(req.paging(), items);
    }

    private static JsonObject ownOrder(Server.Req req, String id) {
        JsonObject o = req.store.get("orders", id);
        return o != null && Json.same(o.get("userId"), req.user().get("id")) ? o : null;
    }

    private Server.Reply order(Server.Req req) {
        JsonObject o = ownOrder(req, req.var("orderId"));
        if (o == null) {
            return Server.fail("ORDER_NOT_FOUND", "订单不存在");
        }
        return Server.ok(orderView(req.store, o));
    }

    /** Cancels an unpaid order; its stock and points go back. */
    private Server.Reply cancel(Server.Req req) {
        JsonObject o = ownOrder(req, req.var("orderId"));
        if (o == null) {
            return Server.fail("ORDER_NOT_FOUND", "订单不存在");
        }
        if (!"pendingPayment".equals(Json.str(o, "status"))) {
            return Server.fail("ORDER_STATUS_ERROR", "当前订单状态不能取消");
        }
        o.addProperty("status", "canceled");
        JsonObject g = req.store.get("goods", o.get("goodsId"));
        JsonObject sku = g == null ? null : skuIn(g, o.get("goodsSkuId"));
        if (sku != null) {
            sku.addProperty("stock", Json.lng(sku, "stock", 0) + Json.lng(o, "quantity", 0));
        }
        long points = Json.lng(o, "paymentPointAmount", 0);
        if (points > 0) {
            JsonObject user = req.user();
            user.addProperty("point", Json.lng(user, "point", 0) + points);
            req.store.add("userPointLogs", Json.obj("userId", user.get("id"), "changeType", "order",
                    "value", points, "description", "取消订单退回积分", "createDate", Store.now()));
        }
        return Server.okMsg("订单已取消", null);
    }

    /** Confirms receipt of a shipped order; it then waits for the review. */
    private Server.Reply confirm(Server.Req req) {
        JsonObject o = ownOrder(req, req.var("orderId"));
        if (o == null) {
            return Server.fail("ORDER_NOT_FOUND", "订单不存在");
        }
        if (!"pendingReceive".equals(Json.str(o, "status"))) {
            return Server.fail("ORDER_STATUS_ERROR", "当前订单状态不能确认收货");
        }
        o.addProperty("status", "pendingRate");
        return Server.okMsg("已确认收货", null);
    }

    /** Reviews a received order's goods (score 1-5, text, uploaded attachments); the order completes. */
    private Server.Reply review(Server.Req req) {
        JsonObject b = req.json();
        JsonObject o = ownOrder(req, Json.str(b, "orderId"));
        if (o == null) {
            return Server.fail("ORDER_NOT_FOUND", "订单不存在");
        }
        if (!"pendingRate".equals(Json.str(o, "status"))) {
            return Server.fail("ORDER_STATUS_ERROR", "当前订单状态不能评价");
        }
        long score = Json.lng(b, "score", 0);
        if (score < 1 || score > 5) {
            return Server.fail("SCORE_ERROR", "请选择综合评分！");
        }
        JsonArray attachmentIds = new JsonArray();
        if (b.has("attachmentIds") && b.get("attachmentIds").isJsonArray()) {
            for (JsonElement id : b.getAsJsonArray("attachmentIds")) {
                if (req.store.get("attachments", id) == null) {
                    return Server.fail("ATTACHMENT_NOT_FOUND", "图片不存在");
                }
                attachmentIds.add(id);
            }
        }
        req.store.add("goodsReviews", Json.obj("goodsId", o.get("goodsId"), "orderId", o.get("id"),
                "userId", o.get("userId"), "score", score, "description", Json.str(b, "description"),
                "attachmentIds", attachmentIds, "createDate", Store.now()));
        o.addProperty("status", "completed");
        return Server.okMsg("评价成功", null);
    }

    // ------------------------------------------------------------------ payment

    /**
     * PaymentResponse: a payment of the user's unpaid orders through the plugin, with the order
     * string for Alipay (alipayParameters) and the request fields for WeChat Pay (parameters).
     */
    private Server.Reply payment(Server.Req req) {
        JsonObject user = req.user();
        JsonObject b = req.json();
        String plugin = Json.str(b, "pluginId");
        if (!ALIPAY.equals(plugin) && !WECHAT_PAY.equals(plugin)) {
            return Server.fail("PAYMENT_PLUGIN_NOT_FOUND", "支付方式不存在");
        }
        JsonArray orderIds = b.has("orderIds") && b.get("orderIds").isJsonArray() ? b.getAsJsonArray("orderIds") : new JsonArray();
        if (orderIds.size() == 0) {
            return Server.fail("ORDER_NOT_FOUND", "订单不存在");
        }
        double amount = 0;
        String subject = null;
        JsonArray ids = new JsonArray();
        for (JsonElement e : orderIds) {
            JsonObject o = ownOrder(req, Json.text(e));
            if (o == null) {
                return Server.fail("ORDER_NOT_FOUND", "订单不存在");
            }
            if (!"pendingPayment".equals(Json.str(o, "status"))) {
                return Server.fail("ORDER_STATUS_ERROR", "订单不是待付款状态");
            }
            amount += price(o, "paymentPriceAmount");
            ids.add(o.get("id"));
            if (subject == null) {
                JsonObject g = req.store.get("goods", o.get("goodsId"));
                subject = g == null ? "订单" : Json.str(g, "name");
            }
        }
        String tradeNo = "PAY" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%04d", req.store.list("payments").size() + 1);
        String total = String.format(Locale.ROOT, "%.2f", amount);
        req.store.add("payments", Json.obj("id", tradeNo, "userId", user.get("id"), "orderIds", ids,
                "pluginId", plugin, "amount", amount, "status", "unpaid", "createDate", Store.now()));
        String alipay = "app_id=sinorelic&method=alipay.trade.app.pay&charset=utf-8&version=1.0&timestamp="
                + Store.now().replace(' ', '+') + "&biz_content={\"out_trade_no\":\"" + tradeNo
                + "\",\"total_amount\":\"" + total + "\",\"subject\":\"" + subject + "\"}";
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject wx = Json.obj("appId", "YOUR_WECHAT_APP_ID", "partnerId", "sinorelic", "prepayId", tradeNo,
                "packageValue", "Sign=WXPay", "nonceStr", nonce, "timeStamp", timeStamp,
                "sign", Store.md5((tradeNo + nonce + timeStamp + total).getBytes(java.nio.charset.StandardCharsets.UTF_8)).toUpperCase(Locale.ROOT));
        return Server.ok(Json.obj("id", tradeNo, "amount", amount, "alipayParameters", alipay, "parameters", wx));
    }

    /**
     * Whether a payment went through, as the billing service reported it. The app names the payment
     * by its own id or by the id of an order it pays (the latest payment of that order).
     */
    private Server.Reply paymentResult(Server.Req req) {
        String id = req.var("paymentId");
        JsonObject p = req.store.get("payments", id);
        if (p == null) {
            for (JsonObject candidate : req.store.list("payments")) {
                for (JsonElement o : candidate.getAsJsonArray("orderIds")) {
                    if (Json.same(o, id)) {
                        p = candidate;
                    }
                }
            }
        }
        if (p == null || !Json.same(p.get("userId"), req.user().get("id"))) {
            return Server.fail("PAYMENT_NOT_FOUND", "支付记录不存在");
        }
        if (!"paid".equals(Json.str(p, "status"))) {
            return Server.fail("PAYMENT_NOT_PAID", "支付未完成");
        }
        return Server.okMsg("支付成功", null);
    }

    /**
     * What the billing service does when money arrives for the trade number (the payment id, the
     * Alipay out_trade_no / WeChat prepayId): the payment is paid and its unpaid orders go on to
     * delivery. Not reachable over HTTP; nothing in the server calls it.
     */
    public static void billingPaid(Store store, String tradeNo) {
        synchronized (store) {
            JsonObject p = store.get("payments", tradeNo);
            if (p == null) {
                throw new IllegalArgumentException("no payment " + tradeNo);
            }
            p.addProperty("status", "paid");
            p.addProperty("paidDate", Store.now());
            for (JsonElement id : p.getAsJsonArray("orderIds")) {
                JsonObject o = store.get("orders", id);
                if (o != null && "pendingPayment".equals(Json.str(o, "status"))) {
                    o.addProperty("status", "pendingDeliver");
                }
            }
        }
    }
}
