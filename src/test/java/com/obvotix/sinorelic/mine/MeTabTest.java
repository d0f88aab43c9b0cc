/*
 * Opens the main screen on the me tab for the demo user and checks what MyFragment shows from the
 * server, the unread dot, and logout. meTab waits for the user's name because the profile loads
 * after the tab is selected. chooseArea has to run before the screen starts so the area rank uses
 * that area.
 */
package com.obvotix.sinorelic.mine;

import android.view.View;

import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.fragment.MyFragment;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.login.UILogin;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The me tab shows the user's avatar, name, points, level, ranks and the unread
 * dot from the server; logging out goes back to the login screen.
 */
public class MeTabTest extends MineTestBase {

    private UIMain meTab() {
        UIMain main = start(UIMain.class);
        tap(main, R.id.rb_me);
        waitUntil(() -> "文保小达人".equals(text(main, R.id.tv_realName)));
        return main;
    }

    @Test
    public void showsTheUserFromTheServer() {
        chooseArea("2", "东城区");
        loginDemo();
        UIMain main = meTab();
        MyFragment me = fragment(main, MyFragment.class);
        View root = me.getView();
        assertEquals("积分: 500", text(root, R.id.tv_point));
        assertEquals("经验值: 320", text(root, R.id.tv_exp));
        // The title is computed by the store from 320 experience points, so the check holds for
        // whatever level table the server uses.
        assertEquals(server.store().titleForExp(320), text(root, R.id.tv_title));
        assertEquals("喜欢走街串巷，寻访老城里的古建筑。", text(root, R.id.tv_introduction));
        assertEquals(View.GONE, root.findViewById(R.id.vip).getVisibility());
        // three unread notifications in the seed
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_unread).getVisibility());
        // five of the six seeded users have more experience than user 1
        assertEquals("6", text(root, R.id.tv_country_num));
        assertEquals("东城区No.", text(root, R.id.tv_area_name));
    }

    @Test
    public void noUnreadNotificationsHideTheDot() {
        loginDemo();
        // Removing user 1's notifications from the store before the tab opens leaves nothing
        // unread.
        records("notifications").removeIf(n -> n.get("userId").getAsInt() == 1);
        UIMain main = meTab();
        assertEquals(View.GONE, main.findViewById(R.id.iv_unread).getVisibility());
    }

    @Test
    public void logOutGoesBackToLogin() throws Exception {
        loginDemo();
        // The token is read before logout so the server can be checked for it afterwards.
        String token = UserPre.getToken();
        UIMain main = meTab();
        tap(main, R.id.tv_exit);
        confirmMessageDialog();
        waitForStart(main, UILogin.class);
        // Logout ends the session on the server and leaves an empty string as the stored token.
        assertNull(server.store().userByToken(token));
        assertEquals("", UserPre.getToken());
    }
}
