// Stand-in for com.github.mikephil.charting.data.PieEntry (MPAndroidChart 3.0.x): a plain stand-in
// written from the app's calls. One slice: its value and label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
