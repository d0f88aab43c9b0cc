/*
 * Checks that each entry of the home action menu starts its screen for a logged-in user, and that
 * a guest is sent to log in. The menu helper opens the popup from iv_provide_clues and taps one
 * entry. It then takes the next started intent from the main screen's shadow and turns its
 * component name back into a class, so each assertion compares classes. For the guest, the login
 * screen is matched by its intent action instead.
 */
package com.obvotix.sinorelic.home;

import android.content.Intent;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.around.UIUpComment;
import com.obvotix.sinorelic.ui.around.UIUpFoot;
import com.obvotix.sinorelic.ui.comm.UIUpPhoto;
import com.obvotix.sinorelic.ui.home.UIFindOne;
import com.obvotix.sinorelic.ui.home.UISign;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home action menu opens the screens of the other flows.
 */
public class HomeMenuTest extends HomeTestBase {

    @Test
    public void actionMenuOpensEachScreen() {
        loginDemo();
        UIMain main = start(UIMain.class);
        assertEquals(UIUpPhoto.class, menu(main, R.id.tv_up_photo));
        assertEquals(UIUpFoot.class, menu(main, R.id.tv_up_foot));
        assertEquals(UIUpComment.class, menu(main, R.id.tv_comment));
        assertEquals(UIFindOne.class, menu(main, R.id.tv_find));
        assertEquals(CaptureActivity.class, menu(main, R.id.tv_scan));
        assertEquals(UISign.class, menu(main, R.id.tv_sign));
    }

    /** A guest who picks an entry of the menu is asked to log in first. */
    @Test
    public void guestIsSentToLogin() {
        UIMain main = start(UIMain.class);
        tap(main, R.id.iv_provide_clues);
        tap(popup().findViewById(R.id.tv_up_foot));
        assertEquals("请先登录！", toast());
        // This intent is read from the application's shadow, and only its action string is
        // compared.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.obvotix.antique.ui.login.UILogin", next.getAction());
    }

    /** Opens the menu, taps the entry, returns the screen it started. */
    private Class<?> menu(UIMain main, int entry) {
        tap(main, R.id.iv_provide_clues);
        tap(popup().findViewById(entry));
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the
        // screen started by this tap and not an earlier one.
        Intent next = shadowOf(main).getNextStartedActivity();
        try {
            // A class name that cannot be loaded becomes an AssertionError, which fails the test
            // without a checked exception in the signature.
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
