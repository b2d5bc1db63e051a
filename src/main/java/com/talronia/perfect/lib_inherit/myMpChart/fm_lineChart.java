/*
 * Fragment that shows a scrolling real-time line chart with several data sets. createRealtimeLine
 * must run before onCreateView, because onCreateView styles and attaches the chart it creates.
 * addEntryRealtime appends each value at the next x from a counter shared by all sets. It then
 * either follows the newest 10 x units or fits all points, depending on refreshRunning, which the
 * b1 toggle and setFitHorizontal change. The y axis can be freed from fixed bounds or marked with
 * one max and one min limit line.
 */
package com.talronia.perfect.lib_inherit.myMpChart;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.talronia.perfect.lib_inherit.R;
import com.talronia.perfect.lib_inherit.myMpChart.charts.LineChart;
import com.talronia.perfect.lib_inherit.myMpChart.components.LimitLine;
import com.talronia.perfect.lib_inherit.myMpChart.components.XAxis;
import com.talronia.perfect.lib_inherit.myMpChart.components.YAxis;
import com.talronia.perfect.lib_inherit.myMpChart.data.Entry;
import com.talronia.perfect.lib_inherit.myMpChart.data.LineData;
import com.talronia.perfect.lib_inherit.myMpChart.data.LineDataSet;
import com.talronia.perfect.lib_inherit.myMpChart.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

public abstract class fm_lineChart extends fm_absChart  {

    /**
     * Created in createRealtimeLine and kept across view recreation, which is why onCreateView
     * detaches it from any earlier parent.
     */
    public LineChart bodyChart;
    protected ArrayList<ArrayList<Entry>> keepLists;
    protected ArrayList<ILineDataSet> setsLine;
    private View mainV;
    /**
     * One x counter for all sets: adding to set 0 and then to set 1 places the points at x 0 and x
     * 1.
     */
    protected int ipos = 0;
    /**
     * true follows the newest 10 x units after each entry; false keeps every point in view.
     */
    private boolean refreshRunning = true;
    /**
     * Kept so setLimitMax and setLimitMin can remove the previous line before adding a new one,
     * leaving at most one of each.
     */
    private LimitLine limMax;
    private LimitLine limMin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        //myCustom graph
        customBodyChart(bodyChart);


        mainV = inflater.inflate(R.layout.control_graph, container, false);
        ViewGroup layerGraph = mainV.findViewById(R.id.layerGraph);
        // A kept chart leaves the layout of the view that was destroyed before joining the new one.
        if (bodyChart.getParent() != null) ((ViewGroup) bodyChart.getParent()).removeView(bodyChart);
        layerGraph.addView(bodyChart);

