package com.talronia.perfect.lib_inherit.myMpChart.components;

/**
 * A line across the chart at a fixed value of its axis.
 */
public class LimitLine {
    private final float limit;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }
}
