package com.talronia.perfect.lib_inherit.myMpChart.data;

/**
 * One bar: x its place, y its height.
 */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
