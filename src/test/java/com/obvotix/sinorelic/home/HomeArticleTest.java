package com.obvotix.sinorelic.home;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.home.UIArticleH5;
import com.obvotix.sinorelic.ui.home.UIArticleText;

import org.junit.Test;

import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 动态 feed of the home tab lists what users did; an article in it opens as
 * text or as a web page, as its content type says.
 */
public class HomeArticleTest extends HomeTestBase {

    @Test
    public void articleFromFeedOpensAsTextOrWebPage() throws Exception {
        // Both articles are the newest things that happened.
        server.store().get("articles", 461).addProperty("publishDate", Store.now());
        server.store().get("articles", 462).addProperty("publishDate", Store.now());
        UIMain main = start(UIMain.class);
        tap(main, R.id.ll_first_sign);
        assertEquals("动态", ((TextView) main.findViewById(R.id.tv_dynamic)).getText().toString());

        tapRow(feed(main), "东城文保员 发布了文章《巡查笔记：太庙享殿》");
        waitForStart(main, UIArticleText.class);
        Activity text = follow(main);
        assertEquals("雨后巡查太庙享殿，檐下排水通畅，台基无积水，琉璃瓦完好。",
                ((TextView) text.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(texts(text).contains("巡查笔记：太庙享殿"));

        tapRow(feed(main), "西城巡查员 发布了文章《白塔寺修缮纪实》");
        waitForStart(main, UIArticleH5.class);
        Activity page = follow(main);
        assertEquals("https://h5.relicapp.example/article/baitasi",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The 动态 list of the home tab's 资讯 page (beside its news list). */
    private static View feed(UIMain main) {
        return ((View) main.findViewById(R.id.rv_news).getParent()).findViewById(R.id.rv_list);
    }

    /** An article that is gone shows the code's message and opens nothing. */
    @Test
    public void missingArticleShowsLostMessage() {
        server.store().get("articles", 461).addProperty("publishDate", Store.now());
        UIMain main = start(UIMain.class);
        tap(main, R.id.ll_first_sign);
        server.store().remove("articles", 461);
        tapRow(feed(main), "东城文保员 发布了文章《巡查笔记：太庙享殿》");
        assertEquals("抱歉，您所要查找的文章已丢失", toast());
        assertNull(started(main));
    }
}
