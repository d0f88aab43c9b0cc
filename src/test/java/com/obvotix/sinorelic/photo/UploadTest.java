/*
 * Drives UIUpPhoto from start to finish. A relic point is chosen by answering the picker's
 * request, and each image is picked, described on UIAddAttachment, and its result handed back.
 * Submitting then posts the photos to that relic point. Results are delivered by hand through the
 * shadow, so each screen must finish, with the attachment screen waited on, before the next step
 * is driven. The store's files and relicPointPhotos collections confirm the uploads, and a final
 * detail screen shows the new photo first in the point's gallery.
 */
package com.obvotix.sinorelic.photo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.comm.UIAddAttachment;
import com.obvotix.sinorelic.ui.comm.UIUpPhoto;
import com.obvotix.sinorelic.ui.home.UIChooseRelicPoint;
import com.obvotix.sinorelic.ui.photo.UIRelicPhotoDetail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import stubs.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uploading photos of a relic point (UIUpPhoto): pick the point, pick images (each is described
 * and uploaded on UIAddAttachment), submit; the photos then show in the gallery.
 */
public class UploadTest extends PhotoTestBase {

    /** The relic point picker answers as it does for a chosen point. */
    private void chooseRelicPoint(UIUpPhoto up, String id, String name) {
        // The picker is not run. Its request is checked to target UIChooseRelicPoint and is
        // answered with RESULT_OK plus the id and name extras.
        tap(up, R.id.ll_relic_point);
        ShadowActivity.IntentForResult pick = shadowOf(up).getNextStartedActivityForResult();
        assertEquals(UIChooseRelicPoint.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(up).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("id", id).putExtra("name", name));
    }

    /** Picks an image, describes it on UIAddAttachment and confirms; returns that screen. */
    private UIAddAttachment addPhoto(UIUpPhoto up, String description) throws Exception {
        pickPhoto(up, R.id.rv_photo);
        // The picked image starts UIAddAttachment for a result. That screen is started from the
        // same intent so its result can be fed back against it.
        ShadowActivity.IntentForResult next = shadowOf(up).getNextStartedActivityForResult();
        assertEquals(UIAddAttachment.class.getName(), next.intent.getComponent().getClassName());
        UIAddAttachment attachment = start(UIAddAttachment.class, next.intent);
        type(attachment, R.id.edit_content, description);
        tap(attachment, R.id.tv_sure);
        // The attachment screen's result is read only after the screen has finished, and frames()
        // then lets the upload grid show the returned photo.
        waitUntil(attachment::isFinishing);
        shadowOf(up).receiveResult(next.intent, shadowOf(attachment).getResultCode(),
                shadowOf(attachment).getResultIntent());
        frames();
        return attachment;
    }

    @Test
    public void aPickedImageIsDescribedAndUploadedAsAnAttachment() throws Exception {
        loginDemo();
        UIUpPhoto up = start(UIUpPhoto.class);
        // Counting the files before picking lets the test expect exactly one more stored file
        // after the confirm.
        int files = server.store().list("files").size();
        pickPhoto(up, R.id.rv_photo);
        UIAddAttachment attachment = (UIAddAttachment) follow(up);
        // opened for a photo upload: the description can be written
        assertTrue(texts(attachment).contains("图片描述"));
        ((CheckBox) attachment.findViewById(R.id.cb_original)).setChecked(true);
        type(attachment, R.id.edit_content, "午门东侧的雁翅楼");
        tap(attachment, R.id.tv_sure);
        waitUntil(attachment::isFinishing);
        assertEquals("上传成功!", toast());
        assertEquals(files + 1, server.store().list("files").size());
        Intent result = shadowOf(attachment).getResultIntent();
        assertEquals("午门东侧的雁翅楼", result.getStringExtra("content"));
        // The "attachment" extra carries the uploaded file's url, under files/upload-. The
        // "content" extra carries the typed description.
        assertTrue(result.getStringExtra("attachment").contains(server.baseUrl() + "files/upload-"));
    }

    @Test
    public void uploadPhotosOfARelicPointToTheGallery() throws Exception {
        loginDemo();
        UIUpPhoto up = start(UIUpPhoto.class);
        chooseRelicPoint(up, "1001", "故宫·午门");
        addPhoto(up, "午门东侧的雁翅楼");
        addPhoto(up, "午门西侧的雁翅楼");
        RecyclerView grid = up.findViewById(R.id.rv_photo);
        assertEquals(3, data(grid).size()); // two photos and the add tile
        assertTrue(textsUnder(grid).contains("午门东侧的雁翅楼"));

        tap(up, R.id.tv_upload);
        assertEquals("上传成功!", toast());
        assertTrue(up.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(up).getResultCode());
        // Relic point 1001 has two seeded photos (the refusal test below still counts 2), so two
        // uploads make 4. The last one in the store is the second added, and it carries the demo
        // user's id, 1.
        List<JsonObject> photos = server.store().where("relicPointPhotos", "relicPointId", 1001);
        assertEquals(4, photos.size());
        JsonObject added = photos.get(3);
        assertEquals("午门西侧的雁翅楼", Json.str(added, "description"));
        assertEquals("1", Json.str(added, "userId"));

        // the gallery of the point now opens on it, newest first
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), UIRelicPhotoDetail.class)
                .putExtra("relicPointId", "1001").putExtra("photoId", Json.id(added));
        UIRelicPhotoDetail shown = start(UIRelicPhotoDetail.class, detail);
        frames();
        assertTrue(texts(shown).contains("午门西侧的雁翅楼"));
        // 1/4 shows that the newest of the point's four photos comes first.
        assertTrue(texts(shown).contains("1/4"));
    }

    @Test
    public void submitNeedsARelicPointAndAPhoto() throws Exception {
        loginDemo();
        UIUpPhoto up = start(UIUpPhoto.class);
        // Submit checks the relic point first and then asks for at least one photo. Neither
        // refusal writes a photo, so 1001 keeps its two seeded ones.
        tap(up, R.id.tv_upload);
        assertEquals("请选择文保点", toast());
        chooseRelicPoint(up, "1001", "故宫·午门");
        tap(up, R.id.tv_upload);
        assertEquals("请至少上传一张图片", toast());
        assertEquals(2, server.store().where("relicPointPhotos", "relicPointId", 1001).size());
    }
}
