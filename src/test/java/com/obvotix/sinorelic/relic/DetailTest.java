/*
 * Checks the relic point detail screen against the seeded server data: the header fields and
 * distance, the count in each page's title, the empty footprint page, the login-gated add button
 * of the 赞赏 page, the widening nearby range, and the dialog for an unknown id. Nearby counts are
 * computed from the store with pointsWithin instead of being fixed numbers, so they follow the
 * seed data. One is subtracted because a point lies within any radius of its own position.
 */
package com.obvotix.sinorelic.relic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.ui.topic.UIAddAdmire;
import com.obvotix.sinorelic.ui.relicpoint.fragment.RelicPointAboutDetailFragment;
import com.obvotix.sinorelic.ui.relicpoint.fragment.RelicPointAgreeFragment;
import com.obvotix.sinorelic.ui.relicpoint.fragment.RelicPointCommentDetailFragment;
import com.obvotix.sinorelic.ui.relicpoint.fragment.RelicPointFootDetailFragment;
import com.obvotix.sinorelic.ui.relicpoint.fragment.RelicPointGalleryDetailFragment;
import com.obvotix.sinorelic.ui.relicpoint.fragment.RelicPointIntroDetailFragment;
import com.obvotix.sinorelic.ui.relicpoint.fragment.RelicPointNearDetailFragment;
import com.obvotix.sinorelic.ui.relicpoint.fragment.RelicPointTextDetailFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A relic point's detail shows the server's data in its header and pages, and
 * its distance from the device.
 */
public class DetailTest extends RelicTest {

    @Test
    public void headerAndPagesShowThePoint() {
        // the main screen starts the location service, which stores the device's position
        start(UIMain.class);
        // Started after UIMain so that a device position is already stored when the distance is
        // worked out.
        UIRelicPointDetail detail = detail("1001");
        View screen = detail.getWindow().getDecorView();
        waitUntil(() -> "午门".equals(text(screen, R.id.tv_relic_point)));
        assertEquals("五凤楼", text(screen, R.id.tv_relic_point_alia));
        assertEquals("故宫 (古建筑/全国重点文物保护单位) 批次:第一批", text(screen, R.id.tv_relic_name));
        // The device (39.9163, 116.3972) is about 400 m from 午门 (39.9127, 116.3972).
        String distance = text(screen, R.id.tv_distance2);
        // A pattern rather than an exact string, because the distance may carry decimals; only the
        // hundreds digit 4 and the unit are pinned.
        assertTrue(distance, distance.matches("4\\d\\d(\\.\\d+)? 米"));

        // Each page is a fragment of the detail. Its view exists once the fragment is found, but
        // its data arrives later, hence the waits on each title.
        View intro = fragment(detail, RelicPointIntroDetailFragment.class).getView();
        waitUntil(() -> text(intro, R.id.tv_description).startsWith("紫禁城的正门"));
        assertEquals("地址：北京市东城区景山前街4号", text(intro, R.id.tv_address));

        View gallery = fragment(detail, RelicPointGalleryDetailFragment.class).getView();
        waitUntil(() -> "图库 ( 2 )".equals(text(gallery, R.id.tv_title)));
        View comments = fragment(detail, RelicPointCommentDetailFragment.class).getView();
        waitUntil(() -> "评论 ( 1 )".equals(text(comments, R.id.tv_title)));
        View texts = fragment(detail, RelicPointTextDetailFragment.class).getView();
        waitUntil(() -> "文章 ( 2 )".equals(text(texts, R.id.tv_title)));
        View near = fragment(detail, RelicPointNearDetailFragment.class).getView();
        // 午门 counts itself at zero metres, so it is taken out of its own neighbour count; the same
        // subtraction recurs in nearbyRangeWidens.
        int neighbours = pointsWithin(39.9127, 116.3972, 1000) - 1;
        waitUntil(() -> ("附近文保点 ( " + neighbours + " )").equals(text(near, R.id.tv_title)));
        RecyclerView about = fragment(detail, RelicPointAboutDetailFragment.class).getView().findViewById(R.id.rv_list);
        // The about page shows a single entry for this point in the seed data.
        waitUntil(() -> about.getAdapter().getItemCount() == 1);
    }

    /** A point nobody has left a footprint at shows an empty footprint page, not a blank one. */
    @Test
    public void pointWithoutFootprintsShowsAnEmptyFootprintPage() {
        // Point 1003 has no footprints in the seed data, so the title must read zero and the empty
        // placeholder must be visible.
        UIRelicPointDetail detail = detail("1003");
        View foot = fragment(detail, RelicPointFootDetailFragment.class).getView();
        waitUntil(() -> "足迹 ( 0 )".equals(text(foot, R.id.tv_title)));
        assertEquals(View.VISIBLE, foot.findViewById(R.id.ll_empty).getVisibility());
    }

    /** The 赞赏 page's add button asks for login first, then opens the admire screen for the point. */
    @Test
    public void admireTabAddNeedsLoginThenAdmiresThePoint() {
        UIRelicPointDetail detail = detail("1001");
        View agree = fragment(detail, RelicPointAgreeFragment.class).getView();
        tap(agree.findViewById(R.id.iv_add));
        assertEquals("请先登录！", toast());
        // A guest is sent to login through an implicit action string, so the started intent is
        // checked by its action rather than its class.
        assertEquals("com.obvotix.antique.ui.login.UILogin", shadowOf(detail).getNextStartedActivity().getAction());

        loginDemo();
        tap(agree.findViewById(R.id.iv_add));
        // Once logged in, the same button starts UIAddAdmire and passes the point id as
        // "relationId".
        Intent admire = waitForStart(detail, UIAddAdmire.class);
        assertEquals("1001", admire.getStringExtra("relationId"));
    }

    @Test
    public void nearbyRangeWidens() {
        UIRelicPointDetail detail = detail("1001");
        View near = fragment(detail, RelicPointNearDetailFragment.class).getView();
        int within1 = pointsWithin(39.9127, 116.3972, 1000) - 1;
        waitUntil(() -> ("附近文保点 ( " + within1 + " )").equals(text(near, R.id.tv_title)));

        // One tap on the range selector moves it from 1 km to 3 km, and the title count must
        // follow the wider radius.
        tap(near.findViewById(R.id.tv_choose_zoom));
        assertEquals("范围:3千米", text(near, R.id.tv_choose_zoom));
        int within3 = pointsWithin(39.9127, 116.3972, 3000) - 1;
        waitUntil(() -> ("附近文保点 ( " + within3 + " )").equals(text(near, R.id.tv_title)));
    }

    @Test
    public void unknownPointShowsTheCodesMessage() {
        // No seeded point has this id. The screen shows the answer's message in the base dialog
        // instead of a detail.
        UIRelicPointDetail detail = detail("999999");
        waitUntil(() -> dialog() != null && dialog().isShowing());
        assertEquals("该文保点暂无信息", text(dialog().getWindow().getDecorView(), R.id.base_dialog_message));
    }
}
