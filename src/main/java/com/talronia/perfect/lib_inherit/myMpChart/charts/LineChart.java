/*
 * Draws each line set as a path through its entries in list order, then, in a second pass, marks
 * and labels each point. Positions come from the base class's toX and toY, so the plot rectangle
 * set in drawChart is used.
 */
package com.talronia.perfect.lib_inherit.myMpChart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.talronia.perfect.lib_inherit.myMpChart.data.Entry;
import com.talronia.perfect.lib_inherit.myMpChart.data.LineData;
import com.talronia.perfect.lib_inherit.myMpChart.data.LineDataSet;
import com.talronia.perfect.lib_inherit.myMpChart.interfaces.datasets.ILineDataSet;

/**
 * Each set is a line through its entries, in the set's first colour, with a circle on each point
 * and its value over it where the set asks for them.
 */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineData getLineData() {
        return data;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet s : data.getDataSets()) {
            LineDataSet set = (LineDataSet) s;
            Path path = new Path();
            boolean first = true;
            // Points are joined in list order, not sorted by x.
            for (Entry e : set.getValues()) {
                float x = toX(e.getX()), y = toY(e.getY(), set.getAxisDependency());
                if (first) path.moveTo(x, y);
                else path.lineTo(x, y);
                first = false;
            }
            paint.setStyle(Paint.Style.STROKE);
            // Line width is in dp and scaled by screen density.
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
            // Circles come after the whole path so they sit on top of the line.
            for (Entry e : set.getValues()) {
                float x = toX(e.getX()), y = toY(e.getY(), set.getAxisDependency());
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getColor(0));
                    canvas.drawCircle(x, y, 3 * density, paint);
                    // The hole is a white disc of half the circle's radius.
                    if (set.isDrawCircleHoleEnabled()) {
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, 1.5f * density, paint);
                    }
                }
                // Values are drawn in the set's first colour, over the point.
                if (set.isDrawValuesEnabled()) drawValue(canvas, e.getY(), x, y, set.getColor(0));
            }
        }
    }
}
