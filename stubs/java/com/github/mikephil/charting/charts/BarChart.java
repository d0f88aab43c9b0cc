// Stand-in for com.github.mikephil.charting.charts.BarChart (MPAndroidChart 3.0.x; a renderer): a
// plain stand-in written from the app's calls. Draws one rectangle per bar entry (coloured by its
// data set) with its value label.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private boolean mHighlightFullBarEnabled;
    private boolean mFitBars;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    /**
     * The half-bar margin is always added here, while MPAndroidChart adds it only with
     * setFitBars(true). The shadow and full-bar highlight flags are stored but never read.
     */
    @Override
    protected float xSpace() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float l = px(e.getX() - half), r = px(e.getX() + half);
                float top = py(Math.max(e.getY(), 0f)), bottom = py(Math.min(e.getY(), 0f));
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(l, top, r, bottom, mPaint);
                if (set.isDrawValuesEnabled()) {
                    // MPAndroidChart uses the data set's value text colour in both positions, not
                    // dark grey above the bar.
                    mPaint.setColor(mDrawValueAboveBar ? 0xFF333333 : set.getValueTextColor());
                    mPaint.setTextSize(dp(set.getValueTextSize()));
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    float y = mDrawValueAboveBar ? top - dp(3) : top + dp(set.getValueTextSize()) + dp(2);
                    canvas.drawText(formatValue(set, e, s), (l + r) / 2f, y, mPaint);
                }
            }
        }
    }
}
