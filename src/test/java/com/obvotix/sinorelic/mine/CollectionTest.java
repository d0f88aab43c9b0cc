/*
 * Seeds relic-point favourites for users 1 and 3, logs in the demo user (user 1), and checks the
 * two tabs of the collection screen and the server records behind them. tab finds a tab's list by
 * the status argument of its fragment. types lists every favourite record as relicPointId:type in
 * store order, so a move shows as a changed type in the same place and a removal as a missing
 * entry.
 */
package com.obvotix.sinorelic.mine;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.fragment.user.MyCollectRelicPointFragment;
import com.obvotix.sinorelic.ui.mine.UIMyCollectRelicPoint;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * My collected relic points by category (我想去 / 我去过); moving one to 我去过;
 * removing one.
 */
public class CollectionTest extends MineTestBase {

    private RecyclerView tab(UIMyCollectRelicPoint screen, String status) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCollectRelicPointFragment && status.equals(f.getArguments().getString("status"))) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        // Failing here rather than returning null makes a missing tab fail with its status in the
        // message.
        throw new AssertionError("no " + status + " tab");
    }

    private List<String> types() {
        List<String> out = new ArrayList<>();
        for (JsonObject f : records("relicPointFavourites")) {
            out.add(f.get("relicPointId").getAsString() + ":" + f.get("type").getAsString());
        }
        return out;
    }

    @Test
    public void byCategoryMovedAndRemoved() {
        favourite(1, 1001, "want");
        favourite(1, 1009, "want");
        favourite(1, 1003, "already");
        // User 3's favourite must not appear in user 1's tabs.
        favourite(3, 1002, "want");
        loginDemo();

        UIMyCollectRelicPoint screen = start(UIMyCollectRelicPoint.class);
        RecyclerView want = tab(screen, "want");
        RecyclerView already = tab(screen, "already");
        // The two tabs load on their own, so the test waits for both counts.
        waitUntil(() -> rows(want) == 2 && rows(already) == 1);
        assertEquals(Arrays.asList("故宫·午门", "正阳门·正阳门城楼"), column(want, R.id.tv_antique_type));
        assertEquals(Arrays.asList("天安门"), column(already, R.id.tv_antique_type));

        // tv_edit on a want row moves the point to already; its record keeps its place in the
        // store and only the type changes, as the first entry of the list below shows.
        tap(row(want, 0).findViewById(R.id.tv_edit));
        waitUntil(() -> rows(want) == 1 && rows(already) == 2);
        assertEquals(Arrays.asList("1001:already", "1009:want", "1003:already", "1002:want"), types());

        // The moved point is listed after 天安门 in the already tab.
        assertEquals(Arrays.asList("天安门", "故宫·午门"), column(already, R.id.tv_antique_type));
        // On an already row, tv_detail removes the favourite once the dialog is confirmed.
        tap(row(already, 0).findViewById(R.id.tv_detail));
        confirmMessageDialog();
        waitUntil(() -> rows(already) == 1);
        assertEquals(Arrays.asList("1001:already", "1009:want", "1002:want"), types());
    }
}
