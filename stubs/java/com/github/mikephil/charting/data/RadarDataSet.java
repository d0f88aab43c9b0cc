// Stand-in for com.github.mikephil.charting.data.RadarDataSet (MPAndroidChart 3.0.x): a plain
// stand-in written from the app's calls. Highlight settings are kept; the stand-in chart has no
// touch highlighting.
package com.github.mikephil.charting.data;

import java.util.List;

public class RadarDataSet extends LineRadarDataSet<RadarEntry> {
    private boolean drawHighlightCircle;
    private int highlightCircleFillColor = android.graphics.Color.WHITE;
    private int highlightCircleStrokeAlpha = 76;
    private float highlightCircleInnerRadius = 3f;
    private float highlightCircleOuterRadius = 4f;

    public RadarDataSet(List<RadarEntry> values, String label) {
        super(values, label);
    }

    public void setDrawHighlightCircleEnabled(boolean enabled) {
        drawHighlightCircle = enabled;
    }

    public void setHighlightCircleFillColor(int color) {
        highlightCircleFillColor = color;
    }

    public void setHighlightCircleStrokeAlpha(int alpha) {
        highlightCircleStrokeAlpha = alpha;
    }

    public void setHighlightCircleInnerRadius(float radius) {
        highlightCircleInnerRadius = radius;
    }

    public void setHighlightCircleOuterRadius(float radius) {
        highlightCircleOuterRadius = radius;
    }
}
