/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a library no registry here
 * serves. Written from the calls the app makes, not from the library's source.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A labelled list of entries with the colours and value text used to draw them.
 */
public abstract class DataSet<T extends Entry> {

    /** Used when no formatter is set: one decimal place. */
    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return new DecimalFormat("0.0").format(value);
        }
    };

    private final List<T> mEntries;
    private final String mLabel;
    private int[] mColors = {Color.DKGRAY};
    private float mValueTextSize = 9f;
    private int mValueTextColor = Color.BLACK;
    private ValueFormatter mValueFormatter = DEFAULT_FORMATTER;
    private boolean mDrawValues = true;

    public DataSet(List<T> entries, String label) {
        mEntries = entries;
        mLabel = label;
    }

    public List<T> getEntries() {
        return mEntries;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColors = new int[] {color};
    }

    /** The colours are used in turn, one per entry. */
    public void setColors(int[] colors) {
        mColors = colors.length > 0 ? colors.clone() : new int[] {Color.DKGRAY};
    }

    public int getColor(int index) {
        return mColors[index % mColors.length];
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setDrawValues(boolean draw) {
        mDrawValues = draw;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }
}
