/*
 * A labelled list of bar entries, with the colours and settings of any set.
 */
package com.talronia.perfect.lib_inherit.myMpChart.data;

import com.talronia.perfect.lib_inherit.myMpChart.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
