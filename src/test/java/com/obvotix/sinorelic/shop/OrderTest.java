/*
 * Places orders from the goods page through the order confirmation screen, then checks the order,
 * stock and points records the server store ends up with. The first test adds an address inside
 * the ordering flow and edits it before use. It hands each screen's result back using the intent
 * captured when that screen was started. The second test seeds a default address and orders a
 * points-priced goods twice. goods() and confirmOneOf() build the common path from the goods page
 * to the confirmation screen.
 */
package com.obvotix.sinorelic.shop;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.order.MyAddOrder;
import com.obvotix.sinorelic.ui.order.MyOrderAddress;
import com.obvotix.sinorelic.ui.order.MyPay;
import com.obvotix.sinorelic.ui.order.MyPaySuccess;
import com.obvotix.sinorelic.ui.order.UIChangeAddress;
import com.obvotix.sinorelic.ui.order.UIGoodsDetail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Placing an order with a delivery address (added and edited on the way), and
 * the rules the order endpoint keeps (points).
 */
public class OrderTest extends ShopTestBase {

    @Test
    public void orderNeedsAnAddressAddedAndEditedOnTheWay() throws Exception {
        loginDemo();
        UIGoodsDetail detail = goods("604");
        // tapRow selects the 单个 version; the next two taps lead from the goods page to the
        // confirmation screen.
        tapRow(detail.findViewById(R.id.rv_goods_version), "单个");
        tap(detail, R.id.iv_goods_jia);
        tap(detail, R.id.tv_buy);
        MyAddOrder confirm = open(detail, MyAddOrder.class);
        assertEquals("五凤楼冰箱贴", text(confirm, R.id.tv_name2));
        assertEquals("31.0", text(confirm, R.id.tv_money_all)); // 25 and the postage of 6

        // No address yet: the order is refused on the phone.
        tap(confirm, R.id.tv_pingjia);
        assertEquals("请选择地址！", toast());

        // Add an address from the address list, then correct it.
        tap(confirm, R.id.rl_address);
        // The intent is captured before the list is opened, so that returnResult can later hand
        // the list's choice back to confirm as the answer to this start.
        Intent toList = waitForStart(confirm, MyOrderAddress.class);
        MyOrderAddress list = open(confirm, MyOrderAddress.class);
        tap(list, R.id.ll_add_address);
        // toAdd ties the add screen's result to the list in the same way.
        Intent toAdd = waitForStart(list, UIChangeAddress.class);
        UIChangeAddress add = open(list, UIChangeAddress.class);
        type(add, R.id.tv_name, "张明");
        type(add, R.id.tv_phone, "13900000000");
        type(add, R.id.tv_address, "北京市东城区景山前街4号");
        tap(add, R.id.ll_add_address);
        assertEquals("保存成功", toast());
        // Delivering the add screen's result makes the list show the new row, so the 张明 row can be
        // found.
        returnResult(list, toAdd, add);
        View row = rowWithText(list.findViewById(R.id.rv_list), "张明");
        tap(row.findViewById(R.id.iv_edit));
        Intent toEdit = waitForStart(list, UIChangeAddress.class);
        UIChangeAddress edit = open(list, UIChangeAddress.class);
        // The edit screen comes filled in from the chosen row; only the address is changed, from
        // 4号 to 5号.
        assertEquals("13900000000", text(edit, R.id.tv_phone));
        type(edit, R.id.tv_address, "北京市东城区景山前街5号");
        tap(edit, R.id.ll_add_address);
        returnResult(list, toEdit, edit);
        List<String> rows = textsUnder(list.findViewById(R.id.rv_list));
        assertTrue(rows.toString(), rows.contains("北京市东城区景山前街5号"));

        // Pick it for the order and place the order: payment comes next.
        tapRow(list.findViewById(R.id.rv_list), "张明");
        // The row picked above goes back to confirm, whose address field must now show the edited
        // address.
        returnResult(confirm, toList, list);
        assertEquals("北京市东城区景山前街5号", text(confirm, R.id.tv_address));
        tap(confirm, R.id.tv_pingjia);
        MyPay pay = open(confirm, MyPay.class);
        // No order is seeded in this test, so user 1's first order is the one just placed.
        JsonObject order = server.store().where("orders", "userId", 1).get(0);
        // MyPay is started with the stored order's id as its orderId extra.
        assertEquals(Json.str(order, "id"), pay.getIntent().getStringExtra("orderId"));
        assertEquals("pendingPayment", Json.str(order, "status"));
        // The amount is stored as the total the screen showed: 25 plus 6 postage.
        assertEquals("31", Json.str(order, "paymentPriceAmount"));
        assertEquals("北京市东城区景山前街5号", Json.str(order, "receiverAddress"));
        // The order endpoint takes the stock when the order is placed; the first SKU of goods 604
        // is left with 299.
        assertEquals(299, Json.lng(server.store().get("goods", 604).getAsJsonArray("skus").get(0).getAsJsonObject(), "stock", 0));
    }

    @Test
    public void pointsOnlyGoodsSkipPaymentUntilThePointsRunOut() throws Exception {
        loginDemo();
        // A default address lets the confirmation screen fill in the address without going through
        // the address list.
        address("张明", true);
        // 白塔铜质书签: 350 points, free shipping; the demo user has 500 points.
        MyAddOrder confirm = confirmOneOf("602", "金色");
        tap(confirm, R.id.tv_pingjia);
        // With nothing to pay in money, placing the order goes straight to the success screen,
        // skipping MyPay.
        open(confirm, MyPaySuccess.class);
        JsonObject first = server.store().where("orders", "userId", 1).get(0);
        // Such an order is created already awaiting delivery.
        assertEquals("pendingDeliver", Json.str(first, "status"));
        // 500 minus 350 leaves 150.
        assertEquals(150, Json.lng(server.store().get("users", 1), "point", 0));

        // A second one needs 350 points more than are left: no order, no payment.
        MyAddOrder again = confirmOneOf("602", "银色");
        tap(again, R.id.tv_pingjia);
        // 150 points is less than the 350 needed, so the second tap creates no order.
        assertEquals(1, server.store().where("orders", "userId", 1).size());
        // started(again) is null: no screen was opened.
        assertNull(started(again));
        assertEquals(150, Json.lng(server.store().get("users", 1), "point", 0));
    }

    /**
     * Opens a goods page the way the app does, with the goods id as a string extra.
     */
    private UIGoodsDetail goods(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIGoodsDetail.class);
        intent.putExtra("id", id);
        return start(UIGoodsDetail.class, intent);
    }

    /** The order confirmation for one piece of the version, with the default address filled in. */
    private MyAddOrder confirmOneOf(String goodsId, String version) throws Exception {
        // Follows the same steps as the first test for any version; the default address from
        // address() must already be filled in.
        UIGoodsDetail detail = goods(goodsId);
        tapRow(detail.findViewById(R.id.rv_goods_version), version);
        tap(detail, R.id.iv_goods_jia);
        tap(detail, R.id.tv_buy);
        MyAddOrder confirm = open(detail, MyAddOrder.class);
        assertEquals("北京市东城区景山前街4号", text(confirm, R.id.tv_address));
        return confirm;
    }
}
