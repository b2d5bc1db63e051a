/*
 * Fragment that shows a radar chart with a fixed number of data sets, each holding one value per
 * label, and overwrites those values in place. createRealtimeLine (or the saved instance state)
 * supplies the set count and labels before onCreateView builds the chart. onCreateView builds the
 * chart and view only once, so data written through keepLists stays across later calls.
 * updateEntryRealtime replaces a set's values and redraws. The b1 toggle calls fitScale, which
 * hides value labels when checked and shows them when unchecked.
 */
package com.talronia.perfect.lib_inherit.myMpChart;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.talronia.perfect.lib_inherit.R;
import com.talronia.perfect.lib_inherit.cTouchableWrapper;
import com.talronia.perfect.lib_inherit.myMpChart.charts.RadarChart;
import com.talronia.perfect.lib_inherit.myMpChart.components.YAxis;
import com.talronia.perfect.lib_inherit.myMpChart.data.RadarData;
import com.talronia.perfect.lib_inherit.myMpChart.data.RadarDataSet;
import com.talronia.perfect.lib_inherit.myMpChart.data.RadarEntry;
import com.talronia.perfect.lib_inherit.myMpChart.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;

public abstract class fm_RadarChart extends fm_absChart implements CompoundButton.OnCheckedChangeListener {

    /**
     * Axis labels; their count fixes how many entries each set gets.
     */
    protected String[] mActivities;
    protected int nGraph;
    /**
     * Entry lists backing each data set, in the same index order as setsLine and the chart data,
     * so updateEntryRealtime can write into them directly.
     */
    protected ArrayList<ArrayList<RadarEntry>> keepLists;
    protected ArrayList<IRadarDataSet> setsLine;
    RadarChart bodyChart;
    int ipos = 0;
    private View mainv;
    private ArrayList<ArrayList<Float>> keepData = new ArrayList<>();
    private boolean refreshRunning = true;
    ArrayList<Integer> colors = new ArrayList<>();
    private cTouchableWrapper.iTouchMap touch;
    InterfaceCRadarSet ir;
    /**
     * Must be called before the view is first created, because the callback fires only while
     * createRadarDataSet runs.
     */
    public void listenerSetRadar(InterfaceCRadarSet ir) {
        this.ir = ir;
    }

