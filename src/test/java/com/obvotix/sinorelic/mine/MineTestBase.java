package com.obvotix.sinorelic.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvotix.sinorelic.AppTest;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.util.SettingPre;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the "me" tests: the area and position the app has found, taps spaced like a user's
 * (the screens drop a second tap within half a second), typing, list rows, dialogs, popups, the
 * screens an activity opened and the server's records.
 */
public abstract class MineTestBase extends AppTest {

    /** The area the app works in, as the area picker leaves it (东城区: area 2 / ent 2 in the seed). */
    protected static void chooseArea(String id, String name) {
        MyApplication.frontActiveEntId = id;
        SettingPre.setFrontActiveEntId(id);
        SettingPre.setAreaId(id);
        SettingPre.setArea(name);
    }

    /** The device position a location fix stores (lists show distances from it). */
    protected static void locate() {
        SettingPre.setLat("39.9163");
        SettingPre.setLon("116.3972");
    }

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

    /** Starts the screen the activity asked for and lets it answer. */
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

    /** The row of a list at this position, once the list has laid it out. */
    protected View row(RecyclerView list, int position) {
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920 * 4, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The number of data rows of the list (without the load-more footer). */
    protected static int rows(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The texts of one view of every data row of the list. */
    protected List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            out.add(text(row(list, i), id));
        }
        return out;
    }

    /** The dialog shown last. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps 确定 on the MessageDialog shown last. */
    protected void confirmMessageDialog() {
        tap(dialog().findViewById(R.id.base_dialog_sure));
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (window == null || !window.isShowing()) {
            throw new AssertionError("no popup showing");
        }
        return window.getContentView();
    }

    /** The fragment of this type the activity shows. */
    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity.getClass().getSimpleName());
    }

    /** A relic point the user keeps as "want" (我想去) or "already" (我去过), as the detail screen adds it. */
    protected void favourite(int userId, int relicPointId, String type) {
        JsonObject f = new JsonObject();
        f.addProperty("userId", userId);
        f.addProperty("relicPointId", relicPointId);
        f.addProperty("type", type);
        f.addProperty("createDate", "2023-08-0" + (relicPointId % 9 + 1) + " 10:00:00");
        server.store().add("relicPointFavourites", f);
    }

    protected JsonObject user(Object id) {
        return server.store().get("users", id);
    }

    protected List<JsonObject> records(String collection) {
        return server.store().list(collection);
    }
}
