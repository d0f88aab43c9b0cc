/*
 * Drives three share entry points (a relic point's detail, the home menu and an event share sheet)
 * and checks what the app does when sharing fails. The first two wait for the failure toast, and
 * the relic point case also checks the share that the server recorded. The event case checks that
 * its waiting dialog is dismissed while the sheet stays open.
 */
package com.obvotix.sinorelic.link;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.shop.ShopTestBase;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.mine.UIHuodongzhongxinDetailShare;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing goes through the ShareSDK stand-in, which answers as the real service
 * does when WeChat and the share service can't be reached; the app's callback shows its message.
 */
public class ShareTest extends ShopTestBase {

    /**
     * The whole toast expected from the app's share failure callback.
     */
    private static final String UNREACHABLE = "失败Wechat 分享不可用：未安装客户端，分享服务不可达";

    @Test
    public void sharingARelicPointRecordsTheShareAndReportsTheFailure() {
        loginDemo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIRelicPointDetail.class);
        intent.putExtra("relicPointId", "1001");
        UIRelicPointDetail detail = start(UIRelicPointDetail.class, intent);
        tap(detail, R.id.img_right);
        // The failure arrives asynchronously, so the test polls the latest toast instead of
        // reading it once.
        waitUntil(() -> UNREACHABLE.equals(toast()));
        // The first stored share is expected to be this one, with type relicPoint and the point's
        // id.
        JsonObject share = server.store().list("shares").get(0);
        assertEquals("relicPoint", Json.str(share, "type"));
        assertEquals("1001", Json.str(share, "relicPointId"));
    }

    @Test
    public void sharingTheAppFromTheHomeMenu() {
        UIMain main = start(UIMain.class);
        tap(main, R.id.iv_provide_clues);
        tap(popup().findViewById(R.id.tv_share));
        waitUntil(() -> UNREACHABLE.equals(toast()));
    }

    @Test
    public void sharingAnEventClosesItsWaitWhenTheServiceAnswers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIHuodongzhongxinDetailShare.class);
        intent.putExtra("url", "https://h5.heritage.example/event/share/1");
        intent.putExtra("imageUrl", server.baseUrl() + "files/event-801.png");
        UIHuodongzhongxinDetailShare sheet = start(UIHuodongzhongxinDetailShare.class, intent);
        tap(sheet, R.id.iv_1);
        // dialog() returns the waiting dialog that the tap showed, captured before it goes away.
        Dialog waiting = dialog();
        waitUntil(() -> !waiting.isShowing());
        // Closing the wait must leave the share sheet open.
        assertFalse(sheet.isFinishing());
        assertTrue(shadowOf(waiting).hasBeenDismissed());
    }
}
