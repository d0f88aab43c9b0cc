/*
 * Walks from the VIP gate of relic point 1012 to the exchange screen opened on the main activity.
 * It then checks the month counter, the point cost, and what an exchange does to user 1's stored
 * points, VIP expiry and point log. The success case ends by reopening the gated point and
 * expecting no gate. The failure case lowers the user's points below the cost and expects the
 * failure dialog with every checked stored value unchanged.
 */
package com.obvotix.sinorelic.mine;

import android.app.Dialog;
import android.content.Intent;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.comm.UICheckPermission3;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.ui.vip.UIVip;
import com.obvotix.sinorelic.util.SettingPre;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A VIP-only relic point leads to the VIP exchange; months and their cost come
 * from the server; exchanging deducts the points and makes the user a VIP, and the relic point then
 * opens; too few points gives the failure dialog and changes nothing.
 */
public class VipTest extends MineTestBase {

    /**
     * One day in milliseconds, 86,400,000. It is used both to build the expected expiry and as the
     * tolerance around it.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private Intent pointDetail(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), UIRelicPointDetail.class).putExtra("relicPointId", id);
    }

    /** From the VIP gate of relic point 1012 to the exchange screen, as the main screen opens it. */
    private UIVip exchangeScreen(UIMain main) throws Exception {
        UIRelicPointDetail gated = start(UIRelicPointDetail.class, pointDetail("1012"));
        UICheckPermission3 gate = open(gated, UICheckPermission3.class);
        assertTrue(texts(gate).contains("该内容仅对会员开放"));
        tap(gate, R.id.tv_login);
        assertTrue(gate.isFinishing());
        // The gate finishes itself, and the exchange screen is taken from the main activity, so
        // callers must have started UIMain before calling this.
        return open(main, UIVip.class);
    }

    private UIVip months(UIVip vip, int n) {
        for (int i = 0; i < n; i++) {
            tap(vip, R.id.iv_vip_jia);
        }
        return vip;
    }

    @Test
    public void exchangePointsForVipThenTheGatedPointOpens() throws Exception {
        chooseArea("3", "西城区");
        loginDemo();
        UIMain main = start(UIMain.class);
        UIVip vip = exchangeScreen(main);
        assertEquals("文保小达人", text(vip, R.id.tv_userName));
        assertEquals("500", text(vip, R.id.tv_all_point));

        // Three taps on the plus give 3 months for 300 points, which makes 100 points a month. One
        // minus tap leaves 2 months for 200.
        months(vip, 3);
        assertEquals("兑换3个月", text(vip, R.id.tv_number));
        assertEquals("300", text(vip, R.id.tv_point));
        tap(vip, R.id.iv_vip_jian);
        assertEquals("200", text(vip, R.id.tv_point));

        tap(vip, R.id.tv_success);
        Dialog done = dialog();
        assertEquals("兑换成功", text(done.getWindow().getDecorView(), R.id.tv_message));
        tap(done.findViewById(R.id.btn_negative));
        assertTrue(vip.isFinishing());

        // The seeded 500 points minus 200 for the two months leaves 300. The expiry must fall
        // within one day of now plus 60 days.
        assertEquals(300, user(1).get("point").getAsLong());
        long expire = user(1).get("vipExpireDate").getAsLong();
        assertTrue(Math.abs(expire - (System.currentTimeMillis() + 60 * DAY)) < DAY);
        // The last entry of the point log, the newest one, must be the exchange.
        assertEquals("exchangeVip", records("userPointLogs").get(records("userPointLogs").size() - 1).get("changeType").getAsString());
        // the home tab reloads the user on EventRefreshVip
        waitUntil(SettingPre::isVip);

        UIRelicPointDetail detail = start(UIRelicPointDetail.class, pointDetail("1012"));
        // No activity is started and the detail does not finish, which shows the gate no longer
        // stands in front of 1012 once the user is a VIP.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void tooFewPointsChangeNothing() throws Exception {
        loginDemo();
        // 250 points is below the 300 that three months cost, so the exchange must be refused.
        user(1).addProperty("point", 250);
        UIMain main = start(UIMain.class);
        UIVip vip = months(exchangeScreen(main), 3);
        tap(vip, R.id.tv_success);
        Dialog failed = dialog();
        assertEquals("兑换失败", text(failed.getWindow().getDecorView(), R.id.tv_message));
        assertEquals("兑换所需积分不足", text(failed.getWindow().getDecorView(), R.id.tv_message2));
        assertEquals(250, user(1).get("point").getAsLong());
        // The points stay at 250 and the expiry stays at 0, and the exchange screen remains open.
        assertEquals(0, user(1).get("vipExpireDate").getAsLong());
        assertFalse(vip.isFinishing());
    }
}
