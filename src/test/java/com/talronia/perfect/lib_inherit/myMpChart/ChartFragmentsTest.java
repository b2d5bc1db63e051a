/*
 * Runs fm_lineChart and fm_RadarChart subclasses inside an activity through ChartHost, and checks
 * realtime entries, the visible window, limit lines, y ranges, the toggle, fit scaling, restored
 * values and colours seen in drawn pixels. Native graphics mode makes the pixel counts reflect
 * real drawing. Each test sets up its chart before show, because show adds the fragment and runs
 * its view creation.
 */
package com.talronia.perfect.lib_inherit.myMpChart;

import android.graphics.Color;
import android.view.View;
import android.widget.ToggleButton;

import com.talronia.perfect.lib_inherit.R;
import com.talronia.perfect.lib_inherit.myMpChart.charts.LineChart;
import com.talronia.perfect.lib_inherit.myMpChart.charts.RadarChart;
import com.talronia.perfect.lib_inherit.myMpChart.data.Entry;
import com.talronia.perfect.lib_inherit.myMpChart.data.LineDataSet;
import com.talronia.perfect.lib_inherit.myMpChart.data.RadarDataSet;
import com.talronia.perfect.lib_inherit.myMpChart.interfaces.datasets.ILineDataSet;

import com.talronia.perfect.lib_inherit.ViewTesting;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartFragmentsTest {

    /**
     * Applies the black style to the chart body and the dotted style to each set index passed to
     * customLineSet.
     */
    public static class Line extends fm_lineChart {
        @Override
        protected void customBodyChart(LineChart chart) {
            setStyleBlackLine(chart, 100);
        }

        @Override
        protected void customLineSet(ArrayList<ILineDataSet> setsLine, int n) {
            lineStyleDot(setsLine.get(n));
        }
    }

    public static class Radar extends fm_RadarChart {
        @Override
        protected void customBodyChart(RadarChart chart) {
            setStyleBlackRadar(chart);
        }
    }

    /**
     * Returns the entries of the line data set at index set.
     */
    private static List<Entry> entries(Line f, int set) {
        return ((LineDataSet) f.bodyChart.getLineData().getDataSetByIndex(set)).getValues();
    }

    @Test
    public void realtimeLineAddsEntriesFollowsTheNewestAndFitsLimitsAndScales() {
        Line f = new Line();
        f.createRealtimeLine(org.robolectric.RuntimeEnvironment.getApplication(), 2, "speed", "pace");
        android.app.FragmentManager fm = ChartHost.show(f).getFragmentManager();
        // Fourteen adds on set 0 give 15 entries, so the set already held one. The x position
        // keeps counting across sets, so set 1's -5 lands at x 15.
        for (int i = 1; i < 15; i++) f.addEntryRealtime(i * 10, 0);
        f.addEntryRealtime(-5, 1);
        assertEquals(15, entries(f, 0).size());
        assertEquals(15, entries(f, 1).get(0).getX(), 0f);
        LineChart c = f.bodyChart;
        // The window follows the newest entry and spans x 5 to 15.
        assertEquals(5, c.getLowestVisibleX(), 0f);
        assertEquals(15, c.getHighestVisibleX(), 0f);

        f.setLimitMax(120);
        // A second setLimitMax replaces 120 with 130 rather than adding a line, so one max and one
        // min line remain.
        f.setLimitMax(130);
        f.setLimitMin(2);
        assertEquals(2, c.getAxisLeft().getLimitLines().size());
        assertEquals(130, c.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
        // The range stays 0 to 100 although values reach 140, until auto scale raises the top to
        // 140. Turning it off returns the top to 100, and allowing negatives lowers the bottom to
        // set 1's -5.
        assertArrayEquals(new float[]{0, 100}, c.getYRange(c.getAxisLeft()), 0f);
        f.setAutoScalePositive(true);
        assertEquals(140, c.getYRange(c.getAxisLeft())[1], 0f);
        f.setAutoScalePositive(false);
        assertEquals(100, c.getYRange(c.getAxisLeft())[1], 0f);
        f.setAllowNegative();
        assertEquals(-5, c.getYRange(c.getAxisLeft())[0], 0f);

        assertTrue(ViewTesting.count(c, Color.RED) > 0);
        assertTrue(((LineDataSet) c.getLineData().getDataSetByIndex(0)).isDrawCirclesEnabled());
        ((ToggleButton) f.getView().findViewById(R.id.b1)).setChecked(true);
        assertEquals(0, c.getLowestVisibleX(), 0f);
        assertEquals(16, c.getHighestVisibleX(), 0f);
        assertFalse(((LineDataSet) c.getLineData().getDataSetByIndex(0)).isDrawCirclesEnabled());
        f.fitScale(false);
        assertEquals(5, c.getLowestVisibleX(), 0f);
        assertTrue(ViewTesting.count(c, Color.rgb(64, 196, 255)) > 0);

        fm.beginTransaction().detach(f).commit();
        fm.executePendingTransactions();
        fm.beginTransaction().attach(f).commit();
        fm.executePendingTransactions();
        // After detach and attach, the same chart instance is again the first child of layerGraph.
        assertEquals(c, ((android.view.ViewGroup) f.getView().findViewById(R.id.layerGraph)).getChildAt(0));
    }

    @Test
    public void radarChartUpdatesItsSetsAndFitHidesValues() {
        Radar f = new Radar();
        // Two sets over five labels, with the listener styling each set by index.
        f.createRealtimeLine(2, "a", "b", "c", "d", "e");
        f.listenerSetRadar((chart, sets, n) -> {
            for (int i = 0; i < n; i++) chart.setStyleDefault(sets.get(i));
        });
        ChartHost.show(f);
        RadarChart c = f.bodyChart;
        int filledBefore = ViewTesting.count(c, Color.WHITE);
        // Values fill labels from the first one onward, so set 0's fifth value stays 0 while set 1
        // gets all five.
        f.updateEntryRealtime(0, 10, 20, 30);
        f.updateEntryRealtime(1, 50, 60, 70, 80, 90);
        RadarDataSet s0 = (RadarDataSet) c.getData().getDataSetByIndex(0), s1 = (RadarDataSet) c.getData().getDataSetByIndex(1);
        assertEquals(30, s0.getValues().get(2).getY(), 0f);
        assertEquals(0, s0.getValues().get(4).getY(), 0f);
        assertEquals(90, s1.getValues().get(4).getY(), 0f);
        // The range stays 0 to 100 although the largest value is 90.
        assertArrayEquals(new float[]{0, 100}, c.getYRange(), 0f);
        assertTrue(ViewTesting.count(c, Color.WHITE) > filledBefore);

        // fitScale(true) hides values on both sets, and fitScale(false) shows them again.
        f.fitScale(true);
        assertFalse(s0.isDrawValuesEnabled() || s1.isDrawValuesEnabled());
        f.fitScale(false);
        assertTrue(s0.isDrawValuesEnabled() && s1.isDrawValuesEnabled());
    }

    @Test
    public void restoredValuesAreReplayedIntoTheirSets() {
        Line f = new Line();
        f.createRealtimeLine(org.robolectric.RuntimeEnvironment.getApplication(), 2, "speed", "pace");
        // Set 0 gets 1, 2, 3 at x 0, 1, 2, and set 1's 4 lands at x 3 because x continues after
        // set 0.
        f.setRestore(new ArrayList<>(Arrays.asList(new ArrayList<>(Arrays.asList(1f, 2f, 3f)),
                new ArrayList<>(Arrays.asList(4f)))));
        f.setGraphName("Speeds");
        f.connectClick(v -> { });
        android.app.Activity host = ChartHost.show(f);
        assertEquals(3, entries(f, 0).size());
        assertEquals(2, entries(f, 0).get(2).getX(), 0f);
        assertEquals(4, entries(f, 1).get(0).getY(), 0f);
        assertEquals(3, entries(f, 1).get(0).getX(), 0f);
        // With a click listener connected, the tips image is shown, and the graph name appears in
        // tNameGraph.
        assertEquals(View.VISIBLE, host.findViewById(R.id.imTips).getVisibility());
        assertEquals("Speeds", ((android.widget.TextView) host.findViewById(R.id.tNameGraph)).getText().toString());
    }
}
