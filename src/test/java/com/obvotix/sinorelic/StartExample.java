package com.obvotix.sinorelic;

import android.app.Activity;

import com.obvotix.sinorelic.ui.login.UILogin;
import com.obvotix.sinorelic.ui.login.UISplash;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/**
 * The README's start example: does the host's part and no more. The server stand-in runs (AppTest),
 * Robolectric creates the app from the manifest, the launcher activity starts, and the app goes where
 * its own code goes; each screen's visible texts are printed.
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
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen));
    }
}
