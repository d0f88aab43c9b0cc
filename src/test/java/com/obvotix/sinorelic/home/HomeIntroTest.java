package com.obvotix.sinorelic.home;

import android.app.Activity;
import android.view.View;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.home.UIHomeIntroActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The area intro (from the team button of the home tab) shows the area's manager
 * and description, its relic records by protection level, its team and its milestones.
 */
public class HomeIntroTest extends HomeTestBase {

    @Test
    public void areaIntroShowsManagerRecordsTeamAndMilestones() throws Exception {
        chooseArea("2", "东城区");
        UIMain main = start(UIMain.class);
        tap(main, R.id.iv_team);
        waitForStart(main, UIHomeIntroActivity.class);
        Activity intro = follow(main);

        List<String> texts = texts(intro);
        assertTrue(texts.toString(), texts.contains("东城文保员"));
        assertTrue(texts.contains("您好，我是东城区领主东城文保员,欢迎来到华古东城区开启古迹之旅"));
        assertTrue(texts.contains("东城区文保点集中在中轴线两侧，以皇家建筑和古寺为主。"));
        // The team: the maintainers of 东城区.
        assertTrue(textsUnder(intro.findViewById(R.id.rv_operation_pop)).contains("古建守护人"));
        // Milestones, newest first.
        List<String> milestones = textsOf(intro.findViewById(R.id.rv_time_list), R.id.tv_content);
        assertEquals("收到第一条评论：「故宫·午门」", milestones.get(0));
        assertTrue(milestones.contains("迎来第一条足迹：「故宫·午门」"));
        // Relic records: only the levels the area has relics of are shown.
        assertEquals(View.VISIBLE, intro.findViewById(R.id.lin_country).getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.lin_city).getVisibility());
    }

    /** Without a chosen area there is no manager to ask for, and no intro opens. */
    @Test
    public void noAreaNoIntro() {
        UIMain main = start(UIMain.class);
        tap(main, R.id.iv_team);
        assertNull(started(main));
    }
}
