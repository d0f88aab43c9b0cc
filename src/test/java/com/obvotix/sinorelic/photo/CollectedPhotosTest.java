/*
 * Covers UIMyCollectPhoto in its two modes. With no extras it lists the demo user's liked photos.
 * With the "clazz" extra set to "llPhoto" it lists the user's uploads, with edit and delete
 * actions. Each step is checked both in the list of the screen's first fragment and in the
 * server's store, so a change on screen must match a change in the stored records. The last test
 * calls the photo endpoint directly with the demo token to confirm that another user's photo stays
 * unchanged.
 */
package com.obvotix.sinorelic.photo;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.mine.UIMyCollectPhoto;
import com.obvotix.sinorelic.ui.photo.UIRelicPhotoDetail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubs.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * UIMyCollectPhoto: the photos the user liked (图片收藏, from the me tab) and the photos the user
 * uploaded (我的图片).
 */
public class CollectedPhotosTest extends PhotoTestBase {

    /**
     * Reads rv_list from the view of the activity's first fragment. frames() runs first so the
     * lookup happens after the fragment has had time to build its view.
     */
    private RecyclerView list(UIMyCollectPhoto screen) {
        frames();
        return screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_list);
    }

    @Test
    public void myLikedPhotosOpenAndCanBeUnliked() throws Exception {
        loginDemo(); // the demo user likes 天安门城楼 (2004) in the seed
        UIMyCollectPhoto screen = start(UIMyCollectPhoto.class);
        assertTrue(texts(screen).contains("图片收藏"));
        RecyclerView list = list(screen);
        assertEquals(1, data(list).size());
        View liked = row(list, "天安门");

        tap(liked);
        // The detail screen is not run. The recorded intent is checked instead, and it must carry
        // both the photo id and the id of its relic point.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(UIRelicPhotoDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("2004", detail.getStringExtra("photoId"));
        assertEquals("1003", detail.getStringExtra("relicPointId"));

        // The like icon on the row removes the like. The store must lose the user's only photo
        // favourite, and the row must leave the list.
        tap(liked.findViewById(R.id.iv_work_status));
        assertEquals("取消收藏成功", toast());
        assertEquals(0, server.store().where("photoFavourites", "userId", 1).size());
        assertEquals(0, data(list).size());
    }

    @Test
    public void myUploadedPhotosCanBeDescribedAgainAndDeleted() throws Exception {
        loginDemo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIMyCollectPhoto.class)
                .putExtra("clazz", "llPhoto"); // as the me tab's 我的图片 opens it
        UIMyCollectPhoto screen = start(UIMyCollectPhoto.class, intent);
        assertTrue(texts(screen).contains("我的图片"));
        RecyclerView list = list(screen);
        assertEquals(5, data(list).size()); // the demo user's uploads, in the gallery or not

        // The row's pop-up puts edit on tv_take and delete on tv_photo. The text typed into the
        // edit dialog becomes the stored description of photo 2011.
        tap(row(list, "[全景]正阳门城楼"));
        tap(popup().findViewById(R.id.tv_take)); // 编辑
        Dialog edit = dialog();
        ((EditText) edit.findViewById(R.id.base_dialog_edit)).setText("正阳门城楼南面");
        tap(edit.findViewById(R.id.base_dialog_sure));
        assertEquals("修改成功", toast());
        assertEquals("正阳门城楼南面", Json.str(server.store().get("relicPointPhotos", 2011), "description"));

        // The row is looked up again after the edit has been applied, rather than reusing the view
        // found before it.
        frames();
        tap(row(list, "[全景]正阳门城楼"));
        tap(popup().findViewById(R.id.tv_photo)); // 删除
        tap(dialog().findViewById(R.id.base_dialog_sure));
        assertEquals("删除成功", toast());
        // Deleting removes record 2011 from the store, and the list drops from 5 rows to 4.
        assertNull(server.store().get("relicPointPhotos", 2011));
        assertEquals(4, data(list).size());
    }

    @Test
    public void someoneElsesPhotoCannotBeChanged() throws Exception {
        loginDemo();
        // the uploader of 2002 is user 3: the server refuses the demo user's edit
        String answer = put("/api/portal/v1/relicPointPhoto/2002", "{\"description\":\"x\"}");
        // The server's answer is passed as the assertion message, so a failing run shows the
        // reply. The description must stay as seeded.
        assertTrue(answer, answer.contains("\"state\":\"fail\""));
        assertEquals("午门城台上的五凤楼", Json.str(server.store().get("relicPointPhotos", 2002), "description"));
    }

    private String put(String path, String body) throws Exception {
        // path.substring(1) drops the leading slash because the base url already ends in one, as
        // the "files/..." urls built from it in these tests show.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path.substring(1)).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("token", UserPre.getToken());
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // A Scanner with the \A delimiter reads the whole body as one token. An empty body gives
        // "" instead of an exception from next().
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
