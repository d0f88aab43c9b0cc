package com.obvotix.sinorelic.home;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.home.UIGalleryRank;
import com.obvotix.sinorelic.ui.home.UIRelicRank;
import com.obvotix.sinorelic.ui.mine.UIHomePage;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rankings (from the home tab's board) with their podium and list, the
 * gallery ranking and the relic point ranking of an area; a user on a board opens their page.
 */
public class RankTest extends HomeTestBase {

    @Test
    public void boardsShowPodiumAndListAndOpenUserPage() throws Exception {
        chooseArea("2", "东城区");
        addFootprints(1004, 5, 20);
        UIMain main = start(UIMain.class);
        tap(main, R.id.ll_home_rank);
        Activity rank = follow(main);

        // The board the home tab showed (contributions) comes first.
        View page = currentPage(rank);
        assertEquals("西城巡查员", text(page, R.id.tv_first_name));
        assertEquals("20", text(page, R.id.tv_first_value));

        TabLayout tabs = rank.findViewById(R.id.tabs);
        tap(((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(6));
        page = currentPage(rank);
        assertEquals("北京文保志愿者", text(page, R.id.tv_first_name));
        assertEquals("1600", text(page, R.id.tv_first_value));
        assertEquals("东城文保员", text(page, R.id.tv_second_name));
        // From the fourth place on, the list.
        assertEquals("4", textsOf(page.findViewById(R.id.rv_rank), R.id.tv_position).get(0));
        assertEquals("古建守护人", textsOf(page.findViewById(R.id.rv_rank), R.id.tv_rank_name).get(0));

        tap(page.findViewById(R.id.iv_first));
        Intent home = waitForStart(rank, UIHomePage.class);
        assertEquals("6", home.getStringExtra("userId"));
        shadowOf(rank).getNextStartedActivity();

        // The gallery ranking: the photos most kept as favourites.
        tap(rank, R.id.txt_action_right);
        waitForStart(rank, UIGalleryRank.class);
        Activity gallery = follow(rank);
        assertEquals("故宫·午门", text(gallery.getWindow().getDecorView(), R.id.tv_first_name));
        assertEquals("2", text(gallery.getWindow().getDecorView(), R.id.tv_first_value));
    }

    @Test
    public void relicRankOfTheAreaFromTheMap() {
        // The map names the area, then opens the ranking.
        chooseArea("2", "东城区");
        addFootprints(1004, 2, 1);
        addFootprints(1004, 3, 1);
        addFootprints(1004, 4, 2);
        UIRelicRank rank = start(UIRelicRank.class);
        assertTrue(texts(rank).contains("东城区文物点排行"));
        assertEquals("太庙享殿", text(rank.getWindow().getDecorView(), R.id.tv_first_name));
        // The value is the number of people, not of footprints.
        assertEquals("3", text(rank.getWindow().getDecorView(), R.id.tv_first_value));
        assertTrue(textsOf(rank.findViewById(R.id.rv_rank), R.id.tv_rank_name).size() > 0);

        tap(rank, R.id.iv_first);
        assertEquals("1004", waitForStart(rank, UIRelicPointDetail.class).getStringExtra("relicPointId"));
    }

    /** The view of the board the pager shows. */
    private static View currentPage(Activity rank) {
        ViewPager pager = rank.findViewById(R.id.vp_view);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        Fragment fragment = (Fragment) adapter.instantiateItem(pager, pager.getCurrentItem());
        return fragment.getView();
    }
}
