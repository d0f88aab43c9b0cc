package com.obvotix.sinorelic.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvotix.sinorelic.AppTest;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.util.SettingPre;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.Json;
import stubs.server.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the home tests: the active area, layout after the answers arrive, rows of lists found
 * by their text, the popup menus and the screen an activity asked for.
 */
public abstract class HomeTestBase extends AppTest {

    /** Lets the answers come back, then lets the screen lay out what they changed. */
    @Override
    protected void settle() {
        super.settle();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        super.settle();
    }

    /** The area the app works in, as the area picker leaves it (ent id = area id in the seed). */
    protected static void chooseArea(String id, String name) {
        MyApplication.frontActiveEntId = id;
        SettingPre.setFrontActiveEntId(id);
        SettingPre.setAreaId(id);
        SettingPre.setArea(name);
    }

    /** The device's position (the location stand-in's default), as a location fix stores it. */
    protected static void locate() {
        SettingPre.setLat("39.9163");
        SettingPre.setLon("116.3972");
    }

    /** Taps the list row (or a view in it) that shows this text. */
    protected void tapRow(View root, String text) {
        View row = rowWithText(root, text);
        if (row == null) {
            throw new AssertionError("no row shows '" + text + "'");
        }
        tap(row);
    }

    /** The direct child of a RecyclerView (a row) under root that holds a TextView with this text. */
    protected static View rowWithText(View root, String text) {
        if (root instanceof android.support.v7.widget.RecyclerView) {
            ViewGroup list = (ViewGroup) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (!textsUnder(list.getChildAt(i)).isEmpty() && textsUnder(list.getChildAt(i)).contains(text)) {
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

    /** The texts of the visible text views under the view, in order. */
    protected static List<String> textsUnder(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out, 0);
        return out;
    }

    /** The texts of the text views with this id under the view, in order (visible or not). */
    protected static List<String> textsOf(View view, int id) {
        List<String> out = new ArrayList<>();
        collect(view, out, id);
        return out;
    }

    private static void collect(View view, List<String> out, int id) {
        if (id == 0 && view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && (id == 0 || view.getId() == id)) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty() || id != 0) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, id);
            }
        }
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (window == null || !window.isShowing()) {
            throw new AssertionError("no popup showing");
        }
        return window.getContentView();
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

    /** Adds published footprints of the user on the relic point, dated now. */
    protected void addFootprints(int relicPointId, int userId, int count) {
        for (int i = 0; i < count; i++) {
            server.store().add("footprints", Json.obj("relicPointId", relicPointId, "userId", userId,
                    "type", "site", "content", "到此一游", "status", "published",
                    "actionDate", Store.now(), "createDate", Store.now()));
        }
    }

    protected JsonObject record(String collection, Object id) {
        return server.store().get(collection, id);
    }
}
