package com.talronia.perfect.lib_inherit.myMpChart.data;

import android.graphics.Color;

import com.talronia.perfect.lib_inherit.myMpChart.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled series of entries with the colours, value labels and axis it is drawn with. The set
 * draws from the list it is given, so entries added to that list later are drawn too.
 */
public class DataSet<T extends Entry> {
    private List<T> values;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private float xMin, xMax, yMin, yMax;

    public DataSet(List<T> values, String label) {
        this.values = values;
        this.label = label;
        colors.add(Color.rgb(64, 196, 255));
        notifyDataSetChanged();
    }

    public void setValues(List<T> values) {
        this.values = values;
        notifyDataSetChanged();
    }

    public List<T> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    void addEntry(T e) {
        values.add(e);
        notifyDataSetChanged();
    }

    /**
     * Entry i is drawn in colour i, wrapping round the list.
     */
    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int i) {
        return colors.isEmpty() ? Color.WHITE : colors.get(i % colors.size());
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /**
     * Works out the bounds of the entries again after they changed; with no entry the smallest
     * value is larger than the largest.
     */
    public void notifyDataSetChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (T e : values) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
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
