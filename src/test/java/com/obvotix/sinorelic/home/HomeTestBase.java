package com.obvotix.sinorelic.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvotix.sinorelic.AppTest;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.Json;
import stubs.server.Store;

/**
 * Helpers of the home tests: layout after the answers arrive, texts of a view id and the server's
 * records.
 */
public abstract class HomeTestBase extends AppTest {

    /** Lets the answers come back, then lets the screen lay out what they changed. */
    @Override
    protected void settle() {
        super.settle();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        super.settle();
    }

    /** The texts of the text views with this id under the view, in order (visible or not). */
    protected static List<String> textsOf(View view, int id) {
        List<String> out = new ArrayList<>();
        collect(view, out, id);
        return out;
    }

    private static void collect(View view, List<String> out, int id) {
        if (view instanceof TextView && view.getId() == id) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, id);
            }
        }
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
