/*
 * Switches for an axis' labels, line and grid lines, and its text colour, which the charts also
 * use for the axis line and the legend text.
 */
package com.talronia.perfect.lib_inherit.myMpChart.components;

import android.graphics.Color;

/**
 * What of an axis is drawn: its labels, its line and the grid lines across the chart.
 */
public class AxisBase extends ComponentBase {
    /**
     * All parts are drawn unless switched off; text starts black.
     */
    private boolean drawLabels = true, drawAxisLine = true, drawGridLines = true;
    private int textColor = Color.BLACK;

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
