package com.obvotix.sinorelic.mine;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.mine.UIMyCollectRelicPoint;
import com.obvotix.sinorelic.ui.mine.UIWantRelicBarChart;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The chart of my wanted and visited relic points in the area (all areas before
 * one is chosen), opened from the collections' title.
 */
public class WantRelicBarChartTest extends MineTestBase {

    @Test
    public void chartOfMyFavouritesInTheArea() throws Exception {
        favourite(1, 1001, "want");
        favourite(1, 1009, "want");
        favourite(1, 1003, "already");
        favourite(1, 1006, "want");     // 西城区
        favourite(3, 1002, "want");     // someone else's
        loginDemo();

        UIMyCollectRelicPoint collections = start(UIMyCollectRelicPoint.class);
        tap(collections, R.id.title_rightimg);
        UIWantRelicBarChart chart = open(collections, UIWantRelicBarChart.class);
        // no area chosen yet: my favourites of all areas
        assertEquals("", text(chart, R.id.tv_area_name));
        BarChart bars = chart.findViewById(R.id.barChart_area);
        waitUntil(() -> bars.getData() != null);
        BarData data = bars.getData();
        assertEquals(2, data.getDataSetByIndex(0).getEntryCount());
        assertEquals(3f, data.getDataSetByIndex(0).getEntryForIndex(0).getY(), 0);
        assertEquals(1f, data.getDataSetByIndex(0).getEntryForIndex(1).getY(), 0);
        assertEquals("我想去", bars.getXAxis().getValueFormatter().getFormattedValue(1, bars.getXAxis()));
        assertEquals("我去过", bars.getXAxis().getValueFormatter().getFormattedValue(2, bars.getXAxis()));
    }
}
