/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a library no registry here
 * serves. Written from the calls the app makes, not from the library's source.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * The x labels, one per x index, and the data sets drawn against them.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private final List<String> mXVals;
    private final List<T> mDataSets;

    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals;
        mDataSets = dataSets;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    /** Number of x slots: the labels, or more if an entry's index lies beyond them. */
    public int getXValCount() {
        int count = mXVals.size();
        for (T set : mDataSets) {
            for (Entry e : set.getEntries()) {
                count = Math.max(count, e.getXIndex() + 1);
            }
        }
        return count;
    }

    /** Number of entries in all data sets. */
    public int getYValCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntries().size();
        }
        return count;
    }

    /** Smallest entry value, or 0 without entries. */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) {
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getVal());
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    /** Largest entry value, or 0 without entries. */
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            for (Entry e : set.getEntries()) {
                max = Math.max(max, e.getVal());
            }
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    /** Sets the formatter of every data set. */
    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : mDataSets) {
            set.setValueFormatter(formatter);
        }
    }

    /** Shows or hides the values of every data set. */
    public void setDrawValues(boolean draw) {
        for (T set : mDataSets) {
            set.setDrawValues(draw);
        }
    }
}
