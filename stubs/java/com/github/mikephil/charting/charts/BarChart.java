/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a library no registry here
 * serves. Written from the calls the app makes, not from the library's source.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Bars from 0 to each entry's value in its x slot, each value written through its data set's
 * formatter. Several data sets share a slot side by side.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    /** Draws a grey bar over the whole value range behind each bar. */
    public void setDrawBarShadow(boolean draw) {
        mDrawBarShadow = draw;
    }

    /** Writes values beyond the bar's end when true, inside it when false. */
    public void setDrawValueAboveBar(boolean above) {
        mDrawValueAboveBar = above;
    }

    @Override
    protected boolean isRangeFromZero() {
        return true;
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<BarDataSet> sets = mData.getDataSets();
        float slot = 1f / getXCount();
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            float space = slot * set.getBarSpacePercent() / 100f;
            float width = (slot - space) / sets.size();
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry entry = entries.get(i);
                float start = entry.getXIndex() * slot + space / 2f + s * width;
                if (mDrawBarShadow) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(toPixelRect(start, start + width, 0f, 1f), mPaint);
                }
                RectF bar = toPixelRect(start, start + width, valueFraction(0f), valueFraction(entry.getVal()));
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(bar, mPaint);
                if (set.isDrawValuesEnabled()) {
                    String text = set.getValueFormatter().getFormattedValue(entry.getVal(), entry, s, mViewPortHandler);
                    drawValue(canvas, text, bar, entry.getVal() < 0f, set);
                }
            }
        }
    }

    /** Writes a bar's value at its far end, beyond the bar or inside it. */
    private void drawValue(Canvas canvas, String text, RectF bar, boolean negative, BarDataSet set) {
        if (text == null || text.isEmpty()) {
            return;
        }
        // away from the bar's end when written beyond it, into the bar otherwise
        float shift = mDrawValueAboveBar ? 4f * mDensity : -4f * mDensity;
        // true when the text runs from its point towards lower values: leftwards or downwards
        boolean backwards = negative == mDrawValueAboveBar;
        if (isHorizontal()) {
            float height = textPaint(set.getValueTextSize(), set.getValueTextColor(),
                    backwards ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = negative ? bar.left - shift : bar.right + shift;
            canvas.drawText(text, x, bar.centerY() + height / 2f - mPaint.descent(), mPaint);
        } else {
            textPaint(set.getValueTextSize(), set.getValueTextColor(), Paint.Align.CENTER);
            float y = negative ? bar.bottom + shift : bar.top - shift;
            y += backwards ? -mPaint.ascent() : -mPaint.descent();
            canvas.drawText(text, bar.centerX(), y, mPaint);
        }
    }
}
