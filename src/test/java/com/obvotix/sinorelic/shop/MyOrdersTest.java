/*
 * Drives the 我的订单 screens against the server store. Orders are seeded through order(), which
 * already deducts their points from user 1. The test then acts through the UI and checks both the
 * rows shown and the order records the server holds. The first test takes one order through
 * cancelling and another through confirmed receipt and a review; the second checks that a
 * completed order's detail offers buying again. status() rereads the stored order by id, so it
 * sees changes made by the app's requests.
 */
package com.obvotix.sinorelic.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.order.MyOrderDetail;
import com.obvotix.sinorelic.ui.order.UIGoodsDetail;
import com.obvotix.sinorelic.ui.order.UIMyOrder;
import com.obvotix.sinorelic.ui.order.UIOrderComment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My orders by state, an order's detail, cancelling, confirming receipt and
 * reviewing the goods.
 */
public class MyOrdersTest extends ShopTestBase {

    @Test
    public void cancelConfirmReceiptAndReview() throws Exception {
        loginDemo();
        // Seeding this order takes 100 of the demo user's 500 points, leaving 400 until the
        // cancel.
        JsonObject unpaid = order(603, 6031, 66.0, 100, "pendingPayment");
        // The other one the shop has shipped.
        JsonObject shipped = order(604, 6041, 31.0, 0, "pendingReceive");

        UIMyOrder orders = start(UIMyOrder.class);
        // orderList is shared with PayTest; the page given an empty status is the one the
        // assertions below expect to list both orders.
        RecyclerView all = PayTest.orderList(orders, "");
        List<String> rows = shown(all);
        assertTrue(rows.toString(), rows.contains("待付款"));
        assertTrue(rows.contains("待收货"));
        // After switching to 待收货, only the shipped goods may show, so the unpaid booklet must be
        // absent.
        selectTab(orders, "待收货");
        List<String> toReceive = shown(PayTest.orderList(orders, "pendingReceive"));
        assertTrue(toReceive.contains("五凤楼冰箱贴"));
        assertFalse(toReceive.contains("《京城文保点寻访手册》"));

        // Cancel the unpaid one: its points come back.
        selectTab(orders, "全部");
        // tv_order_detail on the unpaid row (the row holding 去支付) cancels the order once the
        // message dialog is confirmed.
        tap(rowWithText(all, "去支付").findViewById(R.id.tv_order_detail));
        confirmMessageDialog();
        assertEquals("订单已取消", toast());
        assertEquals("canceled", status(unpaid));
        // 400 plus the 100 points the cancel returned gives 500.
        assertEquals(500, Json.lng(server.store().get("users", 1), "point", 0));
        // shown() lays the list out again, so the row's new state 已取消 is among the texts.
        assertTrue(shown(all).contains("已取消"));

        // Confirm receipt from the shipped order's detail.
        tapRow(all, "五凤楼冰箱贴");
        // open returns the detail screen the row started; it must show the order as awaiting
        // receipt, with the seeded address.
        MyOrderDetail detail = open(orders, MyOrderDetail.class);
        assertEquals("待收货", text(detail, R.id.tv_status));
        assertEquals("北京市东城区景山前街4号", text(detail, R.id.tv_address));
        // On this detail, tv_pingjia confirms receipt; on success the screen finishes itself and
        // the stored order moves to pendingRate.
        tap(detail, R.id.tv_pingjia);
        confirmMessageDialog();
        assertEquals("已确认收货", toast());
        assertTrue(detail.isFinishing());
        assertEquals("pendingRate", status(shipped));

        // Review it from the list, with a photo.
        UIMyOrder again = start(UIMyOrder.class);
        // A fresh screen is started so its list loads the order in its new state, whose row offers
        // 评价一下.
        RecyclerView list = PayTest.orderList(again, "");
        tap(rowWithText(list, "评价一下").findViewById(R.id.tv_pingjia));
        UIOrderComment comment = open(again, UIOrderComment.class);
        // iv_start_4 sets the score of 4 that the stored review must carry.
        tap(comment, R.id.iv_start_4);
        type(comment, R.id.et_desc, "包装很用心");
        RecyclerView photos = comment.findViewById(R.id.rv_photo);
        shown(photos);
        // After the popup's tv_photo choice the grid's adapter holds two items, while the saved
        // review ends up with one attachment id.
        tap(photos.getChildAt(0).findViewById(R.id.iv_photo));
        tap(popup().findViewById(R.id.tv_photo));
        assertEquals(2, data(photos).size());
        tap(comment, R.id.tv_save);
        // The save is an asynchronous request, so the test waits for the success toast before
        // reading the order and review.
        waitUntil(() -> "评价成功".equals(toast()));
        assertEquals("completed", status(shipped));
        // The review is looked up by the shipped order's id; its score and attachment count follow
        // from the steps above.
        JsonObject review = server.store().first("goodsReviews", "orderId", shipped.get("id"));
        assertEquals(4, Json.lng(review, "score", 0));
        assertEquals(1, review.getAsJsonArray("attachmentIds").size());
    }

    @Test
    public void aCompletedOrderBuysAgainInsteadOfCancelling() throws Exception {
        loginDemo();
        JsonObject done = order(601, 6011, 138.0, 0, "completed");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetail.class);
        intent.putExtra("id", Json.str(done, "id"));
        // The detail is started directly with the stored order's id as its id extra.
        MyOrderDetail detail = start(MyOrderDetail.class, intent);
        assertEquals("已完成", text(detail, R.id.tv_status));
        assertEquals("再次购买", text(detail, R.id.tv_order_detail));
        // 再次购买 opens the goods page to order again; the order stays as it was.
        tap(detail, R.id.tv_order_detail);
        // The goods page receives 601, the seeded order's goodsId, as a string extra.
        assertEquals("601", waitForStart(detail, UIGoodsDetail.class).getStringExtra("id"));
        assertEquals("completed", status(done));
    }
}
