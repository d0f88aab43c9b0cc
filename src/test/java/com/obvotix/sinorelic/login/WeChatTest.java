/*
 * Checks WeChat login and WeChat binding on a device without WeChat, and the way an SDK answer
 * handed to WXEntryActivity becomes a message on the login screen.
 */
package com.obvotix.sinorelic.login;

import com.obvotix.sinorelic.AppTest;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.login.UILogin;
import com.obvotix.sinorelic.ui.login.UIRegisterSuccess;
import com.obvotix.sinorelic.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * WeChat login and bind. WeChat isn't installed here, so the code's own message shows; an
 * answer the WeChat SDK delivers to WXEntryActivity reaches the login screen.
 */
public class WeChatTest extends AppTest {

    @Test
    public void weChatLoginAndBindNeedWeChat() {
        UILogin login = start(UILogin.class);
        tap(login, R.id.tv_wechat);
        assertEquals("请先安装微信！", toast());
        assertNull(started(login));

        // Binding needs a logged-in user, so the demo account logs in before the
        // registration-success screen opens; its WeChat row asks for confirmation before checking
        // for WeChat.
        loginDemo();
        UIRegisterSuccess success = start(UIRegisterSuccess.class);
        tap(success, R.id.ll_wechat);
        confirmMessageDialog();
        assertEquals("请先安装微信！", toast());
        assertNull(started(success));
    }

    @Test
    public void weChatAnswerReachesLogin() {
        start(UILogin.class);
        // The entry activity is built directly because no WeChat app is present to start it;
        // onResp is then called by hand with a cancelled authorisation.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;

        entry.onResp(resp);
        settle();
        assertEquals("您已取消授权", toast());
        // The entry activity closes itself after passing the answer on.
        assertTrue(entry.isFinishing());
    }
}
