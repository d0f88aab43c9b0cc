/*
 * Covers the demo user's comments list and the event centre. The comment test adds a comment
 * record straight to the store and keeps its id, so it can check that deleting through the screen
 * removed that record. The event test goes from the list to an event's page, checks its WebView
 * URL and the share record the page created, then plays the page script's part by calling the Java
 * object registered under the name android, which opens the share sheet.
 */
package com.obvotix.sinorelic.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.mine.UIHuodongzhongxinDetail;
import com.obvotix.sinorelic.ui.mine.UIHuodongzhongxinDetailShare;
import com.obvotix.sinorelic.ui.mine.UIMyComment;
import com.obvotix.sinorelic.ui.mine.UIMyHuodongzhongxin;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My comments (listed, deleted); the event centre list, an event's page and its
 * share sheet.
 */
public class CommentAndEventTest extends MineTestBase {

    @Test
    public void myCommentsListedAndDeleted() {
        JsonObject c = new JsonObject();
        c.addProperty("relicPointId", 1009);
        c.addProperty("userId", 1);
        c.addProperty("content", "城楼修缮后很壮观。");
        c.addProperty("createDate", "2023-08-01 10:00:00");
        // store().add returns the stored record with the id the store gave it.
        String id = server.store().add("comments", c).get("id").getAsString();
        loginDemo();

        UIMyComment comments = start(UIMyComment.class);
        RecyclerView list = comments.findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("城楼修缮后很壮观。"), column(list, R.id.tv_content));
        // The title joins the point's site and point name, here for relic point 1009.
        assertEquals("正阳门·正阳门城楼", text(row(list, 0), R.id.tv_title));

        tap(row(list, 0).findViewById(R.id.tv_delete));
        confirmMessageDialog();
        waitUntil(() -> rows(list) == 0);
        assertNull(server.store().get("comments", id));
    }

    @Test
    public void eventsTheirPageAndShareSheet() throws Exception {
        loginDemo();
        UIMyHuodongzhongxin events = start(UIMyHuodongzhongxin.class);
        RecyclerView list = events.findViewById(R.id.rv_list);
        // Events are listed with their status texts: 待开始 for not started, 进行中 for running, 已结束 for
        // ended.
        assertEquals(Arrays.asList("古寺木构讲座", "中轴线城门寻访日", "王府园林摄影周"), column(list, R.id.tv_name));
        assertEquals(Arrays.asList("待开始", "进行中", "已结束"), column(list, R.id.tv_status));

        // Row 1 is the running event; its code axis-gates goes to the page in the code extra.
        tap(row(list, 1));
        Intent opened = waitForStart(events, UIHuodongzhongxinDetail.class);
        assertEquals("axis-gates", opened.getStringExtra("code"));
        UIHuodongzhongxinDetail detail = open(events, UIHuodongzhongxinDetail.class);
        assertEquals("中轴线城门寻访日", text(detail, R.id.txt_action_title));
        WebView web = detail.findViewById(R.id.webView);
        // The page URL carries the event code, with the session token as a query parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://h5.heritage.example/event/axis-gates?token="));
        // Opening the page adds one share record, and its id forms the share URL the sheet
        // receives below.
        assertEquals(1, records("shares").size());
        String shareId = records("shares").get(0).get("id").getAsString();

        // the event page's script asks for the share sheet with the picture to share
        Object page = shadowOf(web).getJavascriptInterface("android");
        Method shareImg = page.getClass().getMethod("shareImg", String.class);
        shareImg.invoke(page, "https://h5.heritage.example/event/poster.png");
        Intent share = waitForStart(detail, UIHuodongzhongxinDetailShare.class);
        assertEquals("https://h5.heritage.example/event/share/" + shareId, share.getStringExtra("url"));
        assertEquals("https://h5.heritage.example/event/poster.png", share.getStringExtra("imageUrl"));
        UIHuodongzhongxinDetailShare sheet = open(detail, UIHuodongzhongxinDetailShare.class);
        // iv_cancel closes the share sheet.
        tap(sheet, R.id.iv_cancel);
        assertTrue(sheet.isFinishing());
    }
}
