// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart 3.0.x): a plain
// stand-in written from the app's calls.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
