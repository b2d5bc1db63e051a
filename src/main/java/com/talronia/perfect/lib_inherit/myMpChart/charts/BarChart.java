package com.talronia.perfect.lib_inherit.myMpChart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.talronia.perfect.lib_inherit.myMpChart.data.BarData;
import com.talronia.perfect.lib_inherit.myMpChart.data.BarDataSet;
import com.talronia.perfect.lib_inherit.myMpChart.data.BarEntry;
import com.talronia.perfect.lib_inherit.myMpChart.interfaces.datasets.IBarDataSet;

/**
 * Each entry is a bar from the axis' zero (or its bottom) to its value, in the set's colour of
 * that entry, with its value over it where the set asks for it.
 */
public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) {
        super(context);
        entryWidth = 1;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (IBarDataSet s : data.getDataSets()) {
            BarDataSet set = (BarDataSet) s;
            float zero = Math.min(Math.max(toY(0, set.getAxisDependency()), 0), bottomY());
            float half = Math.abs(toX(1) - toX(0)) * 0.4f;
            paint.setStyle(Paint.Style.FILL);
            int i = 0;
            for (BarEntry e : set.getValues()) {
                float x = toX(e.getX()), y = toY(e.getY(), set.getAxisDependency());
                paint.setColor(set.getColor(i++));
                canvas.drawRect(x - half, Math.min(y, zero), x + half, Math.max(y, zero), paint);
                if (set.isDrawValuesEnabled()) drawValue(canvas, e.getY(), x, Math.min(y, zero), set.getColor(i - 1));
            }
        }
    }
}
