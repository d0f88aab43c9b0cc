/*
 * Walks one relic point feedback from its detail screen to the server record. After login,
 * UIRelicPointDetail for point 1001 opens UIFeedBackDetailNew. Name, intro and position each open
 * a child screen whose result is handed back with returnResult; photo and description are filled
 * on the feedback screen itself. The test waits for the upload, dismisses the success dialog, and
 * checks the stored feedback: description, photo, user, relic point, and the three corrections as
 * items in name, intro, position order.
 */
package com.obvotix.sinorelic.find;

import android.content.Intent;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.around.UIChangeFeedback;
import com.obvotix.sinorelic.ui.around.UIChangeIntroFeedback;
import com.obvotix.sinorelic.ui.around.UIFeedBackDetailNew;
import com.obvotix.sinorelic.ui.home.UIChooseLng2;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Feedback on a relic point from its detail: a wrong name, a new intro, the right
 * position picked on the map, a description and a photo reach the server as one feedback.
 */
public class FeedbackTest extends FindTestBase {

    @Test
    public void sendFeedbackOnARelicPoint() throws Exception {
        loginDemo();
        UIRelicPointDetail detail = start(UIRelicPointDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), UIRelicPointDetail.class).putExtra("relicPointId", "1001"));
        tap(detail, R.id.ll_feedback);
        UIFeedBackDetailNew feedback = open(detail, UIFeedBackDetailNew.class);
        assertEquals("午门", text(feedback, R.id.tv_relic_point_name));

        // 名称: the stored name is shown, the correction typed below it.
        tap(feedback, R.id.rl_name);
        // The intent is kept so returnResult can hand the child screen's result back against this
        // request; the same pattern repeats for intro and position.
        Intent toName = waitForStart(feedback, UIChangeFeedback.class);
        UIChangeFeedback name = open(feedback, UIChangeFeedback.class);
        assertEquals("午门", text(name, R.id.tv_name_content));
        type(name, R.id.tv_change_content, "午门（五凤楼）");
        tap(name, R.id.tv_upload);
        // Without returning the result the correction never reaches the feedback screen and would
        // be missing from the sent items.
        returnResult(feedback, toName, name);

        // 简介: the intro is edited in place.
        tap(feedback, R.id.rl_intro);
        Intent toIntro = waitForStart(feedback, UIChangeIntroFeedback.class);
        UIChangeIntroFeedback intro = open(feedback, UIChangeIntroFeedback.class);
        type(intro, R.id.tv_name_content, "紫禁城正门，明永乐十八年建成。");
        tap(intro, R.id.tv_upload);
        returnResult(feedback, toIntro, intro);

        // 位置: the map is moved to the right spot.
        tap(feedback, R.id.rl_position);
        Intent toMap = waitForStart(feedback, UIChooseLng2.class);
        UIChooseLng2 map = open(feedback, UIChooseLng2.class);
        ((TextureMapView) map.findViewById(R.id.baidumap)).getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(39.9131, 116.3973)).zoom(17).build()));
        // Confirming takes the map centre set just above, latitude 39.9131 and longitude 116.3973,
        // as the picked position.
        tap(map, R.id.txt_action_right);
        returnResult(feedback, toMap, map);

        addPhoto(feedback, R.id.rv_photo);
        type(feedback, R.id.edit_comment, "城台南侧的说明牌写错了名称和位置。");
        tap(feedback, R.id.tv_upload);
        // The upload is asynchronous; waiting for the record and then settling lets the success
        // dialog appear before it is read.
        waitUntil(() -> records("feedbacks").size() == 1);
        settle();
        assertEquals("反馈成功", text(dialog().getWindow().getDecorView(), R.id.base_dialog_message));
        confirmMessageDialog();
        assertTrue(feedback.isFinishing());

        JsonObject sent = records("feedbacks").get(0);
        // The feedback as a whole is typed relicPointContentWrong, while each correction carries
        // its own type inside items.
        assertEquals("relicPointContentWrong", sent.get("type").getAsString());
        assertEquals(1001, sent.get("relationId").getAsInt());
        assertEquals(1, sent.get("userId").getAsInt());
        assertEquals("城台南侧的说明牌写错了名称和位置。", sent.get("description").getAsString());
        assertEquals(1, sent.getAsJsonArray("photoUrls").size());
        JsonArray items = sent.getAsJsonArray("items");
        assertEquals(3, items.size());
        assertEquals("relicPointNameWrong", items.get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("午门（五凤楼）", items.get(0).getAsJsonObject().get("value").getAsString());
        assertEquals("relicPointDescriptionWrong", items.get(1).getAsJsonObject().get("type").getAsString());
        assertEquals("紫禁城正门，明永乐十八年建成。", items.get(1).getAsJsonObject().get("value").getAsString());
        assertEquals("relicPointLONAndLATWrong", items.get(2).getAsJsonObject().get("type").getAsString());
        // The position item is written longitude first, then latitude, the reverse of the LatLng
        // order used on the map.
        assertEquals("116.3973,39.9131", items.get(2).getAsJsonObject().get("value").getAsString());
    }
}