    /**
     * Empty, so the replay of restored values and the initial zero entry sent by
     * fm_absChart.onViewCreated leave the radar chart unchanged.
     */
    @Override
    protected void addEntryRealtime(final float valueY, int index) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Reads the keys written by onSaveInstanceState, so a recreated fragment rebuilds with the
        // same labels and set count.
        if (savedInstanceState != null) {
            mActivities = savedInstanceState.getStringArray("labels");
            nGraph = savedInstanceState.getInt("n");
        }
        // The chart and view are built only on the first call; later calls return the same view
        // with its data kept.
        if (mainv == null) {


            bodyChart = new RadarChart(this.getActivity());
            RadarData data = new RadarData();
            createRadarDataSet(data, nGraph);
            bodyChart.setData(data);

            // Runs after setData, so subclass styling (for example setStyleBlackRadar, which reads
            // chart data) finds data present.
            customBodyChart(bodyChart);

            bodyChart.setPadding(10, 10, 10, 10);
            mainv = inflater.inflate(R.layout.control_graph, container, false);
            ViewGroup layerGraph = mainv.findViewById(R.id.layerGraph);
            layerGraph.addView(bodyChart);


            ToggleButton toggleButton = mainv.findViewById(R.id.b1);
            toggleButton.setOnCheckedChangeListener(this);

        }
        // With a click listener, taps go to the whole view and the chart ignores touches.
        if (onClick != null) {
            mainv.setOnClickListener(onClick);
            bodyChart.setTouchEnabled(false);
        }
        return mainv;
    }

    public void setOnclickListener(final View.OnClickListener onClick) {
        this.onClick = onClick;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray("labels", mActivities);
        outState.putInt("n", nGraph);
    }

    private View.OnClickListener onClick;

    /**
     * Shared with the listener that fm_absChart.onViewCreated registers on the same b1 toggle.
     */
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

    public void createRealtimeLine(int nGraph, String... mActivities) {
        this.nGraph = nGraph;
        this.mActivities = mActivities;
    }

    /**
     * Builds n sets, each holding one zero entry per label. keepLists keeps the same list objects
     * the sets were built from, so updateEntryRealtime writes through them. The ir callback runs
     * only after all n sets exist, and only if listenerSetRadar was called before the view was
     * created.
     */
    private void createRadarDataSet(RadarData data, int n) {
        setsLine = new ArrayList<>();
        keepLists = new ArrayList<>();
        for (int i = 0; i < n; i++) {

            // one zero entry per label
            ArrayList<RadarEntry> entry = new ArrayList<>();
            for (String p : mActivities) {
                entry.add(new RadarEntry(0));

            }
            RadarDataSet s = new RadarDataSet(entry, "set" + i);

            setsLine.add(s);
            keepLists.add(entry);

            data.addDataSet(s);
        }
        if (ir != null)
            ir.customLineSet(this, setsLine, n);

    }

    /**
     * Casts to RadarDataSet, so only sets of that class can be passed; it gives a filled
     * translucent area, 2-pixel lines and white value text.
     */
    protected   void  setStyleDefault(IRadarDataSet dataSet){
        RadarDataSet set = (RadarDataSet) dataSet;
        set.setFillColor(Color.argb(180, 103, 110, 255));
        set.setDrawFilled(true);

        set.setLineWidth(2f);
        set.setDrawHighlightCircleEnabled(true);
        set.setDrawHighlightIndicators(false);
        set.setDrawValues(true);

        set.setValueTextColor(Color.WHITE);
    }

    /**
     * nGraph selects the set and args give values by label position; with three labels,
     * updateEntryRealtime(1, 5f, 7f) replaces positions 0 and 1 of set 1 and keeps position 2.
     * More args than labels makes ArrayList.set throw IndexOutOfBoundsException.
     */
    public void updateEntryRealtime(int nGraph, float... args) {
        if (bodyChart == null) return;
        RadarData data = bodyChart.getData();


        if (data != null) {

            RadarDataSet set = (RadarDataSet) data.getDataSetByIndex(nGraph);

            // If the set is missing from the chart data, the kept set of that index is added back
            // before writing.
            if (set == null) {
                data.addDataSet(setsLine.get(nGraph));
                set = (RadarDataSet) data.getDataSetByIndex(nGraph);
            }

            ArrayList<RadarEntry> valSet = keepLists.get(nGraph);
            int idx = 0;

            for (float a : args) {
                valSet.set(idx, new RadarEntry(a));
                idx++;
            }
            // Set, data and chart are each notified so derived min and max values are recomputed
            // before the redraw.
            set.setValues(valSet);


            set.notifyDataSetChanged();
            data.notifyDataChanged();
            bodyChart.notifyDataSetChanged();

            bodyChart.setData(data);
            bodyChart.invalidate();
        }
    }

    /**
     * Receives the fragment, all created sets and their count once, right after the sets are
     * built, so sets can be styled before display.
     */
    public interface InterfaceCRadarSet {
        void customLineSet(fm_RadarChart radarChart, ArrayList<IRadarDataSet> setsLine, int n);
    }

    protected abstract void customBodyChart(RadarChart chart);

    /**
     * Shows value labels; differs from lineStyleNon only in that flag.
     */
    protected RadarDataSet lineStyleDot(IRadarDataSet set) {
        RadarDataSet d = (RadarDataSet) set;

        d.setDrawValues(true);

        d.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.notifyDataSetChanged();
        return d;
    }

    private RadarDataSet lineStyleNon(IRadarDataSet set) {
        RadarDataSet d = (RadarDataSet) set;
        d.setDrawValues(false);

        d.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.notifyDataSetChanged();
        return d;
    }


    /**
     * true hides value labels on every set; false shows them and calls scaleNormal, which does
     * nothing here.
     */
    public void fitScale(boolean b) {
        if (b) {
            RadarData data = (RadarData) bodyChart.getData();

            for (IRadarDataSet set : data.getDataSets()) {
                lineStyleNon(set);
            }

        } else {
            RadarData data = (RadarData) bodyChart.getData();
            for (IRadarDataSet set : data.getDataSets()) {
                lineStyleDot(set);
            }
            scaleNormal();
        }
    }

    public void setAutoScalePositive(boolean b) {

    }

    public void setAllowNegative() {

    }

    public void scaleNormal() {

    }

    public void scaleNormalFit() {

    }


}
