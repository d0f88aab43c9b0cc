/*
 * Checks three pickers that answer through their result intent: UIChooseRelicPoint searched by
 * name, UIUpFootRelicPoint listing points near a position given as string extras, and UIChooseLng2
 * choosing a position. Each test reads the result off the picker. Where a caller screen is
 * involved, the result is handed back with receiveResult, and the caller must show or use the
 * picked value, as the comment screen does when it posts against the picked point.
 */
package com.obvotix.sinorelic.relic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.around.UIUpComment;
import com.obvotix.sinorelic.ui.home.UIChooseLng2;
import com.obvotix.sinorelic.ui.home.UIChooseRelicPoint;
import com.obvotix.sinorelic.ui.home.UIUpFootRelicPoint;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pick a relic point (by name for a comment, nearby for a site footprint) and
 * pick a position; the result goes back to the screen that asked.
 */
public class PickTest extends RelicTest {

    @Test
    public void pickARelicPointByNameForAComment() throws Exception {
        loginDemo();
        UIUpComment comment = start(UIUpComment.class);
        tap(comment, R.id.ll_relic_point);
        // The launching intent is kept so that receiveResult can answer that request.
        Intent toChooser = waitForStart(comment, UIChooseRelicPoint.class);
        Activity chooser = follow(comment);

        type(chooser, R.id.edit_search, "神武门");
        tap(chooser, R.id.tv_search);
        RecyclerView list = chooser.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Only one row matches the keyword. Tapping it finishes the chooser with the point's id.
        tap(row(list, 0));

        assertTrue(chooser.isFinishing());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("1002", result.getStringExtra("id"));
        // Handing the result back makes the comment screen show the picked point's name.
        shadowOf(comment).receiveResult(toChooser, shadowOf(chooser).getResultCode(), result);
        assertEquals("神武门", text(comment.getWindow().getDecorView(), R.id.tv_relic_point));

        type(comment, R.id.edit_comment, "北门的钟鼓很有意思");
        tap(comment, R.id.tv_up_comment);
        waitUntil(comment::isFinishing);
        // The post is counted by relicPointId, so it shows that the picked id was sent with the
        // comment.
        assertEquals(1, server.store().where("comments", "relicPointId", "1002").size());
    }

    @Test
    public void pickANearbyRelicPointForASiteFootprint() {
        // The coordinates go in as strings, and the picked point's latitude comes back as a string
        // too.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIUpFootRelicPoint.class)
                .putExtra("latitude", "39.9163").putExtra("longitude", "116.3972");
        UIUpFootRelicPoint chooser = start(UIUpFootRelicPoint.class, intent);
        RecyclerView list = chooser.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Nearest first; nothing further than 1000 m.
        assertEquals(pointsWithin(39.9163, 116.3972, 1000), list.getAdapter().getItemCount());
        tap(row(list, 0));

        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("1001", result.getStringExtra("id"));
        assertEquals("午门", result.getStringExtra("name"));
        assertEquals("39.9127", result.getStringExtra("latitude"));
    }

    @Test
    public void pickAPositionStartsOnThePointAndTakesTheDevicePosition() {
        // lat and lon of 0 go in alongside a JSON detail. The label shows the JSON's coordinates,
        // so the screen starts on the point, not at zero.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIChooseLng2.class)
                .putExtra("lat", 0d).putExtra("lon", 0d)
                .putExtra("aroundMapDetailResponse", "{\"data\":{\"id\":\"1003\",\"latitude\":39.9087,\"longitude\":116.3975}}");
        UIChooseLng2 chooser = start(UIChooseLng2.class, intent);
        assertEquals("经度:116.3975  纬度:39.9087", text(chooser.getWindow().getDecorView(), R.id.tv_position));

        // The locate button moves the choice to the device position. The confirm button then
        // returns it as double extras.
        tap(chooser, R.id.ll_local);
        tap(chooser, R.id.txt_action_right);

        Intent result = shadowOf(chooser).getResultIntent();
        // The values are doubles, so they are compared with a 1e-9 tolerance.
        assertEquals(39.9163, result.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(116.3972, result.getDoubleExtra("lon", 0), 1e-9);
    }
}
