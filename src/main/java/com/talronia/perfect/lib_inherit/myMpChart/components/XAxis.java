/*
 * The x axis only has the switches and colour shared with value axes.
 */
package com.talronia.perfect.lib_inherit.myMpChart.components;

public class XAxis extends AxisBase {
}
