/*
 * Works out which x values are visible and maps entries to pixels inside a plot rectangle, for
 * subclasses that draw their own entries. The window's width comes from the data's x span,
 * narrowed by the maximum and widened by the minimum, and its left edge from the stored view
 * position clamped to the data. drawChart must run first in each draw: it sets the plot rectangle
 * that toX, toY and bottomY read, then draws axes, limit lines and the subclass's drawData. A drag
 * turns pixel movement into x units and calls moveViewTo.
 */
package com.talronia.perfect.lib_inherit.myMpChart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.talronia.perfect.lib_inherit.myMpChart.components.LimitLine;
import com.talronia.perfect.lib_inherit.myMpChart.components.YAxis;
import com.talronia.perfect.lib_inherit.myMpChart.data.ChartData;
import com.talronia.perfect.lib_inherit.myMpChart.data.DataSet;
import com.talronia.perfect.lib_inherit.myMpChart.data.Entry;

/**
 * A chart on x and value axes that shows a window of x values: all of them, or at most and at
 * least the ranges set, from the x it was moved to, while the newest entry stays in view. A drag
 * moves the window.
 */
public abstract class BarLineChartBase<D extends ChartData<?>> extends Chart<D> {
    /**
     * Left and right value axes; a set is drawn against the one its axis dependency names.
     */
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    /**
     * A maximum of 0 or less sets no limit; a minimum of 0 has no effect.
     */
    private float rangeMaximum, rangeMinimum;
    /**
     * NaN until the view is moved, which puts the window at the data's smallest x.
     */
    private float viewLeft = Float.NaN;
    private boolean autoScaleMinMax;
    /**
     * Screen x of the last touch, so each move shifts by the distance since the previous event.
     */
    private float dragX;
    /** x units a bar takes beside its x; 0 for points. */
    protected float entryWidth;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * A range of 0 or less leaves the window as wide as the data.
     */
    public void setVisibleXRangeMaximum(float range) {
        rangeMaximum = range;
        invalidate();
    }

    /**
     * Can widen the window past the data's span; the window then starts at the smallest x and runs
     * past the largest.
     */
    public void setVisibleXRangeMinimum(float range) {
        rangeMinimum = range;
        invalidate();
    }

