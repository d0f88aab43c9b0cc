/*
 * Shows a two-bar chart of how many relic points the user wants to visit and has visited, in the
 * area stored in SettingPre. initData writes the area name and asks AroundApi for the counts of
 * that area id. On success the two counts become bar entries, which are passed with their labels
 * and one colour to SgxChartUtil.initBarChart.
 */
package com.obvotix.sinorelic.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.around.FavouriteStatisticsResponse;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.SgxChartUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计: bar chart of my favourite relic points in the current area, 我想去 against 我去过.
 */
public class UIWantRelicBarChart extends MyBaseActivity {

    @BindView(R.id.barChart_area)
    BarChart mBarChartArea;
    @BindView(R.id.tv_area_name)
    TextView mTvAreaName;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uiwant_relic_bar_chart);
        initTitle("统计");
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // An empty or missing area name shows as blank text.
        mTvAreaName.setText(TextUtils.isEmpty(SettingPre.getArea()) ? "" : SettingPre.getArea());
        getFavouriteStatistics();
    }

    private void getFavouriteStatistics() {
        AroundApi.getFavouriteStatistics(SettingPre.getAreaId()).subscribe(new MySubscriber<FavouriteStatisticsResponse>() {
            // A failed request is dropped silently, leaving the chart without data.
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(FavouriteStatisticsResponse response) {
                // With no data in the response nothing is drawn.
                if (response.getData() == null) {
                    return;
                }
                // initBarChart labels bars from x = 1: bar 1 is nameList.get(0).
                List<BarEntry> yVals = new ArrayList<>();
                // Bar 1 carries the want count and bar 2 the visited count, in the same order as
                // the labels below; e.g. counts 12 and 5 give a bar of 12 at x 1 and a bar of 5 at
                // x 2.
                yVals.add(new BarEntry(1, response.getData().getWantCount()));
                yVals.add(new BarEntry(2, response.getData().getAlreadyCount()));
                List<String> nameList = new ArrayList<>();
                nameList.add("我想去");
                nameList.add("我去过");
                List<Integer> colors = new ArrayList<>();
                colors.add(Color.parseColor("#8B2A1E"));
                SgxChartUtil.initBarChart(mBarChartArea, yVals, nameList, false, "我想去", colors, UIWantRelicBarChart.this);
            }
        });
    }
}
