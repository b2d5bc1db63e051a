/*
 * Chart data whose sets are bar sets.
 */
package com.talronia.perfect.lib_inherit.myMpChart.data;

import com.talronia.perfect.lib_inherit.myMpChart.interfaces.datasets.IBarDataSet;

public class BarData extends ChartData<IBarDataSet> {
}
