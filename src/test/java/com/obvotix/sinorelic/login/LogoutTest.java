/*
 * Checks logout from the me tab, which clears the local token and ends the server session. Also
 * checks that a guest on UICheckPermission3 is redirected to login by an intent action.
 */
package com.obvotix.sinorelic.login;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.sinorelic.AppTest;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.comm.UICheckPermission3;
import com.obvotix.sinorelic.ui.login.UILogin;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging out clears the session on both sides; a guest on a screen that needs login is
 * sent to UILogin by the action name LoginUtils uses.
 */
public class LogoutTest extends AppTest {

    @Test
    public void logoutClearsSession() {
        loginDemo();
        String token = UserPre.getToken();
        UIMain main = start(UIMain.class);
        tap(main, R.id.rb_me);
        tap(main, R.id.tv_exit);
        // Logout goes ahead only once the message dialog is confirmed.
        confirmMessageDialog();

        waitForStart(main, UILogin.class);
        assertEquals("退出成功", toast());
        assertEquals("", UserPre.getToken());
        // The old token no longer maps to any user on the server.
        assertNull(server.store().userByToken(token));
        assertTrue(main.isFinishing());
    }

    @Test
    public void guestIsSentToLoginByAction() {
        start(UIMain.class);
        UICheckPermission3 prompt = start(UICheckPermission3.class);
        tap(prompt, R.id.tv_login);

        assertEquals("请先登录！", toast());
        Application app = RuntimeEnvironment.getApplication();
        // The redirect is read from the application's queue and identified by its action.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.obvotix.antique.ui.login.UILogin", intent.getAction());
        // Resolving the action through the manifest must land on UILogin.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(UILogin.class.getName(), target.activityInfo.name);
    }
}
