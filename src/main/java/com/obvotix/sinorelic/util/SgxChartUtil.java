/*
 * Configures MPAndroidChart pie, line and bar charts with fixed styling and fills them with the
 * caller's entries. Each public init method sets chart, axis and legend options first, then builds
 * a data set and a data object, attaches it with setData and calls invalidate so the chart
 * redraws. The bar paths hand data assembly to setSingleBarChart, setSingleData2 or setStackData.
 * Each of these swaps the values of the chart's first existing data set, and builds new data,
 * colours and axis formatters only when the chart has no data set yet.
 */
package com.obvotix.sinorelic.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateFormat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.obvotix.sinorelic.R;

import java.util.ArrayList;
import java.util.List;

public class SgxChartUtil {

    /**
     * Builds a non-touchable pie or donut from the given entries. colors needs at least two items,
     * because index 1 colours the translucent ring and index 0 colours the value lines. isPie
     * toggles the centre hole, and radius sizes both the hole and the translucent ring, so the
     * ring sits flush with the hole edge.
     */
    public static void initPieSmall(final PieChart pieChart, ArrayList<PieEntry> pieEntries, final
    Activity mActivity, List<Integer> colors, String centerName, int space, int radius, boolean
                                            isPie, int centerTextSize) {
        // Percent mode makes the library turn each slice value into its share of the total, e.g.
        // entries 30 and 10 become 75 and 25, which is what the PercentFormatter below would
        // print.
        pieChart.setUsePercentValues(true);
        pieChart.setDescription(null);//设置图表名字
        pieChart.setDrawHoleEnabled(isPie);//是否绘制中间空洞
        pieChart.setHoleColor(Color.WHITE);//设置pieChart图表中间空洞颜色
        pieChart.setCenterText(centerName);
        pieChart.setDrawSliceText(true);
        pieChart.setHoleRadius(radius);
        pieChart.setCenterTextSize(centerTextSize);
        pieChart.setNoDataText("暂无数据！");
        pieChart.setNoDataTextColor(Color.parseColor("#4a556e"));
        pieChart.setTransparentCircleRadius(radius);//半透明空心的半径
        pieChart.setDrawCenterText(true);//是否绘制PieChart内部中心文本
        pieChart.setDrawEntryLabels(true);//是否绘制饼状图中的文字
        pieChart.setRotationAngle(0);//设置PieChart图表起始角度
        pieChart.setRotationEnabled(false); // 能否拖拽
        pieChart.setHighlightPerTapEnabled(true);//突出显示点击时的部分
        pieChart.setExtraOffsets(2, 2, 2, 2);
        pieChart.setDragDecelerationFrictionCoef(0.95f);//设置一个介于0和1之间的值来处理减速的速度，其中，0意味着立即停止，1意味着永远不会停止。
        pieChart.setTransparentCircleColor(colors.get(1));
        pieChart.setTransparentCircleAlpha(120);
        pieChart.setDescription(null);
        // Touch is switched off here, after per-tap highlighting was enabled above, so slices
        // cannot be tapped or highlighted at runtime.
        pieChart.setTouchEnabled(false); //设置是否可以触摸，为false则不能进行触摸、高亮、点击等操作
        pieChart.setEntryLabelTextSize(32);
        Legend mLegend = pieChart.getLegend();
        mLegend.setEnabled(false);
        PieDataSet pieDataSet = new PieDataSet(pieEntries, centerName);
        pieDataSet.setSliceSpace(0f);//设置pieChart图表上相邻元素之间的空格
        pieDataSet.setSelectionShift(5f);//点击选中区域伸出长度
        pieDataSet.setColors(colors);//设置饼图 区域填充色
        // This later call replaces the zero spacing set a few lines earlier, so the caller's space
        // value is the one used.
        pieDataSet.setSliceSpace(space); //设置饼图 区域填充色的间距
        pieDataSet.setValueLinePart1Length(0.5f);
        pieDataSet.setValueLinePart2Length(0.5f);
        pieDataSet.setValueLineColor(colors.get(0));
        PieData data = new PieData(pieDataSet);
        // Values are turned off on the data set, so only entry labels appear on the slices; the
        // percent formatter and text size set next take effect only if values are drawn again.
        pieDataSet.setDrawValues(false);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        pieChart.setEntryLabelTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        pieChart.setData(data);
        pieChart.setEntryLabelColor(mActivity.getResources().getColor(R.color.themeColor));
        // Notifying both the data and the chart recomputes totals and offsets for the new data;
        // highlightValues(null) clears any earlier selection before invalidate redraws.
        data.notifyDataChanged();
        pieChart.notifyDataSetChanged();
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    // 折线图
    public static void initLineChart(final List<Entry> enters, LineChart lineChart, boolean
            showShadow, String color) {
        // Plots the entries as one line with no circles, values, legend or description, and no
        // visible Y axes. color must be a string Color.parseColor accepts, otherwise that call
        // throws. With showShadow set, the line switches to horizontal bezier smoothing with the
        // area below filled.
        lineChart.setDrawBorders(false);//是否在折线图上添加边框
        lineChart.setVisibleXRangeMaximum(6);//X 轴上面最多显示多少个点
        lineChart.setHighlightPerTapEnabled(false);
        lineChart.setHighlightPerDragEnabled(false);
        LineDataSet lineDataSet = new LineDataSet(enters, "");
        lineDataSet.setColor(Color.parseColor(color));
        lineDataSet.setLineWidth(1.6f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        final LineData lineData = new LineData(lineDataSet);
        lineChart.setNoDataText("暂无数据");
        lineData.setDrawValues(false);
        final XAxis xAxis = lineChart.getXAxis();//X轴设置显示位置在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0);
        // The X range runs from 0 to the largest X in the entries, so entries are expected to use
        // indices counted up from 0.
        xAxis.setAxisMaximum(lineData.getXMax());
        xAxis.setDrawGridLines(false);
        // X轴显示日期：最后一个点之后为今天，往前每个点减一天
        xAxis.setValueFormatter((v,axis)->{
            // The label is the current time minus (entry count − index) days. With 7 entries,
            // index 6 shows one day ago and index 0 shows seven days ago. The L suffixes keep the
            // millisecond product in long, because int would overflow past about 24 days.
            int IValue = (int) v;
            CharSequence format = DateFormat.format("MM/dd",System.currentTimeMillis()-
                    ((enters.size()-IValue)*24L*60L*60L*1000L));
            return format.toString();
        });
        YAxis leftAxis = lineChart.getAxisLeft();
        // Both Y axes are hidden, yet the left axis is still set up below. Its minimum of 0 still
        // fixes the bottom of the plotted range.
        leftAxis.setEnabled(false);
        YAxis rightAxis = lineChart.getAxisRight();//Y轴
        rightAxis.setEnabled(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularity(1f);
        leftAxis.setLabelCount(enters.size(),false);
        leftAxis.setAxisMinimum(0);
        leftAxis.setValueFormatter((v,axis)->{
            int IValue = (int) v;
            return String.valueOf(IValue);
        });
        // Runs after the mode was set to LINEAR, so with shadow on, bezier smoothing replaces it.
        if (showShadow) {
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            lineDataSet.setDrawFilled(true);
        }
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        lineChart.setData(lineData);//显示
        lineChart.invalidate();
    }


    // 柱状图
    public static float groupSpace = 0.32f;
    /**
     * groupSpace, barSpace and barWidth are shared mutable statics. setStackData reads all three,
     * while setSingleData2 declares locals with the same names that hide them.
     */
    public static float barSpace = 0.08f;
    public static float barWidth = 0.6f;

    /**
     * Styles a non-touchable bar chart with a dashed-style left axis and an optional horizontal
     * legend. The two legend branches set the same axis flags and differ only in the legend. Data
     * is always handed to setSingleBarChart with isSingle true.
     */
    public static void initBarChart(BarChart mBarChart, List<BarEntry> yVals, List<String> nameList, boolean
            showLegend, String lableName, List<Integer> colors, Activity mActivity) {

        mBarChart.getDescription().setEnabled(false);

        //最多显示数值的柱体数量
        mBarChart.setMaxVisibleValueCount(40);

        //是否可以缩放：默认支持
        mBarChart.setPinchZoom(false);

        //绘制柱状图背景:默认不支持
        mBarChart.setDrawGridBackground(false);

        //绘制背景阴影
        mBarChart.setDrawBarShadow(false);

        //数值绘制在柱体内部
        mBarChart.setDrawValueAboveBar(false);

        //高亮 不考虑多个堆栈的总和
        mBarChart.setHighlightFullBarEnabled(false);
        YAxis leftAxis = mBarChart.getAxisLeft();
        // Dash pattern of 10 drawn, 10 blank, phase 0.
        leftAxis.enableGridDashedLine(10f, 10f, 0f);//设置虚线,点数，点之间长度，偏移量x轴
        leftAxis.setAxisMinimum(0);//设置 y轴刻度最小值

        Legend l = mBarChart.getLegend();
        if (!showLegend) {
            leftAxis.setDrawLabels(true);//y轴标签
            leftAxis.setDrawAxisLine(true);//y轴，左侧边界线
            leftAxis.setDrawGridLines(true);//y轴，背后虚线
            l.setEnabled(false);//图例颜色注释
        } else {
            leftAxis.setDrawLabels(true);//y轴标签
            leftAxis.setDrawAxisLine(true);//y轴，左侧边界线
            leftAxis.setDrawGridLines(true);//y轴，背后虚线
            // 显示图例注释
            l.setEnabled(true);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);//设置图例位置类型
            l.setDrawInside(false);
            l.setFormSize(4f);
            l.setFormToTextSpace(4f);
            l.setXEntrySpace(6f);
            l.setTextColor(mActivity.getResources().getColor(R.color.themeColor));
        }

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        // getAxisLeft returns the same axis as leftAxis, so this turns off the grid lines both
        // branches enabled above, and the dashed grid is not drawn.
        YAxis yAxis_left = mBarChart.getAxisLeft();//Y轴左边
        yAxis_left.setDrawGridLines(false);//false:不绘制网格线


        XAxis mXAxis = mBarChart.getXAxis();
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setDrawGridLines(false);//不显示网格
        mXAxis.setDrawLabels(true);//是否绘制X轴上的对应值
        mXAxis.setGranularity(1f);
        // Asks the library for about three X labels, spaced in whole steps because granularity is
        // 1.
        mXAxis.setLabelCount(3);
        mXAxis.setTextSize(10);
        mBarChart.setTouchEnabled(false);
        setSingleBarChart(true, mBarChart, yVals, nameList, lableName, colors);
    }

    /**
     * On a chart that already has data, only the first set's values are replaced, so the label,
     * colour and formatters from the first call stay. Otherwise a new set is built in
     * colors.get(0) and the value and axis formatters are attached.
     */
    public static void setSingleBarChart(boolean isSingle, BarChart mBarChart, List<BarEntry> yVals,
                                         List<String> nameList, String lableName, final List<Integer>
                                                 colors) {
        if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(yVals, lableName);
            set1.setColor(colors.get(0));
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            set1.setValueTextSize(10);
            //数值只显示整数部分，0 不显示
            BarData data = new BarData(dataSets);
            // Cuts the float's string form at the decimal point, so 12.7 shows as 12 (truncated,
            // not rounded). A value of exactly 0 returns an empty string, so empty bars get no
            // label.
            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                                ViewPortHandler viewPortHandler) {
                    String str = value + "";
                    if (str.length() == 0) {
                        return str;
                    }
                    if (value == 0.0f) {
                        return "";
                    }
                    return str.substring(0, str.indexOf("."));
                }
            });
            final XAxis xAxis = mBarChart.getXAxis();
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The loop returns on its first pass. With a non-empty nameList, axis value 1
                    // maps to the first name and 2 to the second; an empty list gives an empty
                    // label.
                    for (int i = 0; i < nameList.size(); i++) {
                        return nameList.get((int) value - 1);
                    }
                    return "";
                }
            });
            // Each bar is 0.3 of one X unit wide, leaving gaps between adjacent entries.
            data.setBarWidth(0.3f);//设置每个柱体的宽度
            data.setValueTextColor(Color.WHITE);
            data.notifyDataChanged();
            mBarChart.setData(data);
        }
        mBarChart.notifyDataSetChanged();
        mBarChart.invalidate();
    }

    /**
     * Here isSingle picks the data path. true draws a plain bar set with no Y labels, axis line,
     * grid or legend. false draws the two-part stacked chart with Y labels, grid lines and a
     * legend.
     */
    public static void initBarChartMux2(BarChart mBarChart, List<BarEntry> yVals, List<String> nameList, boolean
            isSingle, String lableName, List<Integer> colors, Activity mActivity) {

        mBarChart.getDescription().setEnabled(false);

        //最多显示数值的柱体数量
        mBarChart.setMaxVisibleValueCount(40);

        //是否可以缩放：默认支持
        mBarChart.setPinchZoom(false);

        //绘制柱状图背景:默认不支持
        mBarChart.setDrawGridBackground(false);

        //绘制背景阴影
        mBarChart.setDrawBarShadow(false);
        //数值绘制在柱体内部
        mBarChart.setDrawValueAboveBar(false);
        //高亮 不考虑多个堆栈的总和
        mBarChart.setHighlightFullBarEnabled(false);

        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setAxisMinimum(0);//设置 y轴刻度最小值
        Legend l = mBarChart.getLegend();
        if (isSingle) {
            leftAxis.setDrawLabels(false);//y轴标签
            leftAxis.setDrawAxisLine(false);//y轴，左侧边界线
            leftAxis.setDrawGridLines(false);//y轴，背后虚线
            l.setEnabled(false);//图例颜色注释
        } else {
            leftAxis.setDrawLabels(true);//y轴标签
            leftAxis.setDrawAxisLine(false);//y轴，左侧边界线
            leftAxis.setDrawGridLines(true);//y轴，背后虚线
            // 显示图例注释
            l.setEnabled(true);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);//设置图例位置类型
            l.setDrawInside(false);
            l.setFormSize(4f);
            l.setFormToTextSpace(4f);
            l.setXEntrySpace(6f);
        }
        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis mXAxis = mBarChart.getXAxis();
        // The X axis ends at the name count, e.g. 5 names give a maximum of 5. X labels are
        // switched off just below, so the name formatters set later do not appear.
        mXAxis.setAxisMaximum(nameList.size());
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setDrawGridLines(false);//不显示网格
        mXAxis.setDrawLabels(false);//是否绘制X轴上的对应值
        mXAxis.setLabelCount(6);
        mXAxis.setTextSize(6);
        mBarChart.setTouchEnabled(false);
        if (!isSingle) {
            setStackData(mBarChart, yVals, nameList);
        } else {
            setSingleData2(mBarChart, yVals, nameList, lableName, colors);
        }
    }

    /**
     * Same reuse rule as setSingleBarChart. New data gets one colour per bar, cycling through
     * colors, and the set's label is replaced by a fixed string.
     */
    public static void setSingleData2(BarChart mBarChart, List<BarEntry> yVals, List<String>
            nameList, String lableName, final List<Integer> colors) {
        if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(yVals, lableName);
            set1.setLabel("2");
            set1.setColors(colors);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            //数值只显示整数部分，0 不显示
            BarData data = new BarData(dataSets);
            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                                ViewPortHandler viewPortHandler) {
                    String str = value + "";
                    if (str.length() == 0) {
                        return str;
                    }
                    if (value == 0.0f) {
                        return "";
                    }
                    return str.substring(0, str.indexOf("."));
                }
            });
            XAxis xAxis = mBarChart.getXAxis();
            // Repeats the X maximum from initBarChartMux2, so this path also works when called on
            // its own.
            xAxis.setAxisMaximum(nameList.size());
            // X轴上的值设置为对应名称
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    for (int i = 0; i < nameList.size(); i++) {
                        if (value == i) return nameList.get(i);
                    }
                    return "";
                }
            });
            // These locals hide the static fields of the same names, so this path always uses 0.3
            // for the bar width.
            float groupSpace = 0.18f;
            float barSpace = 0.04f;
            float barWidth = 0.3f;
            data.setBarWidth(barWidth);
            data.getGroupWidth(groupSpace, barSpace);
            data.setValueTextColor(Color.WHITE);
            data.notifyDataChanged();
            mBarChart.setData(data);
        }
        mBarChart.notifyDataSetChanged();
        mBarChart.invalidate();
    }

    /**
     * Builds one stacked data set. Each entry is expected to carry two stack values, coloured in
     * order by the two fixed colours and named by the two stack labels in the legend. On a chart
     * that already has data, only the values are swapped.
     */
    private static void setStackData(BarChart mBarChart, List<BarEntry> yVals, final List<String>
            nameList) {
        if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {

            List<Integer> colors1 = new ArrayList<>();
            colors1.add(Color.parseColor("#CC5856"));
            colors1.add(Color.parseColor("#465F78"));

            BarDataSet set1 = new BarDataSet(yVals, "");
            set1.setColors(colors1);
            set1.setStackLabels(new String[]{"已安装", "未安装"});
            set1.setFormLineWidth(50);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            XAxis xAxis = mBarChart.getXAxis();
            xAxis.setTextSize(6);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    for (int i = 0; i < nameList.size(); i++) {
                        if (value == i) return nameList.get(i);
                    }
                    return "";
                }
            });

            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    String str = value + "";
                    if (str.length() == 0) {
                        return str;
                    }
                    if (value == 0.0f) {
                        return "";
                    }
                    return str.substring(0, str.indexOf("."));
                }
            });
            YAxis leftAxis = mBarChart.getAxisLeft();

            // A minimum Y step of 1 keeps axis labels on whole numbers when the counts are small.
            leftAxis.setGranularity(1.0f);

            // Reads the static barWidth of 0.6, so stacked bars are twice as wide as the
            // single-series ones.
            data.setBarWidth(barWidth);
            data.getGroupWidth(groupSpace, barSpace);
            data.setValueTextColor(Color.WHITE);
            mBarChart.setData(data);
        }
        // Runs on both branches. Fitting pads the X range by half a bar at each end so the edge
        // bars are not clipped, and touch is switched off again.
        mBarChart.setFitBars(true);
        mBarChart.setTouchEnabled(false);
        mBarChart.invalidate();
    }


}
