/*
 * Drives the around tab of UIMain, whose RelicMapFragment puts one Baidu map overlay per seeded
 * point within 5 km of the device. aroundTab computes that count from the store and waits until
 * the map matches it, so each test starts from a drawn map. Markers are found by title and clicked
 * through BaiduMap.performMarkerClick, which shows a pop-up window whose buttons lead to the
 * detail or to a second "more" pop-up. Further checks cover the map type stored in SettingPre, the
 * name toggle and the rank screen.
 */
package com.obvotix.sinorelic.relic;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.fragment.RelicMapFragment;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.home.UIRelicRank;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.util.SettingPre;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The around tab shows the relic points near the device as markers; a
 * marker's pop-up opens the point; the map type, "more" and the relic rank.
 */
public class MapTest extends RelicTest {

    /** Opens UIMain's around tab; returns its map once the nearby markers are on it. */
    private RelicMapFragment aroundTab(UIMain main) {
        // The map fragment is looked up only after the tap that switches to its tab.
        tap(main, R.id.rb_around);
        RelicMapFragment map = fragment(main, RelicMapFragment.class);
        int expected = pointsWithin(39.9163, 116.3972, 5000);
        // Markers appear only after the nearby query returns, so the test waits on the overlay
        // count. The same count must then appear in the banner text.
        waitUntil(() -> baiduMap(map).getOverlays().size() == expected);
        assertEquals("附近5千米内有" + expected + "个文保点", text(map.getView(), R.id.view_shadow));
        return map;
    }

    private static BaiduMap baiduMap(RelicMapFragment map) {
        return ((TextureMapView) map.getView().findViewById(R.id.bmapView)).getMap();
    }

    private static Marker marker(RelicMapFragment map, String title) {
        // Scans every overlay and skips those that are not markers. A missing title fails the test
        // instead of returning null.
        for (Overlay o : baiduMap(map).getOverlays()) {
            if (o instanceof Marker && title.equals(((Marker) o).getTitle())) {
                return (Marker) o;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    @Test
    public void nearbyMarkersAndTheirPopUpOpenTheDetail() {
        UIMain main = start(UIMain.class);
        RelicMapFragment map = aroundTab(main);

        // performMarkerClick runs the map's marker listener as a user tap would. settle lets the
        // pop-up show before it is read.
        baiduMap(map).performMarkerClick(marker(map, "故宫·午门"));
        settle();
        View pop = popupWindow().getContentView();
        assertEquals("故宫·午门", text(pop, R.id.tv_name));
        assertTrue(text(pop, R.id.tv_distance).startsWith("距您"));
        tap(pop.findViewById(R.id.tv_detail));

        Intent detail = waitForStart(main, UIRelicPointDetail.class);
        assertEquals("1001", detail.getStringExtra("relicPointId"));
        // Opening the detail also dismisses the pop-up.
        assertFalse(popupWindow().isShowing());
    }

    @Test
    public void mapTypeMoreAndRelicRank() {
        UIMain main = start(UIMain.class);
        RelicMapFragment map = aroundTab(main);
        View root = map.getView();

        tap(root.findViewById(R.id.iv_select));
        assertEquals(View.VISIBLE, root.findViewById(R.id.rg_around_map).getVisibility());
        tap(root.findViewById(R.id.rb_satellite));
        // Choosing satellite changes both the live map type and the stored map setting.
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, baiduMap(map).getMapType());
        assertEquals("卫星", SettingPre.getMapSetting());

        baiduMap(map).performMarkerClick(marker(map, "天安门"));
        settle();
        PopupWindow pointPop = popupWindow();
        // The more button swaps pop-ups: the point pop-up is dismissed, and popupWindow() now
        // returns the new one.
        tap(pointPop.getContentView().findViewById(R.id.tv_more));
        View more = popupWindow().getContentView();
        assertFalse(pointPop.isShowing());
        assertEquals("天安门", text(more, R.id.tv_name));
        assertEquals("导航", ((TextView) more.findViewById(R.id.tv_lead)).getText().toString());
        assertEquals("留下足迹", ((TextView) more.findViewById(R.id.tv_foot)).getText().toString());

        tap(root.findViewById(R.id.ll_show_text));
        // After one tap the toggle's label reads 显示名称; the markers themselves are not examined.
        assertEquals("显示名称", text(root, R.id.tv_show_text));

        tap(root.findViewById(R.id.iv_setting));
        // The settings icon on this tab opens the relic rank screen.
        waitForStart(main, UIRelicRank.class);
    }
}
