// Stand-in for com.github.mikephil.charting.charts.RadarChart (MPAndroidChart 3.0.x; a renderer): a
// plain stand-in written from the app's calls. Draws the web (one spoke per entry index, one ring
// per y label), each data set as a polygon, and the spoke labels through the x axis formatter.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;

public class RadarChart extends PieRadarChartBase<RadarData> {
    private final YAxis mYAxis = new YAxis();
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);
    private int mWebAlpha = 150;
    private boolean mDrawWeb = true;

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    public void setDrawWeb(boolean enabled) {
        mDrawWeb = enabled;
    }

    @Override
    protected void drawChart(Canvas canvas, float left, float top, float right, float bottom) {
        int spokes = 0;
        for (RadarDataSet set : mData.getDataSets()) spokes = Math.max(spokes, set.getEntryCount());
        if (spokes < 3) spokes = Math.max(spokes, 3);
        float labelSize = dp(mXAxis.getTextSize());
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        float radius = Math.min(right - left, bottom - top) / 2f - labelSize * 2f;
        if (radius <= 0) return;
        float yMin = mYAxis.getAxisMinimum(Math.min(0f, mData.getYMin()));
        float yMax = mYAxis.getAxisMaximum(mData.getYMax());
        if (yMax <= yMin) yMax = yMin + 1f;
        float step = 360f / spokes;

        mPaint.setStyle(Paint.Style.STROKE);
        // Web lines are a fixed 1dp here, where the library takes separate outer and inner web
        // line widths.
        mPaint.setStrokeWidth(dp(1));
        if (mDrawWeb) {
            mPaint.setColor(mWebColor);
            mPaint.setAlpha(mWebAlpha);
            for (int i = 0; i < spokes; i++) {
                double a = Math.toRadians(mRotationAngle + i * step);
                canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * radius, cy + (float) Math.sin(a) * radius, mPaint);
            }
            mPaint.setColor(mWebColorInner);
            mPaint.setAlpha(mWebAlpha);
            int rings = Math.max(1, mYAxis.getLabelCount() - 1);
            for (int r = 1; r <= rings; r++) {
                float rr = radius * r / rings;
                Path ring = new Path();
                for (int i = 0; i < spokes; i++) {
                    double a = Math.toRadians(mRotationAngle + i * step);
                    float x = cx + (float) Math.cos(a) * rr, y = cy + (float) Math.sin(a) * rr;
                    if (i == 0) ring.moveTo(x, y);
                    else ring.lineTo(x, y);
                }
                ring.close();
                canvas.drawPath(ring, mPaint);
            }
            mPaint.setAlpha(255);
        }

        for (RadarDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            Path poly = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                float rr = (set.getEntryForIndex(i).getValue() - yMin) / (yMax - yMin) * radius;
                double a = Math.toRadians(mRotationAngle + i * step);
                float x = cx + (float) Math.cos(a) * rr, y = cy + (float) Math.sin(a) * rr;
                if (i == 0) poly.moveTo(x, y);
                else poly.lineTo(x, y);
            }
            poly.close();
            if (set.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(poly, mPaint);
                mPaint.setAlpha(255);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(poly, mPaint);
        }

        // Only spoke labels are drawn; the library also draws y-axis labels along the web when
        // that axis is enabled.
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextSize(labelSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < spokes; i++) {
                double a = Math.toRadians(mRotationAngle + i * step);
                float lr = radius + labelSize;
                canvas.drawText(mXAxis.getFormattedLabel(i), cx + (float) Math.cos(a) * lr,
                        cy + (float) Math.sin(a) * lr + labelSize / 3f, mPaint);
            }
        }
    }
}
