package com.obvotix.sinorelic.home;

import android.view.View;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.UIMain;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import in.srain.cube.views.ptr.PtrFrameLayout;

import stubs.server.Json;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home tab of the chosen area shows its hot relic points in the carousel, the
 * top-three boards switched by the radio group, and the recommend and nearby feeds.
 */
public class HomeFeedTest extends HomeTestBase {

    @Test
    public void homeShowsHotPointsBoardsAndFeeds() {
        chooseArea("2", "东城区");
        // 太庙享殿 becomes the hottest point of 东城区; 西城巡查员 its top contributor; 青砖黛瓦
        // the user with most gallery photos there.
        addFootprints(1004, 5, 20);
        for (int i = 0; i < 10; i++) {
            server.store().add("relicPointPhotos", Json.obj("relicPointId", 1004, "userId", 4,
                    "url", server.baseUrl() + "files/photo-2006.png", "inGallery", true,
                    "createDate", Store.now()));
        }

        UIMain main = start(UIMain.class);

        View carousel = main.findViewById(R.id.vp_view);
        List<String> cards = textsOf(carousel, R.id.tv_relic);
        assertEquals(5, cards.size());
        assertEquals("太庙·太庙享殿", cards.get(0));
        assertEquals("20人留下足迹", textsOf(carousel, R.id.iv_footNumber).get(0));
        // Each card shows its own entry of the hot list.
        assertEquals(5, cards.stream().distinct().count());
        assertFalse(cards.contains("北海及团城·北海白塔"));

        // The board starts on contributions; the radio group switches it.
        assertEquals("西城巡查员", text(main, R.id.tv_first_name));
        assertEquals("20", text(main, R.id.tv_first_value));
        tap(main, R.id.rb_photo);
        assertEquals("青砖黛瓦", text(main, R.id.tv_first_name));
        assertEquals("10", text(main, R.id.tv_first_value));
        tap(main, R.id.rb_exp);
        assertEquals("北京文保志愿者", text(main, R.id.tv_first_name));

        // Recommend feed: 本地 = the area's recommended points, 全国 = the whole recommend list;
        // the nearby feed: points around the device.
        tap(main, R.id.rb_local);
        List<String> local = textsUnder(main.findViewById(R.id.viewPager));
        assertTrue(local.toString(), local.contains("午门"));
        assertTrue(local.contains("北京鼓楼"));
        assertFalse(local.contains("紫禁城周边的皇家建筑"));
        tap(main, R.id.rb_country);
        List<String> country = textsUnder(main.findViewById(R.id.viewPager));
        assertTrue(country.contains("紫禁城周边的皇家建筑"));
        assertTrue(country.contains("角楼微缩模型"));
        assertTrue(country.contains("故宫·神武门"));

        // Pulling the home tab down locates the device again and reloads the carousel.
        addFootprints(1013, 1, 30);
        ((PtrFrameLayout) main.findViewById(R.id.ptr_main)).autoRefresh();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        settle();
        assertEquals("智化寺·智化寺万佛阁", textsOf(main.findViewById(R.id.vp_view), R.id.tv_relic).get(0));
    }

    /** The board's 签到 tab shows the sign ranking, all areas before one is chosen. */
    @Test
    public void signBoardShowsTheSignRanking() {
        UIMain main = start(UIMain.class);
        tap(main, R.id.rb_sign);
        assertEquals("东城文保员", text(main, R.id.tv_first_name));
        assertEquals("9", text(main, R.id.tv_first_value));
        assertEquals("西城巡查员", text(main, R.id.tv_second_name));
        assertEquals("4", text(main, R.id.tv_second_value));
    }
}
