/*
 * Checks the demo user's points log and experience log, their rule popups, and the milestone
 * timeline. The log titles are built from enum names that login keeps, so enumsAsLoginKeepsThem
 * writes the server's enums into SettingPre before the log screen starts. The two logs are tabs of
 * one screen, and the same right-hand button shows the rules of whichever tab is selected.
 */
package com.obvotix.sinorelic.mine;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.fragment.mine.MyExpFragment;
import com.obvotix.sinorelic.fragment.mine.MyLogFragment;
import com.obvotix.sinorelic.ui.mine.UILogExp;
import com.obvotix.sinorelic.ui.order.MyLichengbei;
import com.obvotix.sinorelic.util.SettingPre;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * The point and experience logs with their rules, and the user's milestones.
 */
public class LogExpTest extends MineTestBase {

    /** The enum names login keeps for the log titles. */
    private void enumsAsLoginKeepsThem() {
        // Each enum key gets its first letter lower-cased, e.g. a key Xyz is stored as xyz,
        // matching the keys login saves.
        JsonObject enums = new JsonObject();
        for (Map.Entry<String, com.google.gson.JsonArray> e : server.store().enums().entrySet()) {
            String n = e.getKey();
            enums.add(Character.toLowerCase(n.charAt(0)) + n.substring(1), e.getValue());
        }
        SettingPre.setEnumList(enums.toString());
        // An empty entity-type list is stored alongside the enums.
        SettingPre.setEntType("[]");
    }

    @Test
    public void pointAndExperienceLogsWithTheirRules() {
        loginDemo();
        enumsAsLoginKeepsThem();
        UILogExp logs = start(UILogExp.class, new Intent(RuntimeEnvironment.getApplication(), UILogExp.class)
                .putExtra("userId", "1"));
        RecyclerView points = fragment(logs, MyLogFragment.class).getView().findViewById(R.id.rv_list);
        // Each title joins the log's type name and its signed change, two spaces apart.
        assertEquals(Arrays.asList("商品兑换  -50", "发布足迹  +10"), column(points, R.id.tv_title));
        View first = row(points, 0);
        // A row's description is hidden until its tip icon is tapped; row 0 is fetched again after
        // the tap so the rebound view is read.
        assertEquals(View.GONE, first.findViewById(R.id.tv_desc).getVisibility());
        tap(first.findViewById(R.id.iv_tip));
        assertEquals("兑换文创商品", text(row(points, 0), R.id.tv_desc));
        assertEquals(View.VISIBLE, row(points, 0).findViewById(R.id.tv_desc).getVisibility());

        // The right action button opens the rules popup for the selected tab.
        tap(logs, R.id.img_right);
        assertEquals("积分规则说明", text(popup(), R.id.tv_status));
        RecyclerView rules = popup().findViewById(R.id.rv_operation_pop);
        assertEquals("1、每日签到+5.0", text(row(rules, 0), R.id.tv_title));
        // ll_around closes the popup before the tab switch.
        tap(popup().findViewById(R.id.ll_around));

        TabLayout tabs = logs.findViewById(R.id.tabs);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        RecyclerView exp = fragment(logs, MyExpFragment.class).getView().findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("照片入选画廊  +30", "发布足迹  +10"), column(exp, R.id.tv_title));
        // With the experience tab selected, the same button shows the experience rules.
        tap(logs, R.id.img_right);
        assertEquals("经验规则说明", text(popup(), R.id.tv_status));
    }

    @Test
    public void milestones() {
        loginDemo();
        MyLichengbei milestones = start(MyLichengbei.class);
        RecyclerView list = milestones.findViewById(R.id.rv_time_list);
        assertEquals(Arrays.asList("留下第一条足迹：「故宫·午门」", "上传第一张照片：「故宫·午门」", "注册成为文保志愿者"),
                column(list, R.id.tv_content));
        // Registration, the oldest milestone, comes last; its date is split into a year and a
        // month-day.
        assertEquals("2023", text(row(list, 2), R.id.tv_year));
        assertEquals("03-01", text(row(list, 2), R.id.tv_month));
    }
}
