/*
 * Seeds ten extra footprints for user 1 at relic point 1003, opens that user's home page and
 * checks the profile and counters loaded from the server. It then switches to the footprint tab
 * and shows that ten rows load at first and the remaining three only after the outer
 * NestedScrollView reaches its bottom. The scroll view is measured and laid out by hand at 1080 by
 * 1920 so it has real sizes to scroll by.
 */
package com.obvotix.sinorelic.mine;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.fragment.home.HomePageFootFragment;
import com.obvotix.sinorelic.ui.mine.UIHomePage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * A user's home page: profile, counts of footprints, gallery photos and relic
 * points in the area (all areas before one is chosen), the statistics tab with the ranks, the footprint tab paged by scrolling.
 */
public class HomePageTest extends MineTestBase {

    @Test
    public void profileStatisticsAndPagedFootprints() {
        // Ten new footprints with the three already seeded make thirteen, more than the first page
        // of ten.
        for (int i = 0; i < 10; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("relicPointId", 1003);
            f.addProperty("userId", 1);
            f.addProperty("type", "site");
            // Each footprint gets its own action and creation time, one day apart.
            f.addProperty("actionDate", "2023-08-" + (10 + i) + " 10:00:00");
            f.addProperty("content", "第" + (i + 1) + "次来天安门");
            f.add("photoUrls", new JsonArray());
            f.addProperty("status", "published");
            f.addProperty("createDate", "2023-08-" + (10 + i) + " 11:00:00");
            server.store().add("footprints", f);
        }
        // opened as the me tab's header opens it
        UIHomePage page = start(UIHomePage.class, new Intent(RuntimeEnvironment.getApplication(), UIHomePage.class)
                .putExtra("userId", "1"));
        // The profile loads asynchronously, and the name appearing is the sign that it has
        // arrived.
        waitUntil(() -> "文保小达人".equals(text(page, R.id.tv_realName)));
        assertEquals("积分: 500", text(page, R.id.tv_point));
        assertEquals("经验值: 320", text(page, R.id.tv_exp));
        // no area chosen yet: all areas, so footprints 901, 904, 905 (西城区) and the ten new ones;
        // gallery photos 2001, 2003, 2011
        assertEquals("13", text(page, R.id.tv_mine_foot));
        assertEquals("3", text(page, R.id.tv_mine_photo));
        assertEquals("0", text(page, R.id.tv_mine_sign));
        assertEquals("6", text(page, R.id.tv_country_num));
        // With no area chosen, the area name is the city's.
        assertEquals("北京市No.", text(page, R.id.tv_area_name));
        assertEquals("1", text(page, R.id.tv_area_rank));

        TabLayout tabs = page.findViewById(R.id.tabs);
        // A TabLayout's first child holds the tab views; child 1 is the footprint tab.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        HomePageFootFragment feet = fragment(page, HomePageFootFragment.class);
        RecyclerView list = feet.getView().findViewById(R.id.rv_homepage);
        assertEquals(10, rows(list));

        NestedScrollView scroll = page.findViewById(R.id.scrollView);
        View content = scroll.getChildAt(0);
        // Measures and lays out again until the content is taller than the viewport, which happens
        // once the first rows are in; before that there is nothing to scroll.
        waitUntil(() -> {
            scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            scroll.layout(0, 0, 1080, 1920);
            return content.getMeasuredHeight() > scroll.getMeasuredHeight();
        });
        // Content height minus viewport height is the furthest scroll, e.g. 3000 px of content in
        // a 1920 px viewport scrolls to 1080; reaching it loads the next page.
        scroll.scrollTo(0, content.getMeasuredHeight() - scroll.getMeasuredHeight());
        // The second page brings the remaining three footprints.
        waitUntil(() -> rows(list) == 13);
    }
}
