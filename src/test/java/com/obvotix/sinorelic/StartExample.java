package com.obvotix.sinorelic;

import android.app.Activity;

import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.login.UILogin;
import com.obvotix.sinorelic.ui.login.UISplash;
import com.obvotix.sinorelic.util.SettingPre;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/**
 * The README's start example: does the host's part and no more. The server stand-in runs (AppTest),
 * Robolectric creates the app from the manifest, the launcher activity starts, and the app goes where
 * its own code goes; each screen's visible texts are printed. At the login screen the seeded user logs
 * in, and the main screen starts the location service (created by the host, as Android does).
 */
public class StartExample extends AppTest {

    @Test
    public void startTheApp() throws Exception {
        Activity screen = start(UISplash.class);
        print(screen);
        for (int i = 0; i < 5 && !(screen instanceof UILogin); i++) {
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            settle();
            screen = follow(screen);
            print(screen);
        }
        assertTrue(screen instanceof UILogin);

        // A user logs in with the seeded account; the main screen starts the location service.
        type(screen, R.id.edit_name, DEMO_USER);
        type(screen, R.id.edit_pwd, DEMO_PASSWORD);
        tap(screen, R.id.tv_login);
        screen = open(screen, UIMain.class);
        print(screen);
        System.out.println("== position stored by LocalService: " + SettingPre.getLat() + ", " + SettingPre.getLon());
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen));
    }
}
