// Stand-in for com.github.mikephil.charting.charts.BarLineChartBase (MPAndroidChart 3.0.x; a
// renderer): a plain stand-in written from the app's calls. Charts with an x axis and left/right
// y axes: maps values into the drawing area and draws the axis lines and the x labels (one per
// entry x, through the x axis formatter).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.TreeSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    private boolean mPinchZoomEnabled;
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private boolean mHighlightPerDragEnabled = true;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;

    protected float mXMin, mXMax, mYMin, mYMax;
    protected float mLeft, mTop, mRight, mBottom;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    /** Extra room on each side of the x range (half a bar for bar charts). */
    protected float xSpace() {
        return 0f;
    }

    protected float px(float x) {
        float range = mXMax - mXMin;
        return range == 0 ? (mLeft + mRight) / 2f : mLeft + (x - mXMin) / range * (mRight - mLeft);
    }

    protected float py(float y) {
        float range = mYMax - mYMin;
        return range == 0 ? mBottom : mBottom - (y - mYMin) / range * (mBottom - mTop);
    }

    /**
     * Unlike MPAndroidChart, this draws no grid lines, no y axis labels and no right axis, and it
     * always shows the whole x range. The visible-range maximum and the pinch, grid background,
     * border and drag-highlight flags are stored but never read.
     */
    @Override
    protected void drawChart(Canvas canvas, float left, float top, float right, float bottom) {
        mXMin = mXAxis.getAxisMinimum(mData.getXMin() - xSpace());
        mXMax = mXAxis.getAxisMaximum(mData.getXMax() + xSpace());
        if (mXMax <= mXMin) mXMax = mXMin + 1f;
        mYMin = mAxisLeft.getAxisMinimum(Math.min(0f, mData.getYMin()));
        mYMax = mAxisLeft.getAxisMaximum(mData.getYMax() * 1.1f);
        if (mYMax <= mYMin) mYMax = mYMin + 1f;

        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        float labelSize = dp(mXAxis.getTextSize());
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom - (xLabels ? labelSize * 1.5f : 0f);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(0xFF888888);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(mLeft, mBottom, mRight, mBottom, mPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(mLeft, mTop, mLeft, mBottom, mPaint);
        }

        drawSeries(canvas);

        if (xLabels) {
            TreeSet<Float> xs = new TreeSet<>();
            for (IDataSet<? extends Entry> set : mData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) xs.add(set.getEntryForIndex(i).getX());
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextSize(labelSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (float x : xs) {
                if (x < mXMin || x > mXMax) continue;
                canvas.drawText(mXAxis.getFormattedLabel(x), px(x), bottom - labelSize * 0.25f, mPaint);
            }
        }
    }

    /** Draws the data sets using px/py. */
    protected abstract void drawSeries(Canvas canvas);
}
