/*
 * Abstract fragment showing a realtime bar chart; subclasses style the data sets and the chart
 * through the two abstract hooks. createRealtimeLine must run before the view is created, because
 * onCreateView adds every set in setsLine to the chart. Values arrive through addEntryRealtime or
 * addEntryPrev, are kept signed per set in keepData, and are placed at the shared x counter ipos.
 * The b1 toggle switches between following the newest entries and fitting all of them on screen.
 */
package com.talronia.perfect.lib_inherit;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.talronia.perfect.lib_inherit.myMpChart.charts.BarChart;
import com.talronia.perfect.lib_inherit.myMpChart.components.YAxis;
import com.talronia.perfect.lib_inherit.myMpChart.data.BarData;
import com.talronia.perfect.lib_inherit.myMpChart.data.BarDataSet;
import com.talronia.perfect.lib_inherit.myMpChart.data.BarEntry;
import com.talronia.perfect.lib_inherit.myMpChart.data.Entry;
import com.talronia.perfect.lib_inherit.myMpChart.fm_absChart;
import com.talronia.perfect.lib_inherit.myMpChart.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class fm_BarChart extends fm_absChart implements CompoundButton.OnCheckedChangeListener {
    BarChart bodyChart;
    private View mainV;
    protected ArrayList<IBarDataSet> setsLine;
    protected ArrayList<ArrayList<Float>> keepData = new ArrayList<>();
    List<BarEntry> list = new ArrayList<>();
    ArrayList<Integer> colors = new ArrayList<>();
    /**
     * Next x position, one counter shared by all sets, so each value in any set takes the next x.
     */
    int ipos = 0;
    /**
     * true follows the newest entries in a 10-unit window; false keeps every entry in view.
     */
    protected boolean refreshRunning = true;

    protected abstract void customLineSet(ArrayList<IBarDataSet> setsLine, int size);

    protected abstract void customBodyChart(BarChart chart);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        bodyChart = new BarChart(getActivity());
        BarData bData = new BarData();
        bodyChart.setData(bData);
        // setsLine is null until createRealtimeLine has run.
        for (IBarDataSet set : setsLine) {
            bData.addDataSet(set);
        }
        customBodyChart(bodyChart);
        mainV = inflater.inflate(R.layout.control_graph, container, false);
        ViewGroup layer = mainV.findViewById(R.id.layerGraph);
        layer.addView(bodyChart);
        return mainV;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == R.id.b1) {
            if (isChecked) {
                refreshRunning = false;
                fitScale(true);
            } else {
                refreshRunning = true;
                fitScale(false);
            }
        }
    }

    public void createRealtimeLine(int number) {
        setsLine = new ArrayList<>();

        for (int i = 0; i < number; i++) {
            // Each set is built on the same list and label; customLineSet gets the count so it can
            // style them.
            IBarDataSet set = new BarDataSet(list, "real");
            setsLine.add(set);
            keepData.add(new ArrayList<Float>());
        }
        customLineSet(setsLine, number);
    }


    public void addEntryPrev(ArrayList<Float> yVals, int set) {
        if (yVals == null) return;
        BarData bData = bodyChart.getData();
        for (float value : yVals) {
            keepData.get(set).add(value);
            // colors stays index-aligned with the entries, as addEntryRealtime keeps it.
            colors.add(value < 0 ? Color.BLUE : Color.RED);
            bData.addEntry(new BarEntry(ipos++, value), set);
        }
    }

    @Override
    public void addEntryRealtime(float yVal, int set) {
        if (bodyChart == null) return;
        BarData bData = bodyChart.getData();
        if (bData != null) {
            IBarDataSet sets = bData.getDataSetByIndex(set);
            // keepData keeps the signed value, while the bar is drawn at its absolute height with
            // its color marking the sign: -3 becomes a blue bar of 3, and 3 becomes a red bar of
            // 3.
            keepData.get(set).add(yVal);
            BarDataSet dataSet = (BarDataSet) sets;
            if (yVal < 0) {
                yVal = Math.abs(yVal);
                colors.add(Color.BLUE);
            } else colors.add(Color.RED);
            list.add(new BarEntry(ipos++, yVal));
            // The full entry and color lists are set again on each call. Both the data and the
            // chart are notified so the new bar is laid out before the view moves.
            dataSet.setValues(list);
            dataSet.setColors(colors);
            bData.notifyDataChanged();
            bodyChart.notifyDataSetChanged();
            if (refreshRunning) scaleNormal();
            else scaleNormalFit();
        }
    }

    protected BarDataSet lineStyleDot(IBarDataSet set) {
        BarDataSet lineSet = (BarDataSet) set;
        lineSet.setDrawValues(true);
        lineSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineSet.notifyDataSetChanged();
        return lineSet;
    }

    private BarDataSet lineStyleNon(IBarDataSet set) {
        BarDataSet lineSet = (BarDataSet) set;
        lineSet.setDrawValues(false);
        lineSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineSet.notifyDataSetChanged();
        return lineSet;
    }

    public void fitScale(boolean zoomFew) {
        if (zoomFew) {
            for (IBarDataSet set : bodyChart.getData().getDataSets()) lineStyleNon(set);
            // A minimum visible range of ipos, auto-scaled y and a view moved to x 0 together fit
            // every entry so far; values are hidden in this mode.
            bodyChart.setVisibleXRangeMinimum(ipos);
            bodyChart.setAutoScaleMinMaxEnabled(true);
            bodyChart.moveViewTo(0, 1, YAxis.AxisDependency.LEFT);
        } else {
            for (IBarDataSet set : bodyChart.getData().getDataSets()) lineStyleDot(set);
            // Clears the minimum range and returns to the 10-unit window at the newest position,
            // with values drawn.
            bodyChart.setVisibleXRangeMinimum(0);
            bodyChart.setAutoScaleMinMaxEnabled(false);
            scaleNormal();
        }
    }

    public void scaleNormal() {
        // Shows at most 10 x units and moves the view to ipos, the next free x position.
        bodyChart.setVisibleXRangeMaximum(10);
        bodyChart.moveViewTo(ipos, 1, YAxis.AxisDependency.LEFT);
    }

    public void scaleNormalFit() {
        // Raises the minimum visible range to the current count, so the view keeps fitting all
        // entries as they arrive.
        bodyChart.setVisibleXRangeMinimum(ipos);
        bodyChart.moveViewTo(ipos, 1, YAxis.AxisDependency.LEFT);
    }

    public void setFitVertical() {
        setAutoScalePositive(true);
    }

    public void setFitHorizontal() {
        // Same effect as checking b1.
        refreshRunning = false;
        fitScale(true);
    }

    public void setAutoScalePositive(boolean fitMax) {
        if (fitMax) bodyChart.getAxisLeft().resetAxisMaximum();
        else bodyChart.getAxisLeft().cancelResetAxisMaximum();
    }

    public void setAllowNegative() {
        bodyChart.getAxisLeft().resetAxisMinimum();
    }
}
