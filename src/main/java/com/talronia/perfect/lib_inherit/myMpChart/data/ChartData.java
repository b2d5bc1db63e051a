package com.talronia.perfect.lib_inherit.myMpChart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets of one chart and the x and y bounds of all their entries.
 */
public class ChartData<S> {
    private final List<S> dataSets = new ArrayList<>();
    private float xMin, xMax, yMin, yMax;

    public ChartData() {
        notifyDataChanged();
    }

    public void addDataSet(S set) {
        dataSets.add(set);
        notifyDataChanged();
    }

    public List<S> getDataSets() {
        return dataSets;
    }

    /**
     * The set at index, or null when there is none.
     */
    public S getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    /**
     * Adds e to the set at index; a bar set takes BarEntry and a radar set RadarEntry.
     */
    @SuppressWarnings("unchecked")
    public void addEntry(Entry e, int index) {
        ((DataSet<Entry>) dataSets.get(index)).addEntry(e);
        notifyDataChanged();
    }

    public void setDrawValues(boolean draw) {
        for (S s : dataSets) set(s).setDrawValues(draw);
    }

    public static DataSet<?> set(Object s) {
        return (DataSet<?>) s;
    }

    public void notifyDataChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (S s : dataSets) {
            DataSet<?> d = set(s);
            xMin = Math.min(xMin, d.getXMin());
            xMax = Math.max(xMax, d.getXMax());
            yMin = Math.min(yMin, d.getYMin());
            yMax = Math.max(yMax, d.getYMax());
        }
    }

    public boolean isEmpty() {
        return xMin > xMax;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }
}
