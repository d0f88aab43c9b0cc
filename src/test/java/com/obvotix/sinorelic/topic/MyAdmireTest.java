/*
 * Seeds one admiration from the demo user, then reads 我的赞赏 as that user. Both tab pages are read
 * without switching tabs, and each shows one row. The given row comes from the record added here;
 * the received row comes from data the store already holds. Tapping either row starts the detail
 * screen of what was admired.
 */
package com.obvotix.sinorelic.topic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.find.FindTestBase;
import com.obvotix.sinorelic.ui.mine.MyAdmireFragment;
import com.obvotix.sinorelic.ui.mine.MyAdmireMyFragment;
import com.obvotix.sinorelic.ui.mine.UIMyAdmire;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.ui.topic.UIRelicTopicDetail;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的赞赏 lists the admirations I gave (我赞赏的) and those I received (赞赏我的);
 * a row opens what was admired.
 */
public class MyAdmireTest extends FindTestBase {

    @Test
    public void admirationsGivenAndReceived() {
        JsonObject given = new JsonObject();
        given.addProperty("userId", 1);
        // With admireType relicPoint, relationId 1001 names a relic point, shown as 午门 with the
        // type 文保点.
        given.addProperty("admireType", "relicPoint");
        given.addProperty("relationId", 1001);
        given.addProperty("receiveUserId", 2);
        given.addProperty("amount", 200);
        given.addProperty("message", "景色优美");
        given.addProperty("createDate", "2023-07-01 10:00:00");
        // The record is added before the screen starts, so its first load includes it.
        server.store().add("admires", given);
        loginDemo();

        UIMyAdmire mine = start(UIMyAdmire.class);
        RecyclerView sent = fragment(mine, MyAdmireFragment.class).getView().findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("午门"), column(sent, R.id.tv_userName));
        assertEquals(Arrays.asList("文保点"), column(sent, R.id.tv_type));
        assertEquals(Arrays.asList("200"), column(sent, R.id.tv_amount2));
        assertEquals(Arrays.asList("景色优美"), column(sent, R.id.tv_message));

        RecyclerView received = fragment(mine, MyAdmireMyFragment.class).getView().findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("古建守护人"), column(received, R.id.tv_userName));
        assertEquals(Arrays.asList("通过专题"), column(received, R.id.tv_name1));
        assertEquals(Arrays.asList("中轴线漫步"), column(received, R.id.tv_name));
        assertEquals(Arrays.asList("50"), column(received, R.id.tv_amount2));

        // The relic point row opens UIRelicPointDetail, passing relationId 1001 as the string
        // extra relicPointId.
        tap(row(sent, 0));
        Intent point = shadowOf(mine).getNextStartedActivity();
        assertEquals(UIRelicPointDetail.class.getName(), point.getComponent().getClassName());
        assertEquals("1001", point.getStringExtra("relicPointId"));
        // The received row, an admiration given through topic 302, opens that topic's page.
        tap(row(received, 0));
        Intent topic = shadowOf(mine).getNextStartedActivity();
        assertEquals(UIRelicTopicDetail.class.getName(), topic.getComponent().getClassName());
        assertEquals("302", topic.getStringExtra("topicId"));
    }
}
