/*
 * Builds configured MPAndroidChart views, either a horizontal bar chart or a line chart. Each uses
 * the given data, light grey x-axis grid lines and recalculated offsets. A chart is animated only
 * when the "checkboxShowGraphAnimation" preference, default true, is set. The preference is read
 * once in the constructor, so a changed setting applies only to instances created afterwards.
 */
package com.privelin.graph;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;
import com.pokermanagerapp.R;

public class ChartCreator {

    private Context mContext;
    private boolean mShowAnimation;

    public ChartCreator(Context aContext) {
        this.mContext = aContext;
        mShowAnimation = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("checkboxShowGraphAnimation", true);
    }

    public HorizontalBarChart CreateBarChart(BarData aBarData, boolean aZoom) {
        HorizontalBarChart mChart = new HorizontalBarChart(mContext);

        mChart.setDescription("");
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(false);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setPinchZoom(false);
        mChart.setDrawBorders(false);

        mChart.getLegend().setEnabled(false);

        // Data is set before the zoom step, because the scale minimum is derived from the entry
        // count of this data.
        mChart.setData(aBarData);

        XAxis xl = mChart.getXAxis();

        xl.setEnabled(true);
        xl.setDrawAxisLine(false);
        xl.setDrawGridLines(true);
        xl.setGridLineWidth(1.2f);
        xl.setGridColor(Color.parseColor("#E0E0E0"));
        xl.setDrawAxisLine(true);
        xl.setAxisLineColor(Color.parseColor("#E0E0E0"));
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis yl = mChart.getAxisLeft();
        yl.setDrawAxisLine(false);
        yl.setDrawGridLines(false);
        yl.setDrawLabels(true);

        // Draws a grey line at the value 0 on the left axis, between positive and negative bars.
        LimitLine ll = new LimitLine(0, "");
        ll.setLineColor(Color.parseColor("#E0E0E0"));
        ll.setLineWidth(1f);
        ll.setTextColor(Color.RED);
        ll.setTextSize(7f);

        yl.addLimitLine(ll);

        YAxis yr = mChart.getAxisRight();
        yr.setDrawAxisLine(false);
        yr.setDrawGridLines(false);
        yr.setDrawLabels(false);

        if (aZoom) {
            // The minimum scale is a tenth of the entry count, so about ten bars fill the view; 30
            // entries give a minimum scale of 3. The view is then centred on the first entries.
            mChart.setScaleMinima(1, (float) aBarData.getYValCount() / 10);
            mChart.centerViewTo(0, 0, YAxis.AxisDependency.LEFT);
        } else {
            // Without zoom, scaling is switched off so every bar stays in view.
            mChart.setScaleEnabled(false);
        }

        // Recomputes the chart's margins after the data and axis settings above have changed them.
        mChart.calculateOffsets();

        if (mShowAnimation) {
            mChart.animateY(1000);
        }

        return mChart;
    }

    public LineChart CreateLineChart(LineData aLineData, boolean aZoom) {
        LineChart lLineChart = new LineChart(mContext);

        lLineChart.setDrawGridBackground(false);

        lLineChart.setDescription("");
        // Text shown when the line data has no entries.
        lLineChart.setNoDataTextDescription(mContext.getString(R.string.no_history));

        // enable touch gestures
        lLineChart.setHighlightPerTapEnabled(true);

        // enable scaling and dragging
        lLineChart.setTouchEnabled(true);
        lLineChart.setDragEnabled(true);
        lLineChart.setScaleEnabled(true);
        lLineChart.setPinchZoom(true);

        YAxis rightAxis = lLineChart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = lLineChart.getAxisLeft();
        leftAxis.setTextSize(10f);
        leftAxis.setTextColor(Color.BLACK);

        XAxis xl = lLineChart.getXAxis();

        xl.setEnabled(true);
        xl.setDrawAxisLine(false);
        xl.setDrawGridLines(true);
        xl.setGridLineWidth(1.2f);
        xl.setGridColor(Color.parseColor("#E0E0E0"));
        xl.setDrawAxisLine(true);
        xl.setAxisLineColor(Color.parseColor("#E0E0E0"));
        // Unlike the bar chart, the line chart draws its x-axis labels at the top.
        xl.setPosition(XAxis.XAxisPosition.TOP);

        lLineChart.setData(aLineData);

        lLineChart.calculateOffsets();

        if (mShowAnimation) {
            lLineChart.animateX(1000, Easing.EasingOption.EaseInOutQuart);
        }

        return lLineChart;
    }

}
