/*
 * Simulates a tap on a push notification by calling NotificationClickReceiver.onReceive with the
 * application context and an intent that carries a message extra. It then checks the activity the
 * receiver starts and opens that activity.
 */
package com.obvotix.sinorelic.link;

import android.app.Application;
import android.content.Intent;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.jpush.NotificationClickReceiver;
import com.obvotix.sinorelic.shop.ShopTestBase;
import com.obvotix.sinorelic.ui.mine.MyNotification;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tapping a push notification opens the app at the notifications screen.
 */
public class PushTest extends ShopTestBase {

    @Test
    public void tappingAPushOpensMyNotifications() {
        loginDemo();
        Application app = RuntimeEnvironment.getApplication();
        // What the push service hands the receiver when its notification is tapped.
        Intent tapped = new Intent();
        tapped.putExtra("message", "您的发现已处理");
        new NotificationClickReceiver().onReceive(app, tapped);

        // The started intent is read from the application's queue, because the receiver was given
        // the application as its context.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyNotification.class.getName(), next.getComponent().getClassName());
        // The receiver runs outside any activity, so Android needs FLAG_ACTIVITY_NEW_TASK for this
        // start.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The message extra is passed on to MyNotification unchanged.
        assertEquals("您的发现已处理", next.getStringExtra("message"));
        MyNotification screen = start(MyNotification.class, next);
        assertEquals("我的通知", text(screen, R.id.txt_action_title));
    }
}
