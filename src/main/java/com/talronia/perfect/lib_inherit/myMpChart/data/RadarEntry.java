package com.talronia.perfect.lib_inherit.myMpChart.data;

/**
 * One value on a radar axis; the axis is the entry's place in its set.
 */
public class RadarEntry extends Entry {
    public RadarEntry(float value) {
        super(0, value);
    }
}
