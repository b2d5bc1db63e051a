package com.talronia.perfect.lib_inherit.myMpChart.components;

import java.util.ArrayList;
import java.util.List;

/**
 * A value axis. Its range follows the data unless a maximum or minimum is set; a reset maximum
 * follows the data again until cancelResetAxisMaximum pins the one set before.
 */
public class YAxis extends AxisBase {
    public enum AxisDependency {LEFT, RIGHT}

    private float axisMaximum, axisMinimum;
    private boolean customMaximum, customMinimum;
    private int labelCount = 6;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public void setAxisMaximum(float max) {
        axisMaximum = max;
        customMaximum = true;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
        customMinimum = true;
    }

    public void resetAxisMaximum() {
        customMaximum = false;
    }

    public void cancelResetAxisMaximum() {
        customMaximum = true;
    }

    public void resetAxisMinimum() {
        customMinimum = false;
    }

    /**
     * The top of the axis: the set maximum, or else dataMax.
     */
    public float getAxisMaximum(float dataMax) {
        return customMaximum ? axisMaximum : dataMax;
    }

    public float getAxisMinimum(float dataMin) {
        return customMinimum ? axisMinimum : dataMin;
    }

    /**
     * count labels and grid lines, at equal steps from the minimum to the maximum; they always
     * stand so, as force asks.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeLimitLine(LimitLine line) {
        limitLines.remove(line);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }
}
