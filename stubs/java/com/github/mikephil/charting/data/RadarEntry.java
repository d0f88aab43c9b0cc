// Stand-in for com.github.mikephil.charting.data.RadarEntry (MPAndroidChart 3.0.x): a plain
// stand-in written from the app's calls. One value on a radar spoke (the spoke is its index).
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
