/*
 * Exercises four screens of the me section against the server's seeded data: the about page's
 * texts, the guide pager's last-page button, saving the self-introduction, and the blacklist. The
 * guide ends differently depending on the clazz extra that says where it was opened from. The
 * introduction and blacklist tests log in the demo user first because they change that user's
 * records, and they check both the screen and the server's store.
 */
package com.obvotix.sinorelic.mine;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.mine.UIAboutUs;
import com.obvotix.sinorelic.ui.mine.UIBlackList;
import com.obvotix.sinorelic.ui.mine.UIGuide;
import com.obvotix.sinorelic.ui.mine.UIHomePage;
import com.obvotix.sinorelic.ui.mine.UIIntroduction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * About us, the guide, the self-introduction, the blacklist (listed, a user's
 * page opened from it, removed).
 */
public class AboutGuideBlackListTest extends MineTestBase {

    @Test
    public void aboutUsShowsTheServerSettings() {
        UIAboutUs about = start(UIAboutUs.class);
        assertEquals("文保地图", text(about, R.id.tv_name));
        assertTrue(text(about, R.id.tv_content).startsWith("文保地图是一款记录与分享"));
        assertEquals("客服电话：010-12345678", text(about, R.id.tv_phone));
        assertEquals("客服邮箱：service@relicapp.example", text(about, R.id.tv_email));
    }

    @Test
    public void guideFromTheMeTabClosesOnItsLastPage() {
        // The clazz extra MyFragment marks the guide as opened from the me tab, so its last page
        // only closes it.
        UIGuide guide = start(UIGuide.class, new Intent(RuntimeEnvironment.getApplication(), UIGuide.class)
                .putExtra("clazz", "MyFragment"));
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals("1/3", text(guide, R.id.tv_page_number));
        // The open button is hidden on the first of the three pages; the test taps it only after
        // moving to the last one.
        assertEquals(View.GONE, guide.findViewById(R.id.tv_open).getVisibility());
        // Index 2 is the third and last page; settle lets the pager's page change update the
        // counter.
        pager.setCurrentItem(2);
        settle();
        assertEquals("3/3", text(guide, R.id.tv_page_number));
        tap(guide, R.id.tv_open);
        assertTrue(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void guideFromElsewhereGoesOnToTheMainScreen() throws Exception {
        // Without the clazz extra, the last page's button starts the main screen and closes the
        // guide.
        UIGuide guide = start(UIGuide.class);
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(2);
        settle();
        tap(guide, R.id.tv_open);
        waitForStart(guide, UIMain.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void introductionIsSaved() {
        loginDemo();
        // The current introduction arrives in the introduction extra; the edited text goes back to
        // the caller under the same key in the result intent.
        UIIntroduction intro = start(UIIntroduction.class, new Intent(RuntimeEnvironment.getApplication(), UIIntroduction.class)
                .putExtra("introduction", "喜欢走街串巷"));
        assertEquals("完成", text(intro, R.id.txt_action_right));
        type(intro, R.id.edit_introduction, "周末常去胡同里看老建筑。");
        // img_right is the action bar's right button, labelled 完成 by txt_action_right.
        tap(intro, R.id.img_right);
        waitUntil(intro::isFinishing);
        assertEquals("操作成功", toast());
        // The server keeps the introduction as user 1's description field.
        assertEquals("周末常去胡同里看老建筑。", user(1).get("description").getAsString());
        assertEquals("周末常去胡同里看老建筑。", shadowOf(intro).getResultIntent().getStringExtra("introduction"));
    }

    @Test
    public void blackListOpensAUserAndRemovesThem() throws Exception {
        loginDemo();
        UIBlackList black = start(UIBlackList.class);
        RecyclerView list = black.findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("青砖黛瓦"), column(list, R.id.tv_name));

        // Tapping the avatar opens that user's home page with their id; the seeded blacklisted
        // user is user 4.
        tap(row(list, 0).findViewById(R.id.iv_user));
        assertEquals("4", waitForStart(black, UIHomePage.class).getStringExtra("userId"));

        // Row 0 is fetched again after the home page opened; removal waits for the confirmation
        // dialog, then the list empties and no blackLists record remains.
        tap(row(list, 0).findViewById(R.id.tv_delete));
        confirmMessageDialog();
        waitUntil(() -> rows(list) == 0);
        assertEquals("已移出黑名单", toast());
        assertTrue(records("blackLists").isEmpty());
    }
}
