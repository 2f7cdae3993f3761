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
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A chart of values against x indexes, drawn in onDraw: grid, limit lines, the data (by the
 * subclass), then axes, legend and description. Each x index has a slot of equal size along the
 * x axis; values run along the other axis. Positions are given to {@link #toPixel} as fractions
 * of the content: how far along the x axis and how far up the value range.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    private static final int TICKS = 5;

    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private String mDescription = "";
    private String mNoDataText = "";
    private boolean mDrawGridBackground = true;
    private boolean mDrawBorders;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;

    private float mYMin;
    private float mYMax;
    private final List<Float> mTicks = new ArrayList<>();
    private final DecimalFormat mTickFormat = new DecimalFormat("#,##0.##");
    /** x index and value to centre on once the chart has a size; null when none is asked. */
    private float[] mCenterRequest;
    private float mLastTouchX;
    private float mLastTouchY;

    public BarLineChartBase(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /** True when the x axis runs up the side and values run left to right. */
    protected boolean isHorizontal() {
        return false;
    }

    /** Draws the data sets inside the content area. */
    protected abstract void drawData(Canvas canvas);

    /** Bar charts keep 0 in the value range so bars start from it. */
    protected abstract boolean isRangeFromZero();

    public void setData(T data) {
        mData = data;
        calculateOffsets();
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Text written at the bottom right; empty for none. */
    public void setDescription(String description) {
        mDescription = description;
    }

    /** Text shown while the chart has no entries. */
    public void setNoDataTextDescription(String text) {
        mNoDataText = text;
    }

    public void setDrawGridBackground(boolean draw) {
        mDrawGridBackground = draw;
    }

    public void setDrawBorders(boolean draw) {
        mDrawBorders = draw;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** Dragging moves a chart stretched by {@link #setScaleMinima}. */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Accepted for the callers; this chart has no pinch or tap gestures. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** Accepted for the callers; this chart has no pinch or tap gestures. */
    public void setPinchZoom(boolean enabled) {
    }

    /** Accepted for the callers; this chart has no pinch or tap gestures. */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /** Stretches the content by these factors in screen x and y; the view then drags over it. */
    public void setScaleMinima(float scaleX, float scaleY) {
        mViewPortHandler.setScale(scaleX, scaleY);
        invalidate();
    }

    /** Centres the view on this x index and value. Both value axes share one range here. */
    public void centerViewTo(float xIndex, float value, YAxis.AxisDependency axis) {
        mCenterRequest = new float[] {xIndex, value};
        applyCenterRequest();
        invalidate();
    }

    /** Redraws; the stand-in does not animate. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    /** Redraws; the stand-in does not animate. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * Works out the value range and the content area left after room for labels, legend and
     * description. Runs again whenever the size or data change.
     */
    public void calculateOffsets() {
        computeRange();
        float margin = 8f * mDensity;
        float gap = 4f * mDensity;
        float xLabels = 0f;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() && mData != null) {
            xLabels = gap + (isHorizontal() ? maxWidth(mXAxis, mData.getXVals()) : textHeight(mXAxis));
        }
        float leftLabels = valueLabelRoom(mAxisLeft, gap);
        float rightLabels = valueLabelRoom(mAxisRight, gap);
        boolean xAtTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;

        float left = margin;
        float top = margin;
        float right = margin;
        float bottom = margin;
        if (isHorizontal()) {
            top += leftLabels;
            bottom += rightLabels;
            left += xAtTop ? 0f : xLabels;
            right += xAtTop ? xLabels : 0f;
        } else {
            left += leftLabels;
            right += rightLabels;
            top += xAtTop ? xLabels : 0f;
            bottom += xAtTop ? 0f : xLabels;
        }
        if (mLegend.isEnabled() || !mDescription.isEmpty()) {
            bottom += textHeight(mLegend) + gap;
        }
        mViewPortHandler.setContentRect(left, top, getWidth() - right, getHeight() - bottom);
        applyCenterRequest();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculateOffsets();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !mDragEnabled || !mViewPortHandler.canDrag()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mViewPortHandler.drag(event.getX() - mLastTouchX, event.getY() - mLastTouchY);
                invalidate();
                break;
            default:
                break;
        }
        mLastTouchX = event.getX();
        mLastTouchY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getYValCount() == 0) {
            textPaint(mLegend, Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }
        canvas.save();
        canvas.clipRect(content);
        drawGrid(canvas);
        drawLimitLines(canvas, mAxisLeft);
        drawLimitLines(canvas, mAxisRight);
        drawData(canvas);
        canvas.restore();
        drawXAxis(canvas);
        drawValueAxis(canvas, mAxisLeft, true);
        drawValueAxis(canvas, mAxisRight, false);
        if (mDrawBorders) {
            linePaint(Color.BLACK, 1f);
            canvas.drawRect(content, mPaint);
        }
        drawLegendAndDescription(canvas);
    }

    /** Number of x slots. */
    protected int getXCount() {
        return Math.max(1, mData.getXValCount());
    }

    /** Fraction along the x axis of the middle of an x index's slot. */
    protected float xFraction(float xIndex) {
        return (xIndex + 0.5f) / getXCount();
    }

    /** Fraction up the value range of a value. */
    protected float valueFraction(float value) {
        return (value - mYMin) / (mYMax - mYMin);
    }

    /** Pixel position of a point given as an x fraction and a value fraction. */
    protected void toPixel(float xFraction, float valueFraction, float[] out) {
        if (isHorizontal()) {
            out[0] = mViewPortHandler.pixelX(valueFraction);
            out[1] = mViewPortHandler.pixelY(xFraction);
        } else {
            out[0] = mViewPortHandler.pixelX(xFraction);
            out[1] = mViewPortHandler.pixelY(valueFraction);
        }
    }

    /** Pixel rectangle between two x fractions and two value fractions. */
    protected RectF toPixelRect(float x1, float x2, float value1, float value2) {
        float[] a = new float[2];
        float[] b = new float[2];
        toPixel(x1, value1, a);
        toPixel(x2, value2, b);
        return new RectF(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]));
    }

    /** Sets the shared paint up for text of this size (dp) and colour; returns its height. */
    protected float textPaint(float sizeDp, int color, Paint.Align align) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(sizeDp * mDensity);
        mPaint.setColor(color);
        mPaint.setTextAlign(align);
        return mPaint.descent() - mPaint.ascent();
    }

    /** Sets the shared paint up for lines of this colour and width (dp). */
    protected void linePaint(int color, float widthDp) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(widthDp * mDensity);
    }

    private float textPaint(ComponentBase component, Paint.Align align) {
        return textPaint(component.getTextSize(), component.getTextColor(), align);
    }

    private float textHeight(ComponentBase component) {
        return textPaint(component, Paint.Align.LEFT);
    }

    private float maxWidth(ComponentBase component, List<String> texts) {
        textPaint(component, Paint.Align.LEFT);
        float max = 0f;
        for (String text : texts) {
            max = Math.max(max, mPaint.measureText(text));
        }
        return max;
    }

    private float valueLabelRoom(YAxis axis, float gap) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        if (isHorizontal()) {
            return textHeight(axis) + gap;
        }
        List<String> labels = new ArrayList<>();
        for (float tick : mTicks) {
            labels.add(mTickFormat.format(tick));
        }
        return maxWidth(axis, labels) + gap;
    }

    /** Value range of the data, padded, and the values that get a label or grid line. */
    private void computeRange() {
        mTicks.clear();
        if (mData == null) {
            return;
        }
        mYMin = mData.getYMin();
        mYMax = mData.getYMax();
        if (isRangeFromZero()) {
            mYMin = Math.min(mYMin, 0f);
            mYMax = Math.max(mYMax, 0f);
        }
        if (mYMax - mYMin < 1e-6f) {
            mYMin -= 1f;
            mYMax += 1f;
        }
        float padding = (mYMax - mYMin) * 0.1f;
        if (!isRangeFromZero() || mYMin < 0f) {
            mYMin -= padding;
        }
        if (!isRangeFromZero() || mYMax > 0f) {
            mYMax += padding;
        }
        // a round step of 1, 2 or 5 times a power of ten giving about TICKS labels
        double rough = (mYMax - mYMin) / TICKS;
        double power = Math.pow(10, Math.floor(Math.log10(rough)));
        double step = power * (rough / power < 2 ? 2 : rough / power < 5 ? 5 : 10);
        if (!(step > 0) || Double.isInfinite(step)) {
            return;
        }
        for (double tick = Math.ceil(mYMin / step) * step; tick <= mYMax; tick += step) {
            mTicks.add((float) tick);
        }
    }

    private void applyCenterRequest() {
        if (mCenterRequest != null && mData != null && mViewPortHandler.getContentRect().width() > 0f) {
            float x = xFraction(mCenterRequest[0]);
            float value = valueFraction(mCenterRequest[1]);
            if (isHorizontal()) {
                mViewPortHandler.centerOn(value, x);
            } else {
                mViewPortHandler.centerOn(x, value);
            }
            mCenterRequest = null;
        }
    }

    private void drawGrid(Canvas canvas) {
        float[] a = new float[2];
        float[] b = new float[2];
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            linePaint(mXAxis.getGridColor(), mXAxis.getGridLineWidth());
            for (int i = 0; i < getXCount(); i++) {
                toPixel(xFraction(i), 0f, a);
                toPixel(xFraction(i), 1f, b);
                canvas.drawLine(a[0], a[1], b[0], b[1], mPaint);
            }
        }
        for (YAxis axis : new YAxis[] {mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                linePaint(axis.getGridColor(), axis.getGridLineWidth());
                for (float tick : mTicks) {
                    toPixel(0f, valueFraction(tick), a);
                    toPixel(1f, valueFraction(tick), b);
                    canvas.drawLine(a[0], a[1], b[0], b[1], mPaint);
                }
            }
        }
    }

    private void drawLimitLines(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        float[] a = new float[2];
        float[] b = new float[2];
        for (LimitLine line : axis.getLimitLines()) {
            toPixel(0f, valueFraction(line.getLimit()), a);
            toPixel(1f, valueFraction(line.getLimit()), b);
            linePaint(line.getLineColor(), line.getLineWidth());
            canvas.drawLine(a[0], a[1], b[0], b[1], mPaint);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                textPaint(line, Paint.Align.RIGHT);
                canvas.drawText(line.getLabel(), b[0] - 2f * mDensity, b[1] - 2f * mDensity, mPaint);
            }
        }
    }

    /** The axis line and the x labels, leaving out labels that would overlap. */
    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        boolean atTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float gap = 4f * mDensity;
        if (mXAxis.isDrawAxisLineEnabled()) {
            linePaint(mXAxis.getAxisLineColor(), 1f);
            if (isHorizontal()) {
                float x = atTop ? content.right : content.left;
                canvas.drawLine(x, content.top, x, content.bottom, mPaint);
            } else {
                float y = atTop ? content.top : content.bottom;
                canvas.drawLine(content.left, y, content.right, y, mPaint);
            }
        }
        if (!mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        List<String> labels = mData.getXVals();
        float[] p = new float[2];
        float[] next = new float[2];
        toPixel(xFraction(0), 0f, p);
        toPixel(xFraction(1), 0f, next);
        float slot = Math.max(1f, Math.abs(isHorizontal() ? next[1] - p[1] : next[0] - p[0]));
        float needed = isHorizontal() ? textHeight(mXAxis) : maxWidth(mXAxis, labels) + gap;
        int every = (int) Math.ceil(needed / slot);
        float height;
        if (isHorizontal()) {
            height = textPaint(mXAxis, atTop ? Paint.Align.LEFT : Paint.Align.RIGHT);
        } else {
            height = textPaint(mXAxis, Paint.Align.CENTER);
        }
        for (int i = 0; i < labels.size(); i += every) {
            toPixel(xFraction(i), 0f, p);
            if (isHorizontal()) {
                if (p[1] >= content.top && p[1] <= content.bottom) {
                    float x = atTop ? content.right + gap : content.left - gap;
                    canvas.drawText(labels.get(i), x, p[1] + height / 2f - mPaint.descent(), mPaint);
                }
            } else if (p[0] >= content.left && p[0] <= content.right) {
                float y = atTop ? content.top - gap - mPaint.descent() : content.bottom + gap - mPaint.ascent();
                canvas.drawText(labels.get(i), p[0], y, mPaint);
            }
        }
    }

    /** A value axis' line and labels: left or top for the left axis, right or bottom otherwise. */
    private void drawValueAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        float gap = 4f * mDensity;
        if (axis.isDrawAxisLineEnabled()) {
            linePaint(axis.getAxisLineColor(), 1f);
            if (isHorizontal()) {
                float y = left ? content.top : content.bottom;
                canvas.drawLine(content.left, y, content.right, y, mPaint);
            } else {
                float x = left ? content.left : content.right;
                canvas.drawLine(x, content.top, x, content.bottom, mPaint);
            }
        }
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        float height;
        if (isHorizontal()) {
            height = textPaint(axis, Paint.Align.CENTER);
        } else {
            height = textPaint(axis, left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        }
        float[] p = new float[2];
        for (float tick : mTicks) {
            toPixel(0f, valueFraction(tick), p);
            String label = mTickFormat.format(tick);
            if (isHorizontal()) {
                if (p[0] >= content.left && p[0] <= content.right) {
                    float y = left ? content.top - gap - mPaint.descent() : content.bottom + gap - mPaint.ascent();
                    canvas.drawText(label, p[0], y, mPaint);
                }
            } else if (p[1] >= content.top && p[1] <= content.bottom) {
                float x = left ? content.left - gap : content.right + gap;
                canvas.drawText(label, x, p[1] + height / 2f - mPaint.descent(), mPaint);
            }
        }
    }

    /** Legend at the bottom left, a square of each data set's colour and its label; description at the bottom right. */
    private void drawLegendAndDescription(Canvas canvas) {
        float margin = 8f * mDensity;
        float gap = 4f * mDensity;
        float height = textHeight(mLegend);
        float baseline = getHeight() - margin - mPaint.descent();
        if (mLegend.isEnabled()) {
            float middle = getHeight() - margin - height / 2f;
            float size = height * 0.6f;
            float x = margin;
            for (DataSet<? extends Entry> set : mData.getDataSets()) {
                mPaint.setColor(set.getColor(0));
                canvas.drawRect(x, middle - size / 2f, x + size, middle + size / 2f, mPaint);
                x += size + gap;
                mPaint.setColor(mLegend.getTextColor());
                canvas.drawText(set.getLabel(), x, baseline, mPaint);
                x += mPaint.measureText(set.getLabel()) + 2f * gap;
            }
        }
        if (!mDescription.isEmpty()) {
            textPaint(mLegend, Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - margin, baseline, mPaint);
        }
    }
}
