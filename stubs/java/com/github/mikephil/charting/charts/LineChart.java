/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a library no registry here
 * serves. Written from the calls the app makes, not from the library's source.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A line per data set through its entries in x order, with optional fill, circles and values.
 */
public class LineChart extends BarLineChartBase<LineData> {

    /** How far a curve's control points reach towards the neighbouring points. */
    private static final float CUBIC_INTENSITY = 0.2f;

    public LineChart(Context context) {
        super(context);
    }

    @Override
    protected boolean isRangeFromZero() {
        return false;
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<LineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            LineDataSet set = sets.get(s);
            List<Entry> entries = new ArrayList<>(set.getEntries());
            if (entries.isEmpty()) {
                continue;
            }
            // This stub sorts a copy of the entries by x index before drawing, so the set's own
            // list may be in any order; MPAndroidChart draws entries in list order and expects
            // them to be added already sorted by x index.
            Collections.sort(entries, new Comparator<Entry>() {
                @Override
                public int compare(Entry a, Entry b) {
                    return Integer.compare(a.getXIndex(), b.getXIndex());
                }
            });
            float[][] points = new float[entries.size()][2];
            for (int i = 0; i < points.length; i++) {
                toPixel(xFraction(entries.get(i).getXIndex()), valueFraction(entries.get(i).getVal()), points[i]);
            }
            Path line = linePath(points, set.isDrawCubicEnabled());

            if (set.isDrawFilledEnabled()) {
                float bottom = mViewPortHandler.getContentRect().bottom;
                Path fill = new Path(line);
                fill.lineTo(points[points.length - 1][0], bottom);
                fill.lineTo(points[0][0], bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
            }
            linePaint(set.getColor(0), set.getLineWidth());
            canvas.drawPath(line, mPaint);

            float radius = set.isDrawCirclesEnabled() ? set.getCircleSize() * mDensity : 0f;
            for (int i = 0; i < points.length; i++) {
                if (radius > 0f) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(points[i][0], points[i][1], radius, mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(points[i][0], points[i][1], radius / 2f, mPaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    Entry entry = entries.get(i);
                    String text = set.getValueFormatter().getFormattedValue(entry.getVal(), entry, s, mViewPortHandler);
                    textPaint(set.getValueTextSize(), set.getValueTextColor(), Paint.Align.CENTER);
                    canvas.drawText(text, points[i][0], points[i][1] - radius - 4f * mDensity - mPaint.descent(), mPaint);
                }
            }
        }
    }

    /** Straight segments between the points, or curves whose tangents follow the neighbours. */
    private static Path linePath(float[][] points, boolean cubic) {
        Path path = new Path();
        path.moveTo(points[0][0], points[0][1]);
        for (int i = 1; i < points.length; i++) {
            float[] prev = points[i - 1];
            float[] cur = points[i];
            if (cubic) {
                float[] before = points[Math.max(0, i - 2)];
                float[] after = points[Math.min(points.length - 1, i + 1)];
                path.cubicTo(prev[0] + (cur[0] - before[0]) * CUBIC_INTENSITY,
                        prev[1] + (cur[1] - before[1]) * CUBIC_INTENSITY,
                        cur[0] - (after[0] - prev[0]) * CUBIC_INTENSITY,
                        cur[1] - (after[1] - prev[1]) * CUBIC_INTENSITY,
                        cur[0], cur[1]);
            } else {
                path.lineTo(cur[0], cur[1]);
            }
        }
        return path;
    }
}
