package com.talronia.perfect.lib_inherit.myMpChart.data;

import android.graphics.Color;

import com.talronia.perfect.lib_inherit.myMpChart.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarDataSet extends DataSet<RadarEntry> implements IRadarDataSet {
    private int fillColor = Color.rgb(64, 196, 255);
    private boolean drawFilled;
    private float lineWidth = 1f;
    private boolean drawHighlightCircle, drawHighlightIndicators = true;
    private int valueTextColor = Color.BLACK;

    public RadarDataSet(List<RadarEntry> values, String label) {
        super(values, label);
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * Kept for a highlight of a touched value, which these charts do not draw.
     */
    public void setDrawHighlightCircleEnabled(boolean drawHighlightCircle) {
        this.drawHighlightCircle = drawHighlightCircle;
    }

    public void setDrawHighlightIndicators(boolean drawHighlightIndicators) {
        this.drawHighlightIndicators = drawHighlightIndicators;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
