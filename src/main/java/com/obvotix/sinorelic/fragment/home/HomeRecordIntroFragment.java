/*
 * Fetches relic record counts for the stored area and draws one two-bar chart for each protection
 * level in that level's section of the layout. initData fills the shared two-color list and then
 * calls getRelicTotal. Its success callback walks the response items, makes visible the section
 * whose level name matches, and passes two entries (relic count at x=1, relic point count at x=2)
 * to the chart helper. The static initBarChart and setSingleData2 methods style a BarChart and
 * then either swap values into its existing first data set or build new BarData with value and
 * axis formatters. ButterKnife binds the views, and onDestroyView releases them, so callbacks that
 * arrive after the view is gone must check a bound field first.
 */
package com.obvotix.sinorelic.fragment.home;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.around.RecordListResponse;
import com.obvotix.sinorelic.http.impl.AntiqueApi;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.SgxChartUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeRecordIntroFragment extends BaseFragment {


    /**
     * Each chart sits inside the LinearLayout of the same level declared below, and that section
     * is set visible only when the response contains that level.
     */
    @BindView(R.id.barChart_country)
    BarChart barChartCountry;
    @BindView(R.id.barChart_province)
    BarChart barChartProvince;
    @BindView(R.id.barChart_city)
    BarChart barChartCity;
    @BindView(R.id.barChart_area)
    BarChart barChartArea;
    @BindView(R.id.barChart_local)
    BarChart barChartLocal;
    @BindView(R.id.barChart_other)
    BarChart barChartOther;

    @BindView(R.id.lin_country)
    LinearLayout linCountry;
    @BindView(R.id.lin_province)
    LinearLayout linProvince;
    @BindView(R.id.lin_city)
    LinearLayout linCity;
    @BindView(R.id.lin_area)
    LinearLayout linArea;
    @BindView(R.id.lin_local)
    LinearLayout linLocal;
    @BindView(R.id.lin_other)
    LinearLayout linOther;

    /**
     * Unbinder kept from the bind in onCreateView; onDestroyView calls unbind, which sets every
     * bound view field back to null.
     */
    Unbinder unbinder;
    //图表颜色类别
    List<Integer> colors = new ArrayList<>();

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_home_record_intro);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //初始化图表颜色类别
        colors.add(Color.parseColor("#0E5461"));
        // MPAndroidChart picks a bar's color by entry index modulo the list size, so relic-count
        // bars take the first color and point-count bars the second.
        colors.add(Color.parseColor("#465F78"));
        // Called after the colors are added, because the success callback passes this same list to
        // every chart.
        getRelicTotal();
    }

    /**
     * The request uses the area id stored in SettingPre, and its result arrives later through the
     * MySubscriber callbacks.
     */
    public void getRelicTotal() {
        AntiqueApi.getRelicRecordList(SettingPre.getAreaId()).subscribe(new MySubscriber<RecordListResponse>() {
            @Override
            protected void onSuccess(RecordListResponse recordListResponse) {
                LogUtil.e("" + recordListResponse.getData());
                // The callback can run after onDestroyView has set the bound views to null; a null
                // linCountry means the view is gone, so nothing is drawn.
                if (linCountry == null) {
                    return;
                }
                //柱状图所要显示的数据，每个级别一个图表
                List<BarEntry> list = new ArrayList<BarEntry>();

                // One entry list per level keeps each level's bars in its own chart.
                List<BarEntry> list2 = new ArrayList<BarEntry>();
                List<BarEntry> list3 = new ArrayList<BarEntry>();
                List<BarEntry> list4 = new ArrayList<BarEntry>();
                List<BarEntry> list5 = new ArrayList<BarEntry>();
                List<BarEntry> list6 = new ArrayList<BarEntry>();
                //定义数据x轴显示类别
                List<String> nameList = new ArrayList<String>();
                // X-axis names in index order, so index 0 is the first name and index 1 the
                // second.
                nameList.add("文保");
                nameList.add("子项和重要组成");

                // Items whose name matches none of the six level names are skipped. If a name
                // repeats, the national list is cleared first so its two bars are replaced, while
                // the other lists gain two more entries at x=1 and x=2 before their chart is
                // rebuilt.
                for (int i = 0; i < recordListResponse.getData().size(); i++) {

                    if (TextUtils.equals("国家级", recordListResponse.getData().get(i).getName())) {
                        linCountry.setVisibility(View.VISIBLE);
                        list.clear();
                        // For an item with relic count 5 and point count 12, this gives a bar of
                        // height 5 at x=1 and one of height 12 at x=2.
                        list.add(new BarEntry(1, recordListResponse.getData().get(i).getRelicCount()));
                        list.add(new BarEntry(2, recordListResponse.getData().get(i).getRelicPointCount()));
                        // Drawing goes through SgxChartUtil.initBarChart rather than the static
                        // method of the same name in this class, with isTop false and the shared
                        // colors.
                        SgxChartUtil.initBarChart(barChartCountry, list, nameList, false, "故障类型", colors, getActivity());

                    }

                    if (TextUtils.equals("省级", recordListResponse.getData().get(i).getName())) {
                        linProvince.setVisibility(View.VISIBLE);
                        list2.add(new BarEntry(1, recordListResponse.getData().get(i).getRelicCount()));
                        list2.add(new BarEntry(2, recordListResponse.getData().get(i).getRelicPointCount()));
                        SgxChartUtil.initBarChart(barChartProvince, list2, nameList, false, "故障类型", colors, getActivity());
                    }
                    if (TextUtils.equals("市级", recordListResponse.getData().get(i).getName())) {
                        linCity.setVisibility(View.VISIBLE);
                        list3.add(new BarEntry(1, recordListResponse.getData().get(i).getRelicCount()));
                        list3.add(new BarEntry(2, recordListResponse.getData().get(i).getRelicPointCount()));
                        SgxChartUtil.initBarChart(barChartCity, list3, nameList, false, "故障类型", colors, getActivity());
                    }
                    if (TextUtils.equals("区县级", recordListResponse.getData().get(i).getName())) {
                        linArea.setVisibility(View.VISIBLE);
                        list4.add(new BarEntry(1, recordListResponse.getData().get(i).getRelicCount()));
                        list4.add(new BarEntry(2, recordListResponse.getData().get(i).getRelicPointCount()));
                        SgxChartUtil.initBarChart(barChartArea, list4, nameList, false, "故障类型", colors, getActivity());
                    }
                    if (TextUtils.equals("地方保护", recordListResponse.getData().get(i).getName())) {
                        linLocal.setVisibility(View.VISIBLE);
                        list5.add(new BarEntry(1, recordListResponse.getData().get(i).getRelicCount()));
                        list5.add(new BarEntry(2, recordListResponse.getData().get(i).getRelicPointCount()));
                        SgxChartUtil.initBarChart(barChartLocal, list5, nameList, false, "故障类型", colors, getActivity());
                    }
                    if (TextUtils.equals("其它级别", recordListResponse.getData().get(i).getName())) {
                        linOther.setVisibility(View.VISIBLE);
                        list6.add(new BarEntry(1, recordListResponse.getData().get(i).getRelicCount()));
                        list6.add(new BarEntry(2, recordListResponse.getData().get(i).getRelicPointCount()));
                        SgxChartUtil.initBarChart(barChartOther, list6, nameList, false, "故障类型", colors, getActivity());
                    }

                }

            }

            // Errors are ignored, so the sections keep whatever visibility and charts they already
            // had.
            @Override
            protected void error(int code) {

            }
        });
    }

    /**
     * 设置单组柱状图的数据
     */
    public static void setSingleData2(BarChart mBarChart, List<BarEntry> barEntries, List<String> nameList, String
            lableName, List<Integer> colors) {
        float barWidth;
        float spaceForBar;
        float groupSpace;
        // When the chart already has data, the first data set is reused and only its values are
        // swapped. Colors, label and formatters keep what they were given at creation, and the
        // lableName and colors arguments are not used on this path.
        if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet dataSet = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            dataSet.setValues(barEntries);

            ((BarData) mBarChart.getData()).notifyDataChanged();
            // Both the data object and the chart are notified, so the data recomputes its bounds
            // before the chart recalculates its axes.
            mBarChart.notifyDataSetChanged();
        } else {
            // First-time path: builds one data set with its colors and formatters and attaches it
            // to the chart.
            BarDataSet dataSet = new BarDataSet(barEntries, lableName);
            //给dataSet设置lable
            dataSet.setLabel("2");//显示左下角注释
            //给柱子设置颜色
            dataSet.setColors(colors);


            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            BarData mData = new BarData(dataSets);

            //控制柱子上数值的显示样式
            mData.setValueFormatter(new IValueFormatter() {
                // Value labels keep only the integer part, so 12.0 is shown as "12", and a zero
                // value gives an empty string so zero-height bars carry no number.
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    String s = value + "";
                    if (s.length() == 0) return s;
                    if (value == 0) {
                        return "";
                    }

                    // Cuts the text at the first ".", which works because a float's string form
                    // such as "12.0" contains a decimal point.
                    s = s.substring(0, s.indexOf("."));
                    return s;//只显示整数部分
                }
            });


            //控制X坐标轴显示内容
            XAxis xAxis = mBarChart.getXAxis();
            // Asks the x-axis for two labels, one for each entry in nameList.
            xAxis.setLabelCount(2);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                // Returns the name whose index equals the axis value exactly, so 0 gives the first
                // name and 1 the second; any other value, 2 included, gives an empty string.
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    String levelName = "";
                    for (int i = 0; i < nameList.size(); i++) {
                        if (value == i) {
                            return nameList.get(i);
                        }
                    }

                    return levelName;
                }
            });

            //柱子宽度
            barWidth = 0.3f;
            //柱子间隔
            spaceForBar = 0.04f;
            //柱子组间隔
            groupSpace = 0.18f;

            YAxis axis = mBarChart.getAxisLeft();
            // A granularity of 1 keeps left-axis steps at whole numbers, matching the integer
            // counts.
            axis.setGranularity(1f);
            mData.setBarWidth(barWidth);

            float groupWidth = mData.getGroupWidth(groupSpace, spaceForBar);
            mData.notifyDataChanged();
            mBarChart.setData(mData);

        }

        // Both paths end here, recalculating and then redrawing the chart.
        mBarChart.notifyDataSetChanged();
        mBarChart.invalidate();
    }

    /**
     * Applies fixed styling: no description, legend, right axis or touch, a left axis that starts
     * at zero, and a bottom x-axis whose maximum is the number of names. It then hands the entries
     * to setSingleData2.
     */
    public static void initBarChart(BarChart mBarChart, List<BarEntry> barEntries, List<String> nameList, boolean
            isTop, String lableName, List<Integer> colors, Activity activity) {
        mBarChart.getDescription().setEnabled(false);
        //隐藏右下角描述
        //显示柱状图  Y 轴上最多能够显示的柱状图个数
        mBarChart.setMaxVisibleValueCount(40);
        // scaling can now only be done on x- and y-axis separately
        mBarChart.setPinchZoom(false);
        //是否允许绘制网格背景
        mBarChart.setDrawGridBackground(false);
        //是否绘制阴影
        mBarChart.setDrawBarShadow(false);
        //数值是否绘制在柱子上方
        mBarChart.setDrawValueAboveBar(false);
        mBarChart.setHighlightFullBarEnabled(false);

        YAxis leftAxis = mBarChart.getAxisLeft();
        //设置Y轴下限
        leftAxis.setAxisMinimum(0f);

        //获取到图例 隐藏左下角descriptions数据
        Legend l = mBarChart.getLegend();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        l.setEnabled(false);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xLabels = mBarChart.getXAxis();
        // With the two names used in this file, the x-axis ends at 2.
        xLabels.setAxisMaximum(nameList.size());
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setDrawGridLines(false);
        xLabels.setTextSize(6);

        //禁用触摸事件
        mBarChart.setTouchEnabled(false);
        // Data is attached only after the styling, so the first draw already uses these axis
        // settings.
        setSingleData2(mBarChart, barEntries, nameList, lableName, colors);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // BaseFragment builds the view, and binding again here keeps the Unbinder needed in
        // onDestroyView.
        View rooView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rooView);
        return rooView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null, which is what the asynchronous callbacks
        // check before touching views.
        unbinder.unbind();
    }
}
