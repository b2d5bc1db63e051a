package com.talronia.perfect.lib_inherit.myMpChart.interfaces.datasets;

/**
 * The type a chart's data set is handled as; DataSet is the class that holds its entries.
 */
public interface ILineDataSet {
}
