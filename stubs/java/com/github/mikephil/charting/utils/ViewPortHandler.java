// Stand-in for com.github.mikephil.charting.utils.ViewPortHandler (MPAndroidChart 3.0.x): a plain
// stand-in written from the app's calls. Only handed to value formatters.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
