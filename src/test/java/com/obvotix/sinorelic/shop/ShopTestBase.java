package com.obvotix.sinorelic.shop;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.obvotix.sinorelic.AppTest;
import com.obvotix.sinorelic.R;

import java.util.List;

import stubs.server.Json;
import stubs.server.Store;

/**
 * Helpers of the shop and link tests: what a list shows, tabs, and the demo user's records on the
 * server.
 */
public abstract class ShopTestBase extends AppTest {

    /** The texts the list shows once it has laid out its rows (on a 1080 px wide screen). */
    protected static List<String> shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920 * 4, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return textsUnder(list);
    }

    /** Taps the tab of the TabLayout (id tabs) under root that shows this title. */
    protected void selectTab(View root, String title) {
        TabLayout tabs = root.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
                settle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    protected void selectTab(Activity activity, String title) {
        selectTab(activity.getWindow().getDecorView(), title);
    }

    /** An address of the demo user (user 1), as the address screen saves it. */
    protected JsonObject address(String name, boolean isDefault) {
        return server.store().add("userAddresses", Json.obj("userId", 1, "name", name, "phone", "13900000000",
                "address", "北京市东城区景山前街4号", "isDefault", isDefault, "createDate", Store.now()));
    }

    /**
     * An order of the demo user for one piece of the SKU, in the given status, as the order
     * endpoint writes it (with the stock and points already taken).
     */
    protected JsonObject order(long goodsId, long skuId, double amount, long points, String status) {
        JsonObject a = address("张明", true);
        JsonObject user = server.store().get("users", 1);
        user.addProperty("point", Json.lng(user, "point", 0) - points);
        long id = server.store().nextId("orders");
        return server.store().add("orders", Json.obj("id", id, "sn", "20240101120000" + id, "userId", 1,
                "goodsId", goodsId, "goodsSkuId", skuId, "quantity", 1, "paymentPriceAmount", amount,
                "paymentPointAmount", points, "receiverName", Json.str(a, "name"),
                "receiverPhone", Json.str(a, "phone"), "receiverAddress", Json.str(a, "address"),
                "status", status, "createDate", Store.now()));
    }

    protected String status(JsonObject order) {
        return Json.str(server.store().get("orders", order.get("id")), "status");
    }
}
