// Stand-in for com.github.mikephil.charting.data.LineData (MPAndroidChart 3.0.x): a plain stand-in
// written from the app's calls.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... dataSets) {
        super(dataSets);
    }
}
