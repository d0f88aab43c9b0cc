/*
 * Checks that UIMain's bottom bar switches between its five tabs. After a demo login the main
 * screen opens on home, then each bottom-bar button is tapped in turn and assertShown checks the
 * fragment under the matching tag. The three arrays are parallel, so index i of tabs, tags and
 * types must describe the same tab; reordering one without the others breaks the test.
 */
package com.obvotix.sinorelic;

import android.support.v4.app.Fragment;

import com.obvotix.sinorelic.fragment.HomeFragment;
import com.obvotix.sinorelic.fragment.MyFragment;
import com.obvotix.sinorelic.fragment.PhotoFragment;
import com.obvotix.sinorelic.fragment.RelicMapFragment;
import com.obvotix.sinorelic.fragment.UIWenchuangpuFragment;
import com.obvotix.sinorelic.ui.UIMain;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** UIMain's bottom bar switches its five tabs, each showing its own fragment and hiding the others. */
public class MainTabsTest extends AppTest {

    @Test
    public void bottomBarSwitchesTheFiveTabs() {
        loginDemo();
        UIMain main = start(UIMain.class);
        assertShown(main, "home", HomeFragment.class);

        // Home comes last, so the final pass returns to the starting tab and checks that home
        // shows again after being hidden by the others.
        int[] tabs = {R.id.rb_around, R.id.rb_antique, R.id.rb_photo, R.id.rb_me, R.id.rb_home};
        String[] tags = {"around", "antique", "photo", "me", "home"};
        Class<?>[] types = {RelicMapFragment.class, UIWenchuangpuFragment.class, PhotoFragment.class,
                MyFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // the home tab has radio buttons of its own: tap the bottom bar's
            click(main.findViewById(R.id.rg_main).findViewById(tabs[i]));
            assertShown(main, tags[i], types[i]);
        }
    }

    /**
     * A tag with no fragment gives null, which fails the isInstance check with the tag and null in
     * the message before isVisible could throw.
     */
    private static void assertShown(UIMain main, String tag, Class<?> type) {
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag + " is " + shown, type.isInstance(shown));
        assertTrue(tag + " not shown", shown.isVisible());
        for (Fragment other : main.getSupportFragmentManager().getFragments()) {
            // Only tagged fragments are compared; fragments without a tag are not part of the tab
            // set and are left unchecked.
            if (other != shown && other.getTag() != null) {
                assertFalse(other.getTag() + " still shown", other.isVisible());
            }
        }
    }
}
