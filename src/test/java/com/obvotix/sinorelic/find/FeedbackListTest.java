/*
 * Seeds feedback records straight into the server's feedbacks store and checks how the logged-in
 * user's list and detail screens show them. Two records belong to user 1, the demo login, and one
 * to user 3. The list must show only the first two, newest first, with type and status turned into
 * display text. The detail screen opened for another user's feedback must show a message dialog
 * and close.
 */
package com.obvotix.sinorelic.find;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.mine.UIFeedbackList;
import com.obvotix.sinorelic.ui.mine.UIMyFeedBackDetail;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My feedback list shows each feedback with its status (newest first, mine only),
 * and a row opens the feedback's detail.
 */
public class FeedbackListTest extends FindTestBase {

    @Test
    public void myFeedbackWithStatusAndDetail() throws Exception {
        // Creation dates set the order: this older damage entry is expected second, after the
        // later relicPointContentWrong entry.
        feedback(1, "damage", "城台砖面有新的裂缝。", "processed", "2023-07-01 09:00:00", "{base}/files/photo-2001.png");
        feedback(1, "relicPointContentWrong", "开放时间写错了。", "unprocessed", "2023-07-05 09:00:00", null);
        // Owned by user 3, so it must not appear for the demo user even though it is the newest.
        feedback(3, "other", "别人的反馈", "unprocessed", "2023-07-06 09:00:00", null);
        loginDemo();

        UIFeedbackList list = start(UIFeedbackList.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("信息内容错误", "文物损坏"), column(rows, R.id.tv_type));
        assertEquals(Arrays.asList("未处理", "已处理"), column(rows, R.id.tv_status));
        // Every seeded feedback uses relationId 1001, so both rows show the same relic point name.
        assertEquals(Arrays.asList("午门", "午门"), column(rows, R.id.tv_relic_point));

        // Row 1 is the older damage feedback, the only one seeded with a photo, which is why the
        // detail lists exactly one photo.
        tap(row(rows, 1));
        UIMyFeedBackDetail detail = open(list, UIMyFeedBackDetail.class);
        assertEquals("文物损坏", text(detail, R.id.tv_type));
        assertEquals("已处理", text(detail, R.id.tv_status));
        assertEquals("城台砖面有新的裂缝。", text(detail, R.id.tv_description));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
    }

    /** Someone else's feedback (e.g. an old notification link) is not shown. */
    @Test
    public void othersFeedbackIsNotShown() throws Exception {
        String id = feedback(3, "other", "别人的反馈", "unprocessed", "2023-07-06 09:00:00", null);
        loginDemo();
        // The detail is started directly with a feedbackId extra, bypassing the list's filter, so
        // the screen itself must refuse the record.
        UIMyFeedBackDetail detail = start(UIMyFeedBackDetail.class, new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), UIMyFeedBackDetail.class).putExtra("feedbackId", id));
        assertEquals("该反馈暂无信息", text(dialog().getWindow().getDecorView(), R.id.base_dialog_message));
        confirmMessageDialog();
        assertTrue(detail.isFinishing());
    }

    /**
     * Builds one feedback with a fixed relationId of 1001 and no items, adds it to the server's
     * feedbacks store and returns the id the store assigned, as a string. A {base} placeholder in
     * the photo path is replaced with the running server's base URL so the app can load it; a null
     * photo leaves photoUrls empty.
     */
    private String feedback(int userId, String type, String description, String status, String date, String photo) {
        JsonArray photos = new JsonArray();
        if (photo != null) {
            photos.add(photo.replace("{base}", server.store().baseUrl()));
        }
        JsonObject f = new JsonObject();
        f.addProperty("userId", userId);
        f.addProperty("type", type);
        f.addProperty("relationId", 1001);
        f.addProperty("description", description);
        f.add("items", new JsonArray());
        f.add("photoUrls", photos);
        f.addProperty("status", status);
        f.addProperty("createDate", date);
        return server.store().add("feedbacks", f).get("id").getAsString();
    }
}
