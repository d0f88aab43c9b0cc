/*
 * Changes the demo user's password in two ways and proves each new password by logging in with it.
 * One path resets it from UILogin's forgot-password screen with an SMS code. The other changes it
 * from UIPersonInfo with the old password, and a wrong old password keeps that screen open.
 */
package com.obvotix.sinorelic.login;

import android.app.Activity;

import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.sinorelic.AppTest;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.login.UIForgetPassword;
import com.obvotix.sinorelic.ui.login.UILogin;
import com.obvotix.sinorelic.ui.mine.UIPersonInfo;
import com.obvotix.sinorelic.ui.mine.UIUpdatePassword;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Forgotten password reset with an SMS code, password change with the old one; then the
 * new password logs in.
 */
public class PasswordTest extends AppTest {

    @Test
    public void forgottenPasswordResetBySmsCode() throws Exception {
        UILogin login = start(UILogin.class);
        tap(login, R.id.tv_forget_password);
        Activity forget = follow(login);
        assertTrue(forget instanceof UIForgetPassword);

        type(forget, R.id.edit_name, DEMO_USER);
        tap(forget, R.id.btn_getCode);
        assertEquals("验证码已发送", toast());
        // The code is read from the server store's record of the last SMS sent to the number.
        type(forget, R.id.edit_code, server.store().lastSmsCode(DEMO_USER));
        type(forget, R.id.edit_pwd, "newpass1");
        type(forget, R.id.edit_confirm, "newpass2");
        tap(forget, R.id.tv_confirm);
        // A confirmation that differs from the new password is refused with a toast before the
        // reset goes through.
        assertEquals("两次输入的密码不一致，请重新输入", toast());
        type(forget, R.id.edit_confirm, "newpass1");
        tap(forget, R.id.tv_confirm);
        assertEquals("密码重置成功", toast());
        assertTrue(forget.isFinishing());

        // The UILogin started at the beginning is reused for the proving login.
        assertLogsIn(login, "newpass1");
    }

    @Test
    public void changePasswordWithOldOne() throws Exception {
        loginDemo();
        UIPersonInfo info = start(UIPersonInfo.class);
        tap(info, R.id.ll_update_password);
        Activity update = follow(info);
        assertTrue(update instanceof UIUpdatePassword);

        // The server rejects this as the old password, and the screen must stay open.
        type(update, R.id.edit_pwd, "000000");
        type(update, R.id.edit_pwd2, "changed1");
        type(update, R.id.edit_confirm, "changed1");
        tap(update, R.id.tv_confirm);
        assertEquals("原密码错误", toast());
        assertFalse(update.isFinishing());

        // Only the old password is retyped; the new password fields keep their values.
        type(update, R.id.edit_pwd, DEMO_PASSWORD);
        tap(update, R.id.tv_confirm);
        assertEquals("密码修改成功", toast());
        assertTrue(update.isFinishing());

        // A new UILogin is started, because this flow never opened one.
        assertLogsIn(start(UILogin.class), "changed1");
    }

    /**
     * Clears the saved token first, so a non-empty token afterwards shows that this login stored
     * one.
     */
    private void assertLogsIn(UILogin login, String password) {
        UserPre.setToken("");
        type(login, R.id.edit_name, DEMO_USER);
        type(login, R.id.edit_pwd, password);
        tap(login, R.id.tv_login);
        waitForStart(login, UIMain.class);
        assertFalse(UserPre.getToken().isEmpty());
    }
}
