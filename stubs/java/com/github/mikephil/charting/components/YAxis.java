/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a library no registry here
 * serves. Written from the calls the app makes, not from the library's source.
 */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/**
 * A value axis. A chart has a left and a right one; on a horizontal bar chart the left one runs
 * along the top and the right one along the bottom.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private final List<LimitLine> mLimitLines = new ArrayList<>();

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }
}
