/*
 * Walks one favourite through its life on point 1003's intro page. The 我想去 button stores it with
 * type "want", the 我去过 button moves that same record to "already", and a second tap on 我去过 removes
 * it. Each step waits for the button's selected state, then checks the toast and the
 * "relicPointFavourites" records of userId "1". A guest's tap only brings the login toast.
 */
package com.obvotix.sinorelic.relic;

import android.view.View;

import com.google.gson.JsonObject;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.ui.relicpoint.fragment.RelicPointIntroDetailFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Favourite a relic point in a category, move it to the other category, remove
 * it.
 */
public class FavouriteTest extends RelicTest {

    private List<JsonObject> favourites() {
        return server.store().where("relicPointFavourites", "userId", "1");
    }

    @Test
    public void favouriteChangeCategoryAndRemove() {
        loginDemo();
        UIRelicPointDetail detail = detail("1003");
        View intro = fragment(detail, RelicPointIntroDetailFragment.class).getView();
        // The buttons are tapped only after the intro has loaded, which the non-empty description
        // signals.
        waitUntil(() -> text(intro, R.id.tv_description).length() > 0);

        tap(intro.findViewById(R.id.tv_want));
        waitUntil(() -> intro.findViewById(R.id.tv_want).isSelected());
        assertEquals("已收藏到“我想去”", toast());
        assertEquals("want", favourites().get(0).get("type").getAsString());

        tap(intro.findViewById(R.id.tv_already));
        waitUntil(() -> intro.findViewById(R.id.tv_already).isSelected());
        assertEquals("已移到“我去过”", toast());
        // Still one record: moving to the other category changes its type instead of adding a
        // second record.
        assertEquals(1, favourites().size());
        assertEquals("already", favourites().get(0).get("type").getAsString());

        tap(intro.findViewById(R.id.tv_already));
        waitUntil(() -> !intro.findViewById(R.id.tv_already).isSelected());
        assertEquals("已取消收藏", toast());
        assertTrue(favourites().isEmpty());
    }

    @Test
    public void guestIsSentToLogin() {
        UIRelicPointDetail detail = detail("1003");
        View intro = fragment(detail, RelicPointIntroDetailFragment.class).getView();
        waitUntil(() -> text(intro, R.id.tv_description).length() > 0);
        tap(intro.findViewById(R.id.tv_want));
        assertEquals("请先登录！", toast());
        // No record is stored for a guest.
        assertTrue(favourites().isEmpty());
    }
}
