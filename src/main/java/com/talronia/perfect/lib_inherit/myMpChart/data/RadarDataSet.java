/*
 * DataSet of radar entries with a label, plus how a radar set looks: fill colour, whether to fill,
 * line width and value text colour. These settings are plain fields that their getters read back.
 * The two highlight setters store nothing, so no getter reflects what they are given.
 */
package com.talronia.perfect.lib_inherit.myMpChart.data;

import android.graphics.Color;

import com.talronia.perfect.lib_inherit.myMpChart.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarDataSet extends DataSet<RadarEntry> implements IRadarDataSet {
    /**
     * Packed ARGB int built by android.graphics.Color. It is opaque and stays in place until
     * setFillColor replaces it.
     */
    private int fillColor = Color.rgb(64, 196, 255);
    /**
     * Starts false, as an unset Java boolean field does, so filling is off until
     * setDrawFilled(true) is called.
     */
    private boolean drawFilled;
    private float lineWidth = 1f;
    /**
     * Also a packed colour int, opaque black until setValueTextColor replaces it.
     */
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
     * These charts highlight no touched value, so the highlight settings have nothing to change.
     */
    public void setDrawHighlightCircleEnabled(boolean drawHighlightCircle) {
    }

    public void setDrawHighlightIndicators(boolean drawHighlightIndicators) {
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
