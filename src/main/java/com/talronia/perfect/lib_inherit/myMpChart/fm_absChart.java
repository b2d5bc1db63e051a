/*
 * Base fragment for the chart screens built on the control_graph layout, with a title, the b1
 * toggle and a tips icon. Subclasses create the chart view; onViewCreated then sets up the title
 * and toggle, resizes them after layout, and replays restored values through the subclass's
 * addEntryRealtime. setGraphName, setDisableToggleZoom, connectClick and setRestore take effect
 * only if called before the view is created. It also holds shared black styles for bar, line and
 * radar charts.
 */
package com.talronia.perfect.lib_inherit.myMpChart;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talronia.perfect.lib_inherit.R;
import com.talronia.perfect.lib_inherit.myMpChart.charts.BarChart;
import com.talronia.perfect.lib_inherit.myMpChart.charts.LineChart;
import com.talronia.perfect.lib_inherit.myMpChart.charts.RadarChart;
import com.talronia.perfect.lib_inherit.myMpChart.components.XAxis;
import com.talronia.perfect.lib_inherit.myMpChart.components.YAxis;

import java.util.ArrayList;

public abstract class fm_absChart extends Fragment implements CompoundButton.OnCheckedChangeListener {
    private boolean enableToggleZoom = true;
    /**
     * An empty name hides the title view.
     */
    protected String  gName  = "";
    /**
     * Outer list index is the data set index; inner values are replayed in order.
     */
    protected ArrayList<ArrayList<Float>> speedsRestore;




    /**
     * index selects the data set that receives valueY.
     */
    protected abstract void addEntryRealtime(float valueY,int index);

    public void setGraphName (String name){
        gName = name ;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView graphName = view.findViewById(R.id.tNameGraph);
        if(gName.equals("")) {
            graphName.setVisibility(View.GONE);
        }else{
            // Raises the title's z so it draws above sibling views with lower z.
            ViewCompat.setTranslationZ(graphName, 2);
            graphName.setText(gName);
        }
        final ToggleButton  tg  = view.findViewById(R.id.b1);

        if (enableToggleZoom) {
            tg.setOnCheckedChangeListener(this);
            // Posted so it runs after layout, when the view's width and height are known; for a
            // 1000x600 view the toggle becomes 48x48 px.
            tg.post(new Runnable() {
                @Override
                public void run() {
                    // toggle and title size follow 8% of the smaller view side
                    int size = (int) (Math.min(view.getWidth(),view.getHeight())*0.08f);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tg.getLayoutParams();
                    layoutParams.width = size;
                    layoutParams.height = size;
                    tg.setLayoutParams(layoutParams);

                    // In pixels, so the title text height matches the toggle side.
                    graphName.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);

                }
            });
        }
        else tg.setVisibility(View.GONE);

        // For [[1,2],[3]] this calls (1,0), (2,0), then (3,1); with no restore data, one zero
        // entry goes to set 0.
        if (speedsRestore != null) {
            int i = 0;
            for (ArrayList<Float> floats : speedsRestore) {
                for (Float aFloat : floats) {
                    addEntryRealtime(aFloat, i);
                }
                i++;
            }
        }else{
            addEntryRealtime(0, 0);
        }

        if (click != null) {
            final View tipsView = view.findViewById(R.id.imTips);

            // Posted for the same reason as the toggle, so the icon size uses the measured view
            // size.
            tipsView.post(new Runnable() {
                @Override
                public void run() {
                    setSizeIcon(view,tipsView);
                }
            });
            tipsView.setOnClickListener(click);
        }else
            view.findViewById(R.id.imTips).setVisibility(View.GONE);

    }
    /**
     * Makes the icon square at 8% of the view's smaller side, with a right margin of the same
     * size; a 500x800 view gives 40 px for both.
     */
    private void setSizeIcon(View v, View icon) {
        int size = (int) (Math.min(v.getWidth(), v.getHeight()) * 0.08f);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        layoutParams.rightMargin = size;
        icon.setLayoutParams(layoutParams);

    }
    private View.OnClickListener click;

    public void connectClick(View.OnClickListener click) {
        this.click = click ;
    }

    /**
     * With the flag off, onViewCreated hides the toggle and never registers this fragment as its
     * listener.
     */
    public void setDisableToggleZoom() {
        enableToggleZoom = false ;
    }
    /**
     * Fixed y range from 0 to maxValue, scaling off, right axis and legend hidden.
     */
    protected void setStyleBlackBar(BarChart chart, float maxValue){
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setPinchZoom(false);

        //normal style
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);

        YAxis yLine = chart.getAxisLeft();
        yLine.setDrawGridLines(true);
        yLine.setDrawAxisLine(false);
        yLine.setAxisMaximum(maxValue);
        yLine.setAxisMinimum(0f);
        yLine.setTextColor(Color.WHITE);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        chart.getLegend().setEnabled(false);

    }

    /**
     * Same settings as setStyleBlackBar plus a translucent black background.
     */
    protected void setStyleBlackLine(LineChart chart, float maxValue){
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setPinchZoom(false);
        chart.setBackgroundColor(Color.argb(180,0,0,0));

        //normal style
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);

        YAxis yLine = chart.getAxisLeft();
        yLine.setDrawGridLines(true);
        yLine.setDrawAxisLine(false);
        yLine.setAxisMaximum(maxValue);
        yLine.setAxisMinimum(0f);
        yLine.setTextColor(Color.WHITE);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        chart.getLegend().setEnabled(false);

    }
    /**
     * Fixes the value range at 0 to 100 with exactly 12 hidden label steps. The chart must already
     * have data, because getData() is dereferenced at the end.
     */
    protected void setStyleBlackRadar(RadarChart chart){
        chart.getDescription().setEnabled(false);
        chart.setWebLineWidth(1f);
        chart.setWebColor(Color.LTGRAY);
        chart.setWebLineWidthInner(1f);
        chart.setWebColorInner(Color.LTGRAY);
        chart.setWebAlpha(100);


        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(Color.WHITE);

        YAxis yAxis = chart.getYAxis();
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setLabelCount(12, true);
        yAxis.setDrawLabels(false);

        chart.getLegend().setEnabled(false);
        chart.getData().setDrawValues(true);

    }

    /**
     * Read only in onViewCreated, so values set afterwards are not replayed until the view is
     * created again.
     */
    public void setRestore(ArrayList<ArrayList<Float>> speedsRestore) {
            this.speedsRestore = speedsRestore;
    }
}
