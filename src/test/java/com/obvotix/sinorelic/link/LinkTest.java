package com.obvotix.sinorelic.link;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.obvotix.sinorelic.shop.ShopTestBase;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.comm.SchemeActivity;
import com.obvotix.sinorelic.ui.foot.UIFootDetail;
import com.obvotix.sinorelic.ui.home.UISign;
import com.obvotix.sinorelic.ui.photo.UIRelicPhotoDetail;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A sinorelic:// link opens the screen it names, whether the app starts from the
 * link or is already running. (Started screens are read from the app-wide queue of started
 * activities, in order.)
 */
public class LinkTest extends ShopTestBase {

    @Test
    public void aLinkStartsTheAppAtItsScreen() {
        loginDemo();
        assertEquals("1001", coldStart("sinorelic://relicPoint/1001", UIRelicPointDetail.class).getStringExtra("relicPointId"));
        assertEquals("2001", coldStart("sinorelic://relicPointPhoto/2001", UIRelicPhotoDetail.class).getStringExtra("photoId"));
        assertEquals("901", coldStart("sinorelic://footprint/901", UIFootDetail.class).getStringExtra("id"));
        coldStart("sinorelic://sign", UISign.class);

        // The home link stays on the home tab.
        link("sinorelic://index");
        start(UIMain.class, take(UIMain.class));
        assertTrue(startedSince().isEmpty());
    }

    @Test
    public void aLinkReachesTheRunningApp() {
        loginDemo();
        start(UIMain.class);
        startedSince();
        link("sinorelic://sign");
        List<String> opened = startedSince();
        assertTrue(opened.toString(), opened.contains(UISign.class.getName()));
        assertFalse(opened.contains(UIRelicPointDetail.class.getName()));
    }

    /** Opens the link as Android does: the activity whose filter takes it, with the link as data. */
    private void link(String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(uri, SchemeActivity.class.getName(), target.activityInfo.name);
        view.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name);
        SchemeActivity activity = start(SchemeActivity.class, view);
        assertTrue(activity.isFinishing());
    }

    /** Opens the link with the app not running; returns the intent of the screen the main screen opened. */
    private Intent coldStart(String uri, Class<?> screen) {
        startedSince();
        link(uri);
        UIMain main = start(UIMain.class, take(UIMain.class));
        Intent next = take(screen);
        EventBus.getDefault().unregister(main);
        return next;
    }

    /** Takes started activities off the queue up to the first of this type; returns its intent. */
    private Intent take(Class<?> type) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The classes of the activities started since the last call (the queue is emptied). */
    private List<String> startedSince() {
        settle();
        List<String> out = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            out.add(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
        }
        return out;
    }
}
