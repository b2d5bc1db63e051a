/*
 * Draws a radar web and each set's polygon around a centre fitted inside the padding and above the
 * legend. drawChart first finds the spoke count from the largest set, then sets the centre and
 * radius that pointX and pointY read, draws the spokes, the rings with their value labels, the
 * spoke numbers, then every set. The value range from getYRange turns each entry into a fraction
 * of the radius.
 */
package com.talronia.perfect.lib_inherit.myMpChart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.talronia.perfect.lib_inherit.myMpChart.components.YAxis;
import com.talronia.perfect.lib_inherit.myMpChart.data.ChartData;
import com.talronia.perfect.lib_inherit.myMpChart.data.RadarData;
import com.talronia.perfect.lib_inherit.myMpChart.data.RadarDataSet;
import com.talronia.perfect.lib_inherit.myMpChart.interfaces.datasets.IRadarDataSet;

/**
 * One spoke for each entry of a set, the first pointing up, the rest clockwise; the web's rings
 * mark the value axis' labels. Each set is a polygon whose corners lie at their values along the
 * spokes.
 */
public class RadarChart extends Chart<RadarData> {
    /**
     * Gives the web's value range, ring count and ring label style.
     */
    private final YAxis yAxis = new YAxis();
    private float webLineWidth = 1, webLineWidthInner = 1;
    private int webColor = Color.GRAY, webColorInner = Color.GRAY, webAlpha = 150;

    public RadarChart(Context context) {
        super(context);
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    /**
     * The value at the centre and at the rim: what the axis was set to, or else 0 and the largest
     * value.
     */
    public float[] getYRange() {
        // Example: values from 3 to 8 give 0 to 8; only negative values move the centre below 0.
        float lo = yAxis.getAxisMinimum(Math.min(0, data.getYMin())), hi = yAxis.getAxisMaximum(data.getYMax());
        return new float[]{lo, hi > lo ? hi : lo + 1};
    }

    private float cx, cy, radius;

    private float pointX(int i, int n, float fraction) {
        // The angle is 2πi/n: sin gives x and minus cos gives y, so spoke 0 points up and later
        // spokes go clockwise. With n 4, spoke 1 points right.
        return cx + (float) Math.sin(2 * Math.PI * i / n) * radius * fraction;
    }

    private float pointY(int i, int n, float fraction) {
        return cy - (float) Math.cos(2 * Math.PI * i / n) * radius * fraction;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        // Sets with fewer entries use the first spokes of the largest set.
        int n = 0;
        for (IRadarDataSet s : data.getDataSets()) n = Math.max(n, ChartData.set(s).getValues().size());
        if (n == 0) return;
        float bottom = contentBottom();
        cx = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        cy = (getPaddingTop() + bottom) / 2f;
        // A text height and a half is kept clear for the spoke numbers drawn at 1.12 of the
        // radius.
        radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), bottom - getPaddingTop()) / 2f
                - paint.getTextSize() * 1.5f;
        float[] range = getYRange();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(webLineWidth * density);
        paint.setColor(webColor);
        // setColor also replaces the alpha, so the alpha is set after each colour.
        paint.setAlpha(webAlpha);
        for (int i = 0; i < n; i++) canvas.drawLine(cx, cy, pointX(i, n, 1), pointY(i, n, 1), paint);
        paint.setStrokeWidth(webLineWidthInner * density);
        paint.setColor(webColorInner);
        paint.setAlpha(webAlpha);
        // One ring per label after the first: 6 labels give 5 rings at 0.2, 0.4 up to 1 of the
        // radius.
        int rings = Math.max(yAxis.getLabelCount() - 1, 1);
        for (int k = 1; k <= rings; k++) {
            Path ring = new Path();
            // Running to n and using i % n closes each ring back at spoke 0.
            for (int i = 0; i <= n; i++) {
                if (i == 0) ring.moveTo(pointX(0, n, (float) k / rings), pointY(0, n, (float) k / rings));
                else ring.lineTo(pointX(i % n, n, (float) k / rings), pointY(i % n, n, (float) k / rings));
            }
            canvas.drawPath(ring, paint);
            if (yAxis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(yAxis.getTextColor());
                // Ring k is labelled with its value: range 0 to 10 with 5 rings gives 2, 4, 6, 8,
                // 10, written at spoke 0.
                canvas.drawText(String.format("%.0f", range[0] + (range[1] - range[0]) * k / rings),
                        pointX(0, n, (float) k / rings), pointY(0, n, (float) k / rings), paint);
                // Labels need fill, so the web's stroke, colour and alpha are put back for the
                // next ring.
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(webColorInner);
                paint.setAlpha(webAlpha);
            }
        }
        if (xAxis.isDrawLabelsEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            for (int i = 0; i < n; i++) {
                // Spokes are numbered from 1, not labelled by x.
                String label = String.valueOf(i + 1);
                canvas.drawText(label, pointX(i, n, 1.12f) - paint.measureText(label) / 2,
                        pointY(i, n, 1.12f) + paint.getTextSize() / 3, paint);
            }
        }

        for (IRadarDataSet s : data.getDataSets()) {
            RadarDataSet set = (RadarDataSet) s;
            Path shape = new Path();
            int i = 0;
            for (; i < set.getValues().size(); i++) {
                // The entry's place between the range's ends: a value at the bottom sits at the
                // centre, one at the top on the outer ring.
                float f = (set.getValues().get(i).getY() - range[0]) / (range[1] - range[0]);
                if (i == 0) shape.moveTo(pointX(i, n, f), pointY(i, n, f));
                else shape.lineTo(pointX(i, n, f), pointY(i, n, f));
            }
            shape.close();
            // Fill comes before the outline so the outline stays visible.
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                canvas.drawPath(shape, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setColor(set.getColor(0));
            canvas.drawPath(shape, paint);
            if (set.isDrawValuesEnabled())
                for (i = 0; i < set.getValues().size(); i++) {
                    float v = set.getValues().get(i).getY(), f = (v - range[0]) / (range[1] - range[0]);
                    drawValue(canvas, v, pointX(i, n, f), pointY(i, n, f), set.getValueTextColor());
                }
        }
    }
}
