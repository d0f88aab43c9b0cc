package com.obvotix.sinorelic.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.obvotix.sinorelic.AppTest;
import com.obvotix.sinorelic.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.Json;
import stubs.server.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the shop and link tests: taps spaced like a user's (the screens drop a second tap
 * within half a second), typing, list rows, dialogs, the screens an activity opened, results handed
 * back, and the demo user's records on the server.
 */
public abstract class ShopTestBase extends AppTest {

    protected void tap(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(view);
    }

    protected void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The intent the activity started last (without taking it), or null. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** Waits until the activity has started a screen of this type; returns its intent. */
    protected Intent waitForStart(Activity activity, Class<? extends Activity> type) {
        waitUntil(() -> started(activity) != null && started(activity).getComponent() != null
                && type.getName().equals(started(activity).getComponent().getClassName()));
        return started(activity);
    }

    /** Starts the screen of this type the activity asked for. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        waitForStart(from, type);
        return (T) follow(from);
    }

    /** Hands the result the child screen set back to the screen that started it for a result. */
    protected void returnResult(Activity from, Intent request, Activity child) {
        shadowOf(from).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** The list row (a direct child of a RecyclerView under root) that shows this text, or null. */
    protected static View rowWithText(View root, String text) {
        if (root instanceof RecyclerView) {
            ViewGroup list = (ViewGroup) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (textsUnder(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = rowWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected void tapRow(View root, String text) {
        View row = rowWithText(root, text);
        if (row == null) {
            throw new AssertionError("no row shows '" + text + "' in " + textsUnder(root));
        }
        tap(row);
    }

    /** The texts of the visible text views under the view, in order. */
    protected static List<String> textsUnder(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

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

    /** The data rows of the list's adapter. */
    protected static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Taps 确定 on the MessageDialog shown last. */
    protected void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.base_dialog_sure));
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
