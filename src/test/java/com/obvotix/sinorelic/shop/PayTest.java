/*
 * Pays orders from the 我的订单 list through MyPay. The Alipay result comes from the static
 * PayTask.answerer, and the WeChat result is fed straight into WXPayEntryActivity. Each test seeds
 * one unpaid order with order() and reaches MyPay through payFromMyOrders. It then checks the
 * stored order and payment records or which screen opens next. orderList is static so that
 * MyOrdersTest can reuse it.
 */
package com.obvotix.sinorelic.shop;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.fragment.user.MyOrderFragment;
import com.obvotix.sinorelic.ui.order.MyOrderDetail;
import com.obvotix.sinorelic.ui.order.MyPay;
import com.obvotix.sinorelic.ui.order.MyPaySuccess;
import com.obvotix.sinorelic.ui.order.UIMyOrder;
import com.obvotix.sinorelic.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.Json;
import stubs.server.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Paying an order. The payment stand-ins answer unpaid, so the order stays
 * unpaid and the app's failure path shows; a paid order exists only where the test plays the
 * billing service.
 */
public class PayTest extends ShopTestBase {

    /**
     * PayTask.answerer is static and outlives a test, so the answerer a test installs is reset
     * here; otherwise the tests after it would keep getting paid answers.
     */
    @After
    public void unpaidAgain() {
        PayTask.answerer = PayTask.UNPAID;
    }

    @Test
    public void theStandInsLeaveTheOrderUnpaid() throws Exception {
        loginDemo();
        JsonObject order = order(603, 6031, 66.0, 100, "pendingPayment");
        MyPay pay = payFromMyOrders();
        assertEquals("《京城文保点寻访手册》", text(pay, R.id.tv_name2));
        // The count text starts with a space, as the screen writes it.
        assertEquals(" 共1件", text(pay, R.id.tv_number));

        tap(pay, R.id.tv_ali_pay);
        // tv_upload sends the payment with the method picked just before.
        tap(pay, R.id.tv_upload);
        // The Alipay answer arrives later, so the test waits for the failure toast.
        waitUntil(() -> "支付失败".equals(toast()));
        assertEquals("pendingPayment", status(order));
        // The server recorded the attempt as an unpaid payment, and the order was left unchanged.
        assertEquals("unpaid", Json.str(server.store().list("payments").get(0), "status"));

        // WeChat is not installed: the request goes nowhere and nothing changes.
        tap(pay, R.id.tv_weChat_pay);
        tap(pay, R.id.tv_upload);
        // The WeChat attempt still creates a second payment record on the server.
        assertEquals(2, server.store().list("payments").size());
        // No screen opens, and the order stays unpaid.
        assertNull(started(pay));
        assertEquals("pendingPayment", status(order));
    }

    @Test
    public void aPaymentTheBillingServiceTookOpensTheSuccessPage() throws Exception {
        loginDemo();
        JsonObject order = order(601, 6011, 138.0, 0, "pendingPayment");
        // The test plays Alipay: the money arrives at the billing service, the app hears "9000".
        PayTask.answerer = orderInfo -> {
            // The order info handed to Alipay must carry out_trade_no as a JSON string; the
            // captured value is the trade number that billingPaid marks paid in the store.
            Matcher m = Pattern.compile("\"out_trade_no\":\"([^\"]+)\"").matcher(orderInfo);
            assertTrue(orderInfo, m.find());
            ShopRoutes.billingPaid(server.store(), m.group(1));
            Map<String, String> result = new HashMap<>();
            // 9000 is the status the app must treat as paid, as the success page opened below
            // confirms.
            result.put("resultStatus", "9000");
            result.put("result", "");
            result.put("memo", "");
            return result;
        };
        MyPay pay = payFromMyOrders();
        tap(pay, R.id.tv_ali_pay);
        tap(pay, R.id.tv_upload);
        MyPaySuccess success = open(pay, MyPaySuccess.class);
        // The order moved to pendingDeliver in the server store, not just on screen.
        assertEquals("pendingDeliver", status(order));
        // btn_order on the success page opens the order's detail, which must show 待发货.
        tap(success, R.id.btn_order);
        MyOrderDetail detail = open(success, MyOrderDetail.class);
        assertTrue(texts(detail).toString(), texts(detail).contains("待发货"));
    }

    @Test
    public void onlyAWeChatPaySuccessReachesThePayScreen() throws Exception {
        loginDemo();
        order(601, 6011, 138.0, 0, "pendingPayment");
        MyPay pay = payFromMyOrders();
        // The WeChat callback activity is built on its own, and onResp is called directly with the
        // responses WeChat would send.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        callback.onResp(cancelled);
        // settle runs the work onResp posted before pay is checked.
        settle();
        // A cancelled payment opens nothing from pay.
        assertNull(started(pay));

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        callback.onResp(paid);
        settle();
        // Only the ERR_OK response makes pay open the success screen.
        open(pay, MyPaySuccess.class);
    }

    /** 我的订单 › 待付款 › 去支付 on the only unpaid order. */
    private MyPay payFromMyOrders() throws Exception {
        UIMyOrder orders = start(UIMyOrder.class);
        // The 待付款 tab is selected first; orderList then finds its page by the pendingPayment
        // argument.
        selectTab(orders, "待付款");
        RecyclerView list = orderList(orders, "pendingPayment");
        assertTrue(shown(list).contains("待付款"));
        View row = rowWithText(list, "去支付");
        // On this row, tv_pingjia is the button that leads to payment.
        tap(row.findViewById(R.id.tv_pingjia));
        return open(orders, MyPay.class);
    }

    /** The list of the 我的订单 tab that shows orders in this status. */
    static RecyclerView orderList(UIMyOrder orders, String status) {
        // Searches the fragments UIMyOrder has added for a MyOrderFragment whose status argument
        // equals status; the first match's rv_list is returned.
        for (Fragment page : orders.getSupportFragmentManager().getFragments()) {
            if (page instanceof MyOrderFragment && status.equals(page.getArguments().getString("status"))) {
                return page.getView().findViewById(R.id.rv_list);
            }
        }
        // Fails the test, naming the status, when no such page is among the fragments.
        throw new AssertionError("no order list for " + status);
    }
}
