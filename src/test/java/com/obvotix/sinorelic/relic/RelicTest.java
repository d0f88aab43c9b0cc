package com.obvotix.sinorelic.relic;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.obvotix.sinorelic.AppTest;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;

import org.robolectric.RuntimeEnvironment;

import stubs.server.RelicRoutes;

/**
 * Helpers of the relic point tests: seeded points near a position and the detail screen.
 */
public abstract class RelicTest extends AppTest {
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

    /** Opens a relic point's detail the way the lists do: UIRelicPointDetail with "relicPointId". */
    protected UIRelicPointDetail detail(String relicPointId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIRelicPointDetail.class)
                .putExtra("relicPointId", relicPointId);
        return start(UIRelicPointDetail.class, intent);
    }
}
