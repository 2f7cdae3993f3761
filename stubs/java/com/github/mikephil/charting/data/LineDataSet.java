/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a library no registry here
 * serves. Written from the calls the app makes, not from the library's source.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * A line through the entries in x order. Widths and sizes are in dp.
 */
public class LineDataSet extends DataSet<Entry> {

    private float mLineWidth = 1f;
    private boolean mDrawCircles = true;
    private int mCircleColor = Color.DKGRAY;
    private float mCircleSize = 4f;
    private boolean mDrawCircleHole = true;
    private boolean mDrawCubic;
    private boolean mDrawFilled;
    private int mFillColor = Color.DKGRAY;
    private int mFillAlpha = 85;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawCircles(boolean draw) {
        mDrawCircles = draw;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    /** Radius in dp. */
    public void setCircleSize(float size) {
        mCircleSize = size;
    }

    public float getCircleSize() {
        return mCircleSize;
    }

    public void setDrawCircleHole(boolean draw) {
        mDrawCircleHole = draw;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    /** Curves the line between the points instead of drawing straight segments. */
    public void setDrawCubic(boolean cubic) {
        mDrawCubic = cubic;
    }

    public boolean isDrawCubicEnabled() {
        return mDrawCubic;
    }

    /** Fills the area between the line and the bottom of the chart. */
    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public int getFillColor() {
        return mFillColor;
    }

    /** 0 to 255. */
    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public int getFillAlpha() {
        return mFillAlpha;
    }
}
