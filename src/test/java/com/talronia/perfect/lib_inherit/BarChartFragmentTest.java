/*
 * Checks the fm_BarChart base through the Bars subclass, which fills the two style hooks, with the
 * chart shown by ChartHost. One real-time line is created, a negative value is added to it, and
 * then two earlier values are added. The test then reads both the drawn data set and keepData,
 * which holds the raw values. Finally it switches fitScale on and off and checks the visible X
 * range and the value labels. NATIVE graphics mode lets the drawn pixels be inspected.
 */
package com.talronia.perfect.lib_inherit;

import android.graphics.Color;

import com.talronia.perfect.lib_inherit.myMpChart.ChartHost;
import com.talronia.perfect.lib_inherit.myMpChart.charts.BarChart;
import com.talronia.perfect.lib_inherit.myMpChart.data.BarDataSet;
import com.talronia.perfect.lib_inherit.myMpChart.data.BarEntry;
import com.talronia.perfect.lib_inherit.myMpChart.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarChartFragmentTest {

    public static class Bars extends fm_BarChart {
        @Override
        protected void customLineSet(ArrayList<IBarDataSet> setsLine, int size) {
            for (IBarDataSet s : setsLine) lineStyleDot(s);
        }

        @Override
        protected void customBodyChart(BarChart chart) {
            setStyleBlackBar(chart, 50);
        }
    }

    @Test
    public void barsGrowInRealTimeTakeEarlierValuesAndFit() {
        Bars f = new Bars();
        f.createRealtimeLine(1);
        ChartHost.show(f);
        f.addEntryRealtime(-7, 0);
        f.addEntryPrev(new ArrayList<>(Arrays.asList(3f, 4f)), 0);
        BarDataSet set = (BarDataSet) f.bodyChart.getData().getDataSetByIndex(0);
        // Four entries are expected: the line's starting 0, the real-time -7, then 3 and 4.
        assertEquals(4, set.getValues().size());
        for (Object e : set.getValues()) assertTrue(e instanceof BarEntry);
        // The negative value is drawn as its magnitude, 7, while keepData keeps the signed -7.
        // That bar is coloured blue, and the positive bar at index 3 is red.
        assertEquals(7, set.getValues().get(1).getY(), 0f);
        assertEquals(Arrays.asList(0f, -7f, 3f, 4f), f.keepData.get(0));
        assertEquals(Color.BLUE, set.getColor(1));
        assertEquals(Color.RED, set.getColor(3));
        assertTrue(ViewTesting.count(f.bodyChart, Color.BLUE) > 0);

        // Fitting shows the full range 0..4 and hides value labels. Unfitting shows the labels
        // again and narrows the highest visible X to 3.
        f.fitScale(true);
        assertEquals(0, f.bodyChart.getLowestVisibleX(), 0f);
        assertEquals(4, f.bodyChart.getHighestVisibleX(), 0f);
        assertFalse(set.isDrawValuesEnabled());
        f.fitScale(false);
        assertTrue(set.isDrawValuesEnabled());
        assertEquals(3, f.bodyChart.getHighestVisibleX(), 0f);
    }
}
