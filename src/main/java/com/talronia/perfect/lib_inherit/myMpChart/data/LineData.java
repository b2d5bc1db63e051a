/*
 * ChartData narrowed to ILineDataSet sets, with no members of its own.
 */
package com.talronia.perfect.lib_inherit.myMpChart.data;

import com.talronia.perfect.lib_inherit.myMpChart.interfaces.datasets.ILineDataSet;

public class LineData extends ChartData<ILineDataSet> {
}
