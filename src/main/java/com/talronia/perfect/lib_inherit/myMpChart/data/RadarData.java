/*
 * ChartData narrowed to IRadarDataSet sets, with no members of its own.
 */
package com.talronia.perfect.lib_inherit.myMpChart.data;

import com.talronia.perfect.lib_inherit.myMpChart.interfaces.datasets.IRadarDataSet;

public class RadarData extends ChartData<IRadarDataSet> {
}
