/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a library no registry here
 * serves. Written from the calls the app makes, not from the library's source.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;

/**
 * A bar chart lying on its side: x slots run up the left edge, x index 0 at the bottom, and bars
 * grow to the right for positive values.
 */
public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }
}