    /**
     * With it on, the value axes follow the entries in the window rather than all entries.
     */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
        invalidate();
    }

    /**
     * Puts the window's left edge at x. The value axes always show their whole range, so y and
     * axis do not move it.
     */
    public void moveViewTo(float x, float y, YAxis.AxisDependency axis) {
        // Stored as given; getLowestVisibleX clamps it each time it is read.
        viewLeft = x;
        invalidate();
    }

    /**
     * Example: x from 0 to 100, maximum 30, minimum 10 gives min(100, 30) = 30, then max(30, 10) =
     * 30. A single x value gives a span of 0, raised to 1.
     */
    private float visibleRange() {
        float range = Math.max(data.getXMax() - data.getXMin(), 1);
        if (rangeMaximum > 0) range = Math.min(range, rangeMaximum);
        return Math.max(range, rangeMinimum);
    }

    public float getLowestVisibleX() {
        float left = Float.isNaN(viewLeft) ? data.getXMin() : viewLeft;
        // Example: x from 0 to 100, range 30, view moved to 90 gives min(90, 70) = 70, so the
        // window ends at 100. When the range exceeds the span, the outer max keeps the left edge
        // at the smallest x.
        return Math.max(Math.min(left, data.getXMax() - visibleRange()), data.getXMin());
    }

    public float getHighestVisibleX() {
        return getLowestVisibleX() + visibleRange();
    }

    /**
     * The bottom and top of an axis: what it was set to, or else the entries' values.
     */
    public float[] getYRange(YAxis axis) {
        // With autoscale on, only entries inside the current x window count.
        float lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE, from = getLowestVisibleX(), to = getHighestVisibleX();
        for (Object s : data.getDataSets()) {
            DataSet<?> set = ChartData.set(s);
            if ((set.getAxisDependency() == YAxis.AxisDependency.LEFT) != (axis == axisLeft)) continue;
            for (Entry e : set.getValues())
                if (!autoScaleMinMax || (e.getX() >= from && e.getX() <= to)) {
                    lo = Math.min(lo, e.getY());
                    hi = Math.max(hi, e.getY());
                }
        }
        // No entry on this axis leaves lo above hi; both fall back to 0.
        if (lo > hi) lo = hi = 0;
        lo = axis.getAxisMinimum(lo);
        hi = axis.getAxisMaximum(hi);
        // A flat range such as all values 5 becomes 5 to 6, so toY never divides by zero.
        return new float[]{lo, hi > lo ? hi : lo + 1};
    }

    private float left, top, right, bottom;

    protected float toX(float x) {
        // Adding entryWidth leaves half a unit beside the first and last x. Example: plot 0 to 300
        // px, range 2 from 0, entryWidth 1 gives span 3; x 0 maps to 50 px and x 2 to 250 px.
        float span = visibleRange() + entryWidth;
        return left + (x - getLowestVisibleX() + entryWidth / 2) / span * (right - left);
    }

    protected float toY(float y, YAxis.AxisDependency dep) {
        float[] r = getYRange(dep == YAxis.AxisDependency.LEFT ? axisLeft : axisRight);
        // The range's bottom maps to the plot's bottom and its top to the plot's top; each call
        // scans the entries again through getYRange.
        return bottom - (y - r[0]) / (r[1] - r[0]) * (bottom - top);
    }

    protected float bottomY() {
        return bottom;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        // Room for labels is the width of a six-character sample in the current text size.
        float labelWidth = paint.measureText("0000.0");
        left = getPaddingLeft() + (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? labelWidth : 0);
        right = getWidth() - getPaddingRight() - (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled() ? labelWidth : 0);
        // A text height is left above the plot for value labels over the highest points.
        top = getPaddingTop() + paint.getTextSize();
        bottom = contentBottom() - (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? paint.getTextSize() * 1.4f : 0);
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        // Axes are drawn before clipping so their labels can sit outside the plot.
        drawYAxis(canvas, axisLeft, left, YAxis.AxisDependency.LEFT);
        drawYAxis(canvas, axisRight, right, YAxis.AxisDependency.RIGHT);
        drawXAxis(canvas);

        canvas.save();
        // Limit lines and entries are clipped to the plot, then the clip is undone by restore.
        canvas.clipRect(left, top, right, bottom);
        paint.setStrokeWidth(density);
        // Only the left axis' limit lines are drawn, each mapped on the left axis.
        for (LimitLine line : axisLeft.getLimitLines()) {
            paint.setColor(Color.RED);
            float y = toY(line.getLimit(), YAxis.AxisDependency.LEFT);
            canvas.drawLine(left, y, right, y, paint);
        }
        drawData(canvas);
        canvas.restore();
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, YAxis.AxisDependency dep) {
        if (!axis.isEnabled()) return;
        float[] r = getYRange(axis);
        paint.setStrokeWidth(density / 2);
        // At least two labels, so n - 1 is never 0. Example: range 0 to 10 with 6 labels gives 0,
        // 2, 4, 6, 8, 10.
        int n = Math.max(axis.getLabelCount(), 2);
        for (int i = 0; i < n; i++) {
            float v = r[0] + (r[1] - r[0]) * i / (n - 1), y = toY(v, dep);
            paint.setColor(Color.GRAY);
            // Grid lines come from the left axis only, so two axes never draw them twice.
            if (axis.isDrawGridLinesEnabled() && dep == YAxis.AxisDependency.LEFT)
                canvas.drawLine(left, y, right, y, paint);
            if (axis.isDrawLabelsEnabled()) {
                paint.setColor(axis.getTextColor());
                String text = String.format("%.1f", v);
                canvas.drawText(text, dep == YAxis.AxisDependency.LEFT ? x - paint.measureText(text) - density * 2 : x + density * 2,
                        y + paint.getTextSize() / 3, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getTextColor());
            canvas.drawLine(x, top, x, bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) return;
        // About five labels: range 30 gives a step of 6, range 2 a step of 1.
        float from = getLowestVisibleX(), step = Math.max(1, (float) Math.ceil(visibleRange() / 5));
        // Labels start at the first whole x in the window and are shown truncated to integers.
        for (float x = (float) Math.ceil(from); x <= getHighestVisibleX(); x += step) {
            float px = toX(x);
            paint.setColor(Color.GRAY);
            if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(px, top, px, bottom, paint);
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setColor(xAxis.getTextColor());
                String text = String.valueOf((int) x);
                canvas.drawText(text, px - paint.measureText(text) / 2, bottom + paint.getTextSize() * 1.2f, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getTextColor());
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With dragging off or no data, the touch goes to Chart's handling.
        if (!touchEnabled || !dragEnabled || data == null || data.isEmpty()) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) dragX = event.getX();
        else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && right > left) {
            // Example: a 100 px drag left on a 300 px plot with range 30 moves the window 10 units
            // right.
            float shift = (dragX - event.getX()) / (right - left) * visibleRange();
            // Starting from the clamped edge keeps a drag past either end from piling up distance.
            moveViewTo(getLowestVisibleX() + shift, 0, YAxis.AxisDependency.LEFT);
            dragX = event.getX();
        }
        return true;
    }
}
