/*
 * Exercises the photo tab of UIMain and the screens it leads to. The search screen filters by type
 * and word and hands its result back to the tab's feed. The detail pager shows a relic point's
 * photos with page numbers, likes and a large view. A like made without a login leads to the login
 * screen. Two tests open the detail and pager screens with the extras other screens pass, and
 * check that they still find the relic point's gallery. Photo favourites are read straight from
 * the server's store to confirm each like and unlike.
 */
package com.obvotix.sinorelic.photo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.comm.UIBigPhoto;
import com.obvotix.sinorelic.ui.photo.UIPhotoSearch;
import com.obvotix.sinorelic.ui.photo.UIRelicPhotoDetail;
import com.obvotix.sinorelic.ui.photo.UIRelicPhotoViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo tab: the gallery, searching it by type and word, a photo's detail (swipe, view large,
 * like).
 */
public class GalleryTest extends PhotoTestBase {

    /**
     * The button is looked up inside rg_main because the home tab has an rb_photo of its own, and
     * a plain findViewById on the activity could reach that one first.
     */
    private UIMain photoTab() {
        UIMain main = start(UIMain.class);
        // the bottom bar's button (the home tab has an rb_photo of its own)
        tap(main.findViewById(R.id.rg_main).findViewById(R.id.rb_photo));
        frames();
        return main;
    }

    /** The photo tab's view (the home tab stays in the activity, hidden, with ids of its own). */
    private static View tab(UIMain main) {
        // Scoping lookups to the fragment tagged "photo" keeps ids such as rv_list from matching
        // the hidden home tab.
        return main.getSupportFragmentManager().findFragmentByTag("photo").getView();
    }

    private static RecyclerView feed(UIMain main) {
        return tab(main).findViewById(R.id.rv_list);
    }

