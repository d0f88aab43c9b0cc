// Stand-in for com.github.mikephil.charting.data.PieData (MPAndroidChart 3.0.x): a plain stand-in
// written from the app's calls.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
