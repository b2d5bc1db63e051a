/*
 * DataSet of plain entries with a label, plus three drawing settings for a line: circles on the
 * points, holes in those circles, and line width. Each setting is a plain field with a setter and
 * a getter.
 */
package com.talronia.perfect.lib_inherit.myMpChart.data;

import com.talronia.perfect.lib_inherit.myMpChart.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    /**
     * Defaults are circles and holes on, width 1. setLineWidth stores any float as given,
     * including zero or negative values.
     */
    private float lineWidth = 1f;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