    @Test
    public void browseByTypeAndSearchThenShowTheFoundPhotosInTheTab() throws Exception {
        UIMain main = photoTab();
        RecyclerView feed = feed(main);
        assertEquals(12, data(feed).size()); // every seeded photo chosen for the gallery
        assertTrue(textsUnder(tab(main)).contains("午门正面全景"));

        tap(tab(main).findViewById(R.id.iv_map));
        UIPhotoSearch search = (UIPhotoSearch) follow(main);
        RecyclerView grid = search.findViewById(R.id.rv_list);
        // The search screen opens with the same 12 photos that the feed shows.
        assertEquals(12, data(grid).size());

        tap(search, R.id.ll_type);
        RecyclerView types = popup().findViewById(R.id.rv_device_type);
        frames();
        // Picking a type sets tv_type and filters the grid at once, without pressing search.
        tap(row(types, "建筑细部"));
        assertEquals("建筑细部", ((TextView) search.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(4, data(grid).size()); // 五凤楼, 享殿檐角, 皇史宬石门, 园中假山

        tap(search, R.id.ll_type);
        tap(row((RecyclerView) popup().findViewById(R.id.rv_device_type), "建筑细部")); // again: every type
        // With every type allowed again, the word 白塔 alone leaves two photos.
        type(search, R.id.edit_search, "白塔");
        tap(search, R.id.tv_search);
        assertEquals(2, data(grid).size()); // 北海白塔 and 妙应寺白塔

        // The right-hand action closes search, and the feed takes over the found photos: 2 rows, a
        // white-pagoda caption shown, and the 午门 photo gone.
        tap(search, R.id.txt_action_right);
        assertTrue(search.isFinishing());
        frames();
        assertEquals(2, data(feed).size());
        assertTrue(textsUnder(tab(main)).contains("白塔塔刹"));
        assertFalse(textsUnder(tab(main)).contains("午门正面全景"));
    }

    @Test
    public void openDetailSwipeViewLargeAndLike() throws Exception {
        loginDemo();
        UIMain main = photoTab();
        tap(row(feed(main), "午门正面全景"));
        UIRelicPhotoDetail detail = (UIRelicPhotoDetail) follow(main);
        frames();
        // the relic point's gallery, newest first: 五凤楼 (2002), then 正面全景 (2001)
        assertEquals("2/2", text(detail, R.id.tv_page_number));
        assertEquals("故宫·午门", text(detail, R.id.tv_relic_point_name));
        assertEquals("午门正面全景", text(detail, R.id.tv_photo_desc));
        // 2 is the seeded like count of photo 2001. Liking it below raises the count to 3, and
        // unliking brings it back to 2.
        assertEquals("2", text(detail, R.id.tv_like_number));

        ViewPager pager = detail.findViewById(R.id.view_pager);
        // Passing false to setCurrentItem moves to the page without animation. frames() then lets
        // the page number and description follow the move.
        pager.setCurrentItem(0, false);
        frames();
        assertEquals("1/2", text(detail, R.id.tv_page_number));
        assertEquals("午门城台上的五凤楼", text(detail, R.id.tv_photo_desc));
        // The pager goes back to page 2/2, so the like and the large view both apply to photo
        // 2001.
        pager.setCurrentItem(1, false);
        frames();

        tap(detail, R.id.ll_like);
        assertEquals("收藏成功", toast());
        assertEquals("3", text(detail, R.id.tv_like_number));
        assertNotNull(favourite("1", "2001"));

        // Tapping a page view opens UIBigPhoto, whose counter ends in /2, the size of the point's
        // gallery.
        tap(pager.getChildAt(0));
        Activity big = follow(detail);
        assertTrue(big instanceof UIBigPhoto);
        assertTrue(text(big, R.id.tv_page_number).endsWith("/2"));

        // A second like tap on the same photo removes the like and deletes its favourite record.
        tap(detail, R.id.ll_like);
        assertEquals("取消收藏成功", toast());
        assertEquals("2", text(detail, R.id.tv_like_number));
        assertEquals(null, favourite("1", "2001"));
    }

    @Test
    public void likingNeedsALogin() throws Exception {
        UIMain main = photoTab();
        View card = row(feed(main), "午门正面全景");
        tap(card.findViewById(R.id.ll_like));
        // Without a login the like is refused with a toast, and a login intent is started by
        // action name on the application. The photo's two seeded favourites are untouched.
        assertEquals("请先登录！", toast());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.obvotix.antique.ui.login.UILogin", login.getAction());
        assertEquals(2, server.store().where("photoFavourites", "photoId", 2001).size());
    }

    @Test
    public void aPhotoFromANotificationFindsItsRelicPoint() throws Exception {
        // MyNotificationDetail passes the photo id alone
        Intent intent = new Intent(
                RuntimeEnvironment.getApplication(), UIRelicPhotoDetail.class);
        intent.putExtra("photoId", "2009");
        intent.putExtra("status", "photo");
        UIRelicPhotoDetail detail = start(UIRelicPhotoDetail.class, intent);
        frames();
        // With only the photo id, the detail still finds photo 2009 and shows it as a one-photo
        // gallery, 1/1.
        assertEquals("琼华岛白塔", text(detail, R.id.tv_photo_desc));
        assertEquals("1/1", text(detail, R.id.tv_page_number));
    }

    @Test
    public void aPhotoOfAUsersListOpensInItsRelicPointsGallery() throws Exception {
        // as a user's photo list (HomePageRelicPhotoFragment) opens it
        String tapped = "{\"id\":\"2001\",\"photo\":{\"url\":\"" + server.baseUrl() + "files/photo-2001.png\"},"
                + "\"relicPoint\":{\"id\":\"1001\",\"name\":\"午门\"}}";
        // The tapped photo arrives as JSON in relicPointDetail together with position 0, yet the
        // pager opens on 2/2. The assertions thus show that the page follows photo 2001's place in
        // the newest-first gallery, not the position extra.
        Intent intent = new Intent(
                RuntimeEnvironment.getApplication(), UIRelicPhotoViewPager.class)
                .putExtra("position", 0).putExtra("relicPointName", "午门").putExtra("relicPointId", "1001")
                .putExtra("photoId", "2001").putExtra("relicPointDetail", tapped);
        UIRelicPhotoViewPager pager = start(UIRelicPhotoViewPager.class, intent);
        frames();
        assertTrue(texts(pager).contains("午门"));
        assertEquals("2/2", text(pager, R.id.tv_page_number));
        assertEquals("午门正面全景", text(pager, R.id.tv_photo_desc));
        ((ViewPager) pager.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        frames();
        assertEquals("午门城台上的五凤楼", text(pager, R.id.tv_photo_desc));
    }

    /**
     * Scans user userId's favourites and compares photoId through Json.same, not equals. It
     * returns the first match or null, so a test can assert a like and also its removal.
     */
    private Object favourite(String userId, String photoId) {
        for (JsonObject f : server.store().where("photoFavourites", "userId", userId)) {
            if (Json.same(f.get("photoId"), photoId)) {
                return f;
            }
        }
        return null;
    }
}
