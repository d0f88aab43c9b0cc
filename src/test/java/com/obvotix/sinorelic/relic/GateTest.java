/*
 * Checks that points the server gates open a prompt screen instead of the detail. Point 1011 needs
 * login and opens UICheckPermission, 1012 needs VIP and opens UICheckPermission3, and 1013 needs a
 * maintainer and opens UICheckPermission2. After logging in from the login prompt, the prompt gets
 * the login screen's result and reopens the detail for the same id. The other two points open once
 * a user with the matching role is logged in.
 */
package com.obvotix.sinorelic.relic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.comm.UICheckPermission;
import com.obvotix.sinorelic.ui.comm.UICheckPermission2;
import com.obvotix.sinorelic.ui.comm.UICheckPermission3;
import com.obvotix.sinorelic.ui.login.UILogin;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Points the server gates by login, VIP or maintainer open the matching prompt
 * instead of the detail; after logging in from the prompt the detail opens.
 */
public class GateTest extends RelicTest {

    @Test
    public void loginGateThenTheDetailOpensAfterLogin() throws Exception {
        UIRelicPointDetail gated = detail("1011");
        waitForStart(gated, UICheckPermission.class);
        // The detail closes itself when it hands over to the prompt.
        assertTrue(gated.isFinishing());
        Activity prompt = follow(gated);

        tap(prompt, R.id.tv_login);
        Intent toLogin = waitForStart(prompt, UILogin.class);
        Activity login = follow(prompt);
        type(login, R.id.edit_name, DEMO_USER);
        type(login, R.id.edit_pwd, DEMO_PASSWORD);
        tap(login, R.id.tv_login);
        waitUntil(login::isFinishing);
        // The test drives the activities itself, so the login screen's result code and intent are
        // handed to the prompt through its shadow; receiving them is what makes the prompt reopen
        // the detail.
        shadowOf(prompt).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        // The reopened detail carries the gated id again under "relicPointId".
        Intent again = waitForStart(prompt, UIRelicPointDetail.class);
        assertEquals("1011", again.getStringExtra("relicPointId"));
        Activity detail = follow(prompt);
        View screen = detail.getWindow().getDecorView();
        waitUntil(() -> "恭王府花园".equals(text(screen, R.id.tv_relic_point)));
    }

    @Test
    public void vipAndMaintainerGates() throws Exception {
        loginDemo();
        UIRelicPointDetail vipOnly = detail("1012");
        waitForStart(vipOnly, UICheckPermission3.class);
        UIRelicPointDetail maintainersOnly = detail("1013");
        waitForStart(maintainersOnly, UICheckPermission2.class);
        Activity prompt = follow(maintainersOnly);
        tap(prompt, R.id.tv_login);
        // For a logged-in user without the role, the prompt's button only closes the prompt.
        assertTrue(prompt.isFinishing());

        // 东城区's maintainer (13800000002) sees the maintainers' point; the VIP user the VIP one.
        loginAs("13800000002");
        // Logged in as the district's maintainer, the same id now opens the detail itself.
        UIRelicPointDetail maintained = detail("1013");
        waitUntil(() -> "智化寺万佛阁".equals(text(maintained.getWindow().getDecorView(), R.id.tv_relic_point)));
        loginAs("13800000005");
        UIRelicPointDetail vip = detail("1012");
        waitUntil(() -> "妙应寺白塔".equals(text(vip.getWindow().getDecorView(), R.id.tv_relic_point)));
    }
}
