package com.obvotix.sinorelic.relic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.StubPlace;
import com.google.gson.JsonObject;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.sinorelic.AppTest;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.util.SettingPre;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.RelicRoutes;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the relic point tests: the screen an activity asked for, pop-ups and list rows.
 */
public abstract class RelicTest extends AppTest {
    /** Stores the device's position as a location fix does (the location stand-in's place). */
    protected static void deviceLocated() {
        SettingPre.setLat(String.valueOf(StubPlace.lat()));
        SettingPre.setLon(String.valueOf(StubPlace.lng()));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Logs in as the seeded user with this phone number (all seeded users share one password). */
    protected void loginAs(String phone) {
        JsonObject user = server.store().userByName(phone);
        UserPre.setToken(server.store().newToken(user));
        UserPre.saveUserId(user.get("id").getAsString());
        UserPre.saveUserName(phone);
        UserPre.setLogin(true);
    }

    /** How many seeded relic points lie within this many metres of the position. */
    protected int pointsWithin(double lat, double lng, double metres) {
        int n = 0;
        for (JsonObject rp : server.store().list("relicPoints")) {
            if (RelicRoutes.distance(rp.get("latitude").getAsDouble(), rp.get("longitude").getAsDouble(), lat, lng) <= metres) {
                n++;
            }
        }
        return n;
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

    /** Opens a relic point's detail the way the lists do: UIRelicPointDetail with "relicPointId". */
    protected UIRelicPointDetail detail(String relicPointId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIRelicPointDetail.class)
                .putExtra("relicPointId", relicPointId);
        return start(UIRelicPointDetail.class, intent);
    }

    /** The pop-up window shown last. */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The dialog shown last. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps 确定 on the MessageDialog shown last. */
    protected void confirmMessageDialog() {
        tap(dialog().findViewById(R.id.base_dialog_sure));
    }

    /** The row of a list at this position, once the list has laid it out. */
    protected View row(RecyclerView list, int position) {
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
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
}
