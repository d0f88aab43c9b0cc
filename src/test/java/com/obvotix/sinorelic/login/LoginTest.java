/*
 * Logs in through UILogin by password and by SMS code, and from a relic point's permission prompt.
 * Success is judged by the started UIMain, a UserPre token that maps to the server user and the
 * profile copied into SettingPre. Failure is judged by the toast, no started activity and an empty
 * token. In the prompt case, login returns a result that carries relicPointId instead of opening
 * UIMain, and the prompt then opens the point.
 */
package com.obvotix.sinorelic.login;

import android.app.Activity;
import android.content.Intent;

import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.sinorelic.AppTest;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.comm.UICheckPermission;
import com.obvotix.sinorelic.ui.login.UILogin;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.util.SettingPre;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in with the password (RSA-encrypted with the server's key) or with an SMS code; a
 * wrong password or code shows the error; success stores the token and profile and opens UIMain.
 */
public class LoginTest extends AppTest {

    @Test
    public void passwordLoginStoresSessionAndOpensMain() {
        UILogin login = start(UILogin.class);
        type(login, R.id.edit_name, DEMO_USER);
        type(login, R.id.edit_pwd, DEMO_PASSWORD);
        tap(login, R.id.tv_login);

        waitForStart(login, UIMain.class);
        // The saved token must map to the demo user on the server.
        assertEquals(DEMO_USER, server.store().userByToken(UserPre.getToken()).get("username").getAsString());
        assertEquals("文保小达人", SettingPre.getNickName());
        assertEquals(DEMO_USER, SettingPre.getUserPhone());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        UILogin login = start(UILogin.class);
        type(login, R.id.edit_name, DEMO_USER);
        type(login, R.id.edit_pwd, "654321");
        tap(login, R.id.tv_login);

        waitUntil(() -> "用户名或密码错误".equals(toast()));
        // settle lets pending work finish, so a late start of UIMain would still be caught.
        settle();
        assertNull(started(login));
        assertEquals("", UserPre.getToken());
        // The login button is usable again after the failure, so the user can retry.
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
    }

    @Test
    public void smsCodeLogin() {
        UILogin login = start(UILogin.class);
        tap(login, R.id.tv_change_login_type);
        type(login, R.id.edit_name, DEMO_USER);
        tap(login, R.id.btn_getCode);
        assertEquals("验证码已发送", toast());

        String code = server.store().lastSmsCode(DEMO_USER);
        // Picks a code that is certain to be wrong: 111111 if the real code happens to be 000000,
        // otherwise 000000.
        type(login, R.id.edit_pwd2, "000000".equals(code) ? "111111" : "000000");
        tap(login, R.id.tv_login);
        waitUntil(() -> "验证码错误".equals(toast()));
        settle();
        assertNull(started(login));

        // A wrong try leaves the code valid; the countdown keeps the code button off meanwhile.
        assertFalse(login.findViewById(R.id.btn_getCode).isEnabled());
        type(login, R.id.edit_pwd2, server.store().lastSmsCode(DEMO_USER));
        tap(login, R.id.tv_login);
        waitForStart(login, UIMain.class);
        assertFalse(UserPre.getToken().isEmpty());
    }

    /** From the permission prompt of a relic point, login returns to that point's detail. */
    @Test
    public void loginFromPermissionPromptOpensThePoint() throws Exception {
        Intent prompt = new Intent(RuntimeEnvironment.getApplication(), UICheckPermission.class)
                .putExtra("relicPointId", "1");
        UICheckPermission permission = start(UICheckPermission.class, prompt);
        tap(permission, R.id.tv_login);
        // The intent that started login is kept so that its result can be fed back to the prompt
        // later.
        Intent toLogin = started(permission);
        Activity login = follow(permission);
        type(login, R.id.edit_name, DEMO_USER);
        type(login, R.id.edit_pwd, DEMO_PASSWORD);
        tap(login, R.id.tv_login);
        // Login ends by finishing instead of opening UIMain.
        waitUntil(login::isFinishing);

        assertNull(started(login));
        Intent result = shadowOf(login).getResultIntent();
        assertEquals("1", result.getStringExtra("relicPointId"));
        // Passes login's result code and intent back to the prompt, which then starts the detail.
        shadowOf(permission).receiveResult(toLogin, shadowOf(login).getResultCode(), result);
        Intent detail = started(permission);
        assertEquals(UIRelicPointDetail.class.getName(), detail.getComponent().getClassName());
        // The id "1" passes unchanged from the prompt, through the login result, to the detail.
        assertEquals("1", detail.getStringExtra("relicPointId"));
    }
}
