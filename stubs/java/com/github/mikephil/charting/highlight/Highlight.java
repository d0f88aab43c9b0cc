// Stand-in for com.github.mikephil.charting.highlight.Highlight (MPAndroidChart 3.0.x): a plain
// stand-in written from the app's calls (only passed as null to Chart.highlightValues).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
