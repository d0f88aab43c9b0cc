/*
 * Opens the topic library as a guest, then one topic's page, and checks the lists column by
 * column. Each sort order is its own RelicTopicFragment, found by its status argument. The topic
 * page's three tabs are fragments reached through select(), which settles so the chosen page
 * loads. An EventRefresh posted on the default EventBus must reload the pages without changing
 * their order.
 */
package com.obvotix.sinorelic.topic;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.find.FindTestBase;
import com.obvotix.sinorelic.ui.comm.UICheckPermission3;
import com.obvotix.sinorelic.ui.topic.RelicTopicAgreeFragment;
import com.obvotix.sinorelic.ui.topic.RelicTopicDetailDescFragment;
import com.obvotix.sinorelic.ui.topic.RelicTopicFragment;
import com.obvotix.sinorelic.ui.topic.RelicTopicRelicPointFragment;
import com.obvotix.sinorelic.ui.topic.UIRelicTopic;
import com.obvotix.sinorelic.ui.topic.UIRelicTopicDetail;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The topic library (推荐 / 最新 / 最热) and one topic: its header, intro, relic
 * points and admirers. A topic for logged-in users sends a guest to UICheckPermission3.
 */
public class TopicTest extends FindTestBase {

    @Test
    public void browseTopicsAndOpenOne() throws Exception {
        // As the map's 专题 link opens it.
        UIRelicTopic library = start(UIRelicTopic.class);
        // recommend and latest list the same four topics, each in the reverse order of the other.
        RecyclerView recommend = list(library, "recommend");
        assertEquals(Arrays.asList("紫禁城周边的皇家建筑", "中轴线漫步", "西城王府与古塔", "会员专享：京城古寺"),
                column(recommend, R.id.tv_relic));
        RecyclerView latest = list(library, "latest");
        assertEquals(Arrays.asList("会员专享：京城古寺", "西城王府与古塔", "中轴线漫步", "紫禁城周边的皇家建筑"),
                column(latest, R.id.tv_relic));
        // A refresh on the bus (as after a draft is saved) reloads each page in its own order.
        EventBus.getDefault().post(new EventRefresh());
        // settle lets the reload requests answer before the columns are read again.
        settle();
        assertEquals(Arrays.asList("紫禁城周边的皇家建筑", "中轴线漫步", "西城王府与古塔", "会员专享：京城古寺"),
                column(recommend, R.id.tv_relic));
        assertEquals(Arrays.asList("会员专享：京城古寺", "西城王府与古塔", "中轴线漫步", "紫禁城周边的皇家建筑"),
                column(latest, R.id.tv_relic));

        // A guest tapping the topic for logged-in users is asked to log in.
        tap(row(recommend, 2));
        // Row 2 of recommend, 西城王府与古塔, sends the guest to UICheckPermission3 instead of the topic
        // page.
        assertEquals(UICheckPermission3.class.getName(),
                shadowOf(library).getNextStartedActivity().getComponent().getClassName());

        // Row 1, 中轴线漫步, opens the topic page with id 302 even for a guest.
        tap(row(recommend, 1));
        assertEquals("302", waitForStart(library, UIRelicTopicDetail.class).getStringExtra("topicId"));
        UIRelicTopicDetail topic = open(library, UIRelicTopicDetail.class);
        assertEquals("中轴线漫步", text(topic, R.id.tv_relic));
        assertEquals("文保小达人", text(topic, R.id.tv_userName));
        // The six relic points counted here match the six rows of the 文保点 tab below.
        assertEquals("5项文保，6个文保点", text(topic, R.id.tv_sign_number));
        // One admiration, matching the single row of the 赞赏 tab.
        assertEquals("1", text(topic, R.id.tv_admireCount));

        // 简介
        assertEquals("从永定门一路向北，经正阳门、天安门、故宫直到钟鼓楼，走完北京城的脊梁。",
                text(fragment(topic, RelicTopicDetailDescFragment.class).getView(), R.id.tv_desc).trim());
        // 文保点
        select(topic, 1);
        // select(topic, 1) created this fragment; its list holds the topic's relic points in route
        // order.
        RecyclerView points = fragment(topic, RelicTopicRelicPointFragment.class).getView().findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("正阳门城楼", "天安门", "午门", "神武门", "景山寿皇殿", "北京鼓楼"),
                column(points, R.id.tv_title));
        // 赞赏
        select(topic, 2);
        RecyclerView admirers = fragment(topic, RelicTopicAgreeFragment.class).getView().findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("古建守护人"), column(admirers, R.id.tv_userName));
        assertEquals(Arrays.asList("中轴线路线很用心，加油！"), column(admirers, R.id.tv_message));
        assertEquals(Arrays.asList("50"), column(admirers, R.id.tv_amount2));
    }

    /**
     * Selects a tab by index and settles, so that its fragment is created and loaded before it is
     * read.
     */
    private void select(FragmentActivity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(tab).select();
        settle();
    }

    /** The list of the library's page with this sort order. */
    private static RecyclerView list(FragmentActivity activity, String status) {
        // Matches the first RelicTopicFragment whose status argument equals status, such as
        // recommend or latest; fails the test naming the status when none is found.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RelicTopicFragment && status.equals(f.getArguments().getString("status"))) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no " + status + " page");
    }
}
