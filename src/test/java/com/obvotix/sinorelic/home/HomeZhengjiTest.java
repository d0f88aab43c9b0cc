package com.obvotix.sinorelic.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.ZhengjiAdapter;
import com.obvotix.sinorelic.entity.response.around.RelicPointListResponse;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.home.UIHomeZhengjiActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The collection campaign (征集) lists the area's relic points still without a
 * footprint (足迹) or without a photo (画廊).
 */
public class HomeZhengjiTest extends HomeTestBase {

    @Test
    public void campaignListsPointsWithoutFootprintsOrPhotos() throws Exception {
        chooseArea("2", "东城区");
        // 正阳门 loses its photos, so the gallery campaign asks for one.
        server.store().remove("relicPointPhotos", 2011);
        server.store().remove("relicPointPhotos", 2012);
        UIMain main = start(UIMain.class);
        tap(main, R.id.iv_zhengji);
        Activity campaign = follow(main);
        settle();

        ViewGroup pager = campaign.findViewById(R.id.viewPager);
        List<String> feet = rows(pager.getChildAt(0));
        List<String> gallery = rows(pager.getChildAt(1));
        // 足迹: points of 东城区 nobody has left a footprint at; 正阳门 and 鼓楼 have one.
        assertTrue(feet.toString(), feet.contains("[ 东城区 ]天安门"));
        assertTrue(feet.contains("[ 东城区 ]智化寺"));
        assertFalse(feet.contains("[ 东城区 ]正阳门"));
        assertFalse(feet.contains("[ 东城区 ]北京鼓楼"));
        // 画廊: points without photos.
        assertEquals(gallery.toString(), Collections.singletonList("[ 东城区 ]正阳门"), gallery);
        assertTrue(campaign instanceof UIHomeZhengjiActivity);
    }

    /** The rows of a campaign page as they read: "[ area ]relic". */
    private static List<String> rows(View page) {
        RecyclerView list = page.findViewById(R.id.rv_list);
        List<String> out = new ArrayList<>();
        for (RelicPointListResponse.DataBean row : ((ZhengjiAdapter) list.getAdapter()).getData()) {
            out.add("[ " + row.getArea().getName() + " ]" + row.getRelic().getName());
        }
        return out;
    }
}
