// Stand-in for com.github.mikephil.charting.data.Entry (MPAndroidChart 3.0.x): a plain stand-in
// written from the app's calls. One (x, y) value of a chart.
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
