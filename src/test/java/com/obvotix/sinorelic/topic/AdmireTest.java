/*
 * Gives points to a topic through its 赞赏 screen, then checks the users' points, the admire records
 * and the notifications in the server store, and finally the receiver's 我的赞赏 list. The amount and
 * the message are picked from two grids by position. A confirm dialog comes before the request,
 * and a second dialog reports success. The store starts with one admire record, so a count of 2
 * marks a saved admiration and a count of 1 marks none.
 */
package com.obvotix.sinorelic.topic;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.find.FindTestBase;
import com.obvotix.sinorelic.ui.mine.MyAdmireMyFragment;
import com.obvotix.sinorelic.ui.mine.UIMyAdmire;
import com.obvotix.sinorelic.ui.topic.UIAddAdmire;
import com.obvotix.sinorelic.ui.topic.UIRelicTopicDetail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Admiring a topic with points moves them from the giver to the topic's creator,
 * whose received list shows it; an amount above the giver's points gets the server's message.
 */
public class AdmireTest extends FindTestBase {

    @Test
    public void admireATopicWithPoints() throws Exception {
        loginDemo();
        UIAddAdmire admire = admireScreen("301");
        assertEquals("紫禁城周边的皇家建筑", text(admire, R.id.tv_relicName));

        tap(admire, R.id.tv_admire);
        // Without an amount, the screen refuses before any dialog is shown.
        assertEquals("请选择赞赏积分！", toast());

        pick(admire, R.id.rv_amount, 1);          // 100
        pick(admire, R.id.rv_message, 0);         // 加油！
        assertEquals("加油！", text(admire, R.id.et_message));
        tap(admire, R.id.tv_admire);
        // The confirmation text names the picked amount, 100.
        assertEquals("该操作单击确认后扣除您100积分确认赞赏？", text(dialog().getWindow().getDecorView(), R.id.tv_message));
        tap(dialog().findViewById(R.id.btn_negative));
        // The request is asynchronous: the test waits for the new record, then settles so that the
        // success dialog is showing.
        waitUntil(() -> records("admires").size() == 2);
        settle();
        Dialog done = dialog();
        assertEquals("赞赏成功", text(done.getWindow().getDecorView(), R.id.tv_message));
        tap(done.findViewById(R.id.btn_negative));
        // Confirming the success dialog closes the screen.
        assertTrue(admire.isFinishing());

        // The giver goes from 500 to 400 points; the creator, user 2, goes from 800 to 900.
        assertEquals(400, server.store().get("users", 1).get("point").getAsInt());
        assertEquals(900, server.store().get("users", 2).get("point").getAsInt());
        // Exactly one userAdmire notification goes to the receiving user.
        assertEquals(1, server.store().where("notifications", "type", "userAdmire").stream()
                .filter(n -> n.get("userId").getAsInt() == 2).count());

        // The topic's creator finds it under 赞赏我的.
        loginAs("13800000001");
        UIMyAdmire mine = start(UIMyAdmire.class);
        ((TabLayout) mine.findViewById(R.id.tabs)).getTabAt(1).select();
        settle();
        RecyclerView received = fragment(mine, MyAdmireMyFragment.class).getView().findViewById(R.id.rv_list);
        // The giver shown is the demo user, next to the topic's name and the 100 points.
        assertEquals(Arrays.asList("文保小达人"), column(received, R.id.tv_userName));
        assertEquals(Arrays.asList("紫禁城周边的皇家建筑"), column(received, R.id.tv_name));
        assertEquals(Arrays.asList("100"), column(received, R.id.tv_amount2));
    }

    @Test
    public void moreThanOnesPointsGetsTheServersMessage() throws Exception {
        loginDemo();
        UIAddAdmire admire = admireScreen("301");
        pick(admire, R.id.rv_amount, 4);          // 1000 of 500
        pick(admire, R.id.rv_message, 1);
        tap(admire, R.id.tv_admire);
        tap(dialog().findViewById(R.id.btn_negative));
        // The points check is the server's: its message carries the giver's balance of 500.
        waitUntil(() -> "积分不足，您当前有500积分".equals(toast()));
        // The screen stays open, no record is added and no points move.
        assertFalse(admire.isFinishing());
        assertEquals(1, records("admires").size());
        assertEquals(500, server.store().get("users", 1).get("point").getAsInt());
    }

    /** A topic's page, then its 赞赏 button, as a user gets there. */
    private UIAddAdmire admireScreen(String topicId) throws Exception {
        // The topic page receives the id as its topicId extra.
        UIRelicTopicDetail topic = start(UIRelicTopicDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), UIRelicTopicDetail.class).putExtra("topicId", topicId));
        tap(topic, R.id.iv_admire);
        return open(topic, UIAddAdmire.class);
    }

    private void pick(UIAddAdmire admire, int gridId, int position) {
        // Taps the item at this position in the given grid.
        tap(row((RecyclerView) admire.findViewById(gridId), position));
    }
}
