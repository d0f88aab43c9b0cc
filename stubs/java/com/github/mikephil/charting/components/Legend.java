// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart 3.0.x): a plain
// stand-in written from the app's calls.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /**
     * Only HORIZONTAL exists here; the library also offers VERTICAL.
     */
    public enum LegendOrientation {
        HORIZONTAL
    }

    /**
     * These settings are only stored; no legend is drawn.
     */
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private float formSize = 8f;
    private float formToTextSpace = 5f;
    private float xEntrySpace = 6f;

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setFormToTextSpace(float space) {
        formToTextSpace = space;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }
}
