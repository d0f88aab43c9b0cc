/*
 * Walks UIRegister's checks in order, registers a phone number with an SMS code, then fills in the
 * profile on UIEditInformation and reaches UIMain through UIRegisterSuccess. Server state is read
 * from the store at each step: no user after the refused tries, then the new user's password,
 * token and profile fields.
 */
package com.obvotix.sinorelic.login;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.sinorelic.AppTest;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.login.UIEditInformation;
import com.obvotix.sinorelic.ui.login.UILogin;
import com.obvotix.sinorelic.ui.login.UIRegister;
import com.obvotix.sinorelic.ui.login.UIRegisterSuccess;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Register with phone, SMS code and the password twice; then the information step and on
 * to the main screen.
 */
public class RegisterTest extends AppTest {

    private static final String PHONE = "13900001111";

    @Test
    public void registerThenInformationThenMain() throws Exception {
        UILogin login = start(UILogin.class);
        tap(login, R.id.tv_register);
        Activity register = follow(login);
        assertTrue(register instanceof UIRegister);

        // Each tap fixes only the field that the previous toast named, so the checks are seen in
        // order: phone empty, phone invalid, password empty, confirmation empty, mismatch.
        tap(register, R.id.tv_register);
        assertEquals("手机号不能为空", toast());
        // Ten digits, one short of the eleven in PHONE.
        type(register, R.id.edit_name, "1390000111");
        tap(register, R.id.tv_register);
        assertEquals("手机号不合法", toast());
        type(register, R.id.edit_name, PHONE);
        tap(register, R.id.tv_register);
        assertEquals("密码不能为空", toast());
        type(register, R.id.edit_pwd, "abc123");
        tap(register, R.id.tv_register);
        assertEquals("确认密码不能为空", toast());
        type(register, R.id.edit_confirm, "abc124");
        tap(register, R.id.tv_register);
        assertEquals("两次输入的密码不一致，请重新输入", toast());
        // None of the refused tries created a user.
        assertNull(server.store().userByName(PHONE));

        // The code is requested only after the field checks and is typed from the store's copy.
        tap(register, R.id.btn_getCode);
        assertEquals("验证码已发送", toast());
        type(register, R.id.edit_code, server.store().lastSmsCode(PHONE));
        type(register, R.id.edit_confirm, "abc123");
        tap(register, R.id.tv_register);
        assertEquals("注册成功！", toast());
        JsonObject user = server.store().userByName(PHONE);
        assertEquals("abc123", user.get("password").getAsString());

        Activity info = follow(register);
        assertTrue(info instanceof UIEditInformation);
        // The information step logged the new user in with the registered password.
        waitUntil(() -> !UserPre.getToken().isEmpty());
        // The token that waitUntil waited for belongs to the user just registered.
        assertEquals(user, server.store().userByToken(UserPre.getToken()));
        type(info, R.id.edit_nicename, "新会员");
        type(info, R.id.edit_introduction, "爱逛古建");
        tap(info, R.id.tv_confirm);
        // The confirm tap writes the nickname and description into that same user's record.
        assertEquals("新会员", user.get("nickname").getAsString());
        assertEquals("爱逛古建", user.get("description").getAsString());

        Activity success = follow(info);
        assertTrue(success instanceof UIRegisterSuccess);
        assertTrue(texts(success).contains("新会员"));
        assertTrue(texts(success).contains("爱逛古建"));
        tap(success, R.id.tv_confirm);
        // The success screen's confirm button opens UIMain.
        assertEquals(UIMain.class.getName(), started(success).getComponent().getClassName());
    }
}