        return mainV;
    }

    protected abstract void customBodyChart(LineChart chart);

    /**
     * Called once per set, with the index of the set just added to the chart.
     */
    protected abstract void customLineSet(ArrayList<ILineDataSet> setsLine, int n);


    /**
     * mActivities needs at least n labels, since label i names set i.
     */
    public void createRealtimeLine(Context context, int n, String... mActivities) {
        bodyChart = new LineChart(context);
        LineData data = new LineData();
        bodyChart.setData(data);


        setsLine = new ArrayList<>();
        keepLists = new ArrayList<>();
        for (int i = 0; i < n; i++) {

            ArrayList<Entry> entry = new ArrayList<>();

            LineDataSet s = new LineDataSet(entry, mActivities[i]);
            setsLine.add(s);

            keepLists.add(entry);
        }
        int idx = 0;
        // Each set is added to the chart data before its callback, so customLineSet sees set idx
        // already in the chart.
        for (ILineDataSet d : setsLine) {
            bodyChart.getLineData().addDataSet(d);
            customLineSet(setsLine, idx);
            idx++;
        }


    }

    /**
     * Builds a detached set with x equal to the array index, so [3,5] gives points (0,3) and
     * (1,5); the chart is not changed.
     */
    public LineDataSet addToSetLine(float[] y) {
        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < y.length; i++) {
            values.add(new Entry(i, y[i]));
        }

        return new LineDataSet(values, "Dynamic Data");
    }

    @Override
    public void addEntryRealtime(final float valueY,int index) {
        if (bodyChart == null) return;
        LineData data = bodyChart.getData();
        if (data != null) {

            // The entry takes the current ipos, then the counter advances; index picks the target
            // set.
            data.addEntry(new Entry(ipos++, valueY), index);

            data.notifyDataChanged();


            bodyChart.notifyDataSetChanged(); // let the chart know it's data has changed


            if (refreshRunning)
                scaleNormal(10);
            else
                scaleNormalFit();
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.b1) {
            if (isChecked) {
                refreshRunning = false;
                fitScale(true);
            } else {
                refreshRunning = true;
                fitScale(false);
            }
        }


    }

    /**
     * Lets the y axis maximum follow the data instead of a fixed value.
     */
    public void setFitVertical() {
        setAutoScalePositive(true);

    }

    /**
     * Same as checking the toggle, but the toggle's checked state is not changed.
     */
    public void setFitHorizontal() {
        refreshRunning = false;
        fitScale(true);

    }

    public void goFirst() {
        bodyChart.setAutoScaleMinMaxEnabled(true);
        bodyChart.moveViewTo(0, 1, YAxis.AxisDependency.LEFT);
    }



    /**
     * Both branches turn off values and circles. on sets the minimum visible range to ipos so all
     * points fit, autoscales y and moves to the start. off clears that minimum, stops autoscaling
     * and returns to the 10-unit window.
     */
    public void fitScale(boolean on) {

        if(on){
            LineData data = bodyChart.getData();

            for(ILineDataSet set:data.getDataSets()) lineStyleNon(set);

                bodyChart.setVisibleXRangeMinimum(ipos);

                bodyChart.setAutoScaleMinMaxEnabled(true);
                bodyChart.moveViewTo(0, 1, YAxis.AxisDependency.LEFT);

        }else{
            LineData data = bodyChart.getData();
            for(ILineDataSet set:data.getDataSets()) lineStyleNon(set);
            bodyChart.setVisibleXRangeMinimum(0);

            bodyChart.setAutoScaleMinMaxEnabled(false);
            scaleNormal(10);
        }

    }

    public void scaleNormal(int unit) {
        // limit the number of visible entries
        bodyChart.setVisibleXRangeMaximum(unit);

        // move to the latest entry
        bodyChart.moveViewTo(ipos , 1f, YAxis.AxisDependency.LEFT);
    }

    /**
     * A minimum visible range of ipos widens the view to cover every x written so far.
     */
    public void scaleNormalFit() {
        bodyChart.setVisibleXRangeMinimum(ipos);

        bodyChart.moveViewTo(ipos, 1f, YAxis.AxisDependency.LEFT);
    }

    void setChartStyle2(final LineChart chart, float maxValue) {
        chart.setBackgroundColor(Color.BLACK);
        chart.getLegend().setEnabled(false);

    }

    /**
     * Turns values, circles and circle holes on with 2-pixel lines.
     */
    protected LineDataSet lineStyleDot(ILineDataSet set) {
        LineDataSet d = (LineDataSet) set;
        d.setDrawValues(true);
        d.setDrawCircleHole(true);
        d.setDrawCircles(true);
        d.setLineWidth(2f);

        d.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.notifyDataSetChanged();
        return d;
    }

    private LineDataSet lineStyleNon(ILineDataSet set) {
        LineDataSet d = (LineDataSet) set;
        d.setDrawValues(false);
        d.setDrawCircleHole(false);
        d.setDrawCircles(false);
        d.setLineWidth(2f);

        d.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.notifyDataSetChanged();
        return d;
    }

    /**
     * true clears the fixed maximum, such as the one setBlackChartStyle sets, so the top follows
     * the data.
     */
    public void setAutoScalePositive(boolean fitMax) {
        if (fitMax)
            bodyChart.getAxisLeft().resetAxisMaximum();
        else
            bodyChart.getAxisLeft().cancelResetAxisMaximum();
    }

    /**
     * Clears the fixed minimum of 0 set by the black styles so negative values become visible.
     */
    public void setAllowNegative() {
        bodyChart.getAxisLeft().resetAxisMinimum();
    }

    /**
     * Does nothing before createRealtimeLine has created the chart.
     */
    public void setLimitMax(float mLimitMax) {
        if(bodyChart == null){
            return;
        }
        final YAxis leftAxis = getAxisY();
        if(leftAxis == null){
            return;
        }
        if(limMax != null){
            leftAxis.removeLimitLine(limMax);
        }
        this.limMax = new LimitLine(mLimitMax);
        bodyChart.getAxisLeft().addLimitLine(limMax);
        bodyChart.invalidate();
    }

    /**
     * Same steps as setLimitMax, applied to the lower limit line.
     */
    public void setLimitMin(float mLimitMin) {
        if(bodyChart == null){
            return;
        }
        final YAxis leftAxis = getAxisY();
        if(leftAxis == null){
            return;
        }
        if(limMin != null){
            leftAxis.removeLimitLine(limMin);
        }
        this.limMin = new LimitLine(mLimitMin);
        leftAxis.addLimitLine(limMin);
        bodyChart.invalidate();
    }

    public YAxis getAxisY() {
        return bodyChart.getAxisLeft();
    }

    /**
     * Fixes the left axis to 0..maxValue; its grid lines end up drawn because the later
     * setDrawGridLines(true) overrides the earlier false.
     */
    void setBlackChartStyle(LineChart chart, float maxValue) {
        bodyChart.setPadding(10,10,10,10);
        chart.getDescription().setEnabled(false);


        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        //set background
        chart.setDrawGridBackground(false);
        chart.setBackgroundColor(Color.BLACK);

        //Style of x axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        //style y axis
        YAxis ly = chart.getAxisLeft();
        ly.setDrawGridLines(false);
        ly.setDrawAxisLine(false);
        ly.setTextColor(Color.WHITE);
        ly.setAxisMaximum(maxValue);
        ly.setAxisMinimum(0);
        ly.setDrawGridLines(true);


        YAxis ry = chart.getAxisRight();
        ry.setDrawGridLines(false);
        ry.setDrawAxisLine(false);
        chart.getLegend().setEnabled(false);
    }




}
