/*
 * Tests the home news list's paging, one item's detail, and an area's own news list. The first
 * test adds 25 news articles with no area to the stub store and expects a first page of 20. It
 * scrolls the enclosing NestedScrollView to its bottom to load the rest, then opens a seeded item
 * and checks its HTML reached the web view. countNews counts the store's other area-less news, so
 * the total check does not hard-code the seeded data.
 */
package com.obvotix.sinorelic.home;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.home.UINews;
import com.obvotix.sinorelic.ui.home.UINewsDetail;

import org.junit.Test;

import java.util.List;

import stubs.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news (资讯) of the home tab, twenty a page with the next page at the end of
 * the feed, and a news item's detail; the news list of an area.
 */
public class NewsTest extends HomeTestBase {

    @Test
    public void homeNewsPagesAndOpensDetail() throws Exception {
        for (int i = 1; i <= 25; i++) {
            // %02d pads the day, so i = 3 gives "03", and every publishDate string keeps the same
            // width.
            server.store().add("articles", Json.obj("category", "news", "title", "巡查简报第" + i + "期",
                    "content", "<p>第" + i + "期巡查简报</p>", "entId", null, "createUserId", 6,
                    "publishDate", String.format("2022-01-%02d 08:00:00", i)));
        }
        UIMain main = start(UIMain.class);
        RecyclerView news = main.findViewById(R.id.rv_news);
        // Only the first page of 20 is shown before scrolling, although the store holds more.
        assertEquals(20, news.getAdapter().getItemCount());

        NestedScrollView feed = scrollViewAround(news);
        // Content height minus viewport height is the lowest scroll position; for example, 3000
        // and 800 give 2200. Reaching it should load the next page.
        feed.scrollTo(0, feed.getChildAt(0).getMeasuredHeight() - feed.getMeasuredHeight());
        settle();
        // The added 25 plus the store's other area-less news must all be listed after one scroll.
        assertEquals(25 + countNews(), news.getAdapter().getItemCount());

        tapRow(news, "中轴线文保点巡查活动顺利开展");
        waitForStart(main, UINewsDetail.class);
        Activity detail = follow(main);
        WebView page = detail.findViewById(R.id.webView);
        // The detail loads its HTML through loadDataWithBaseURL, so the loaded data is checked for
        // a phrase of the seeded article.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("文保志愿者沿中轴线"));
        assertTrue(texts(detail).contains("中轴线文保点巡查活动顺利开展"));
    }

    @Test
    public void areaNewsListShowsTheAreasAndEverywhereNews() {
        chooseArea("3", "西城区");
        UINews news = start(UINews.class);
        List<String> titles = textsOf(news.findViewById(R.id.rv_list), R.id.tv_title);
        assertTrue(titles.toString(), titles.contains("西城区王府园林摄影征集"));
        assertTrue(titles.contains("如何正确记录文保点足迹"));
        assertFalse(titles.contains("东城区发布古建筑保护志愿者招募"));
    }

    /** The news the home feed lists: those of no area. */
    private int countNews() {
        int n = 0;
        for (com.google.gson.JsonObject a : server.store().where("articles", "category", "news")) {
            // The 巡查简报 prefix leaves out the 25 articles this test added, which are counted
            // separately in the total.
            if (Json.str(a, "entId") == null && !Json.str(a, "title").startsWith("巡查简报")) {
                n++;
            }
        }
        return n;
    }

    private static NestedScrollView scrollViewAround(View view) {
        View v = view;
        // Walks up the parents until it reaches a NestedScrollView, so the view passed in must sit
        // inside one.
        while (!(v instanceof NestedScrollView)) {
            v = (View) v.getParent();
        }
        return (NestedScrollView) v;
    }
}
