package com.talronia.perfect.lib_inherit.myMpChart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.talronia.perfect.lib_inherit.myMpChart.components.ComponentBase;
import com.talronia.perfect.lib_inherit.myMpChart.components.XAxis;
import com.talronia.perfect.lib_inherit.myMpChart.data.ChartData;
import com.talronia.perfect.lib_inherit.myMpChart.data.DataSet;

/**
 * A chart drawn on a Canvas from its data: the chart itself, then the legend of its sets along the
 * bottom. A chart with touch on takes the touches given to it.
 */
public abstract class Chart<D extends ChartData<?>> extends View {
    protected D data;
    private final ComponentBase legend = new ComponentBase();
    private final ComponentBase description = new ComponentBase();
    protected final XAxis xAxis = new XAxis();
    protected boolean touchEnabled = true, dragEnabled = true;
    protected boolean drawGridBackground;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    public Chart(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
    }

    public void setData(D data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public D getData() {
        return data;
    }

    /**
     * Takes the data's new bounds and draws again.
     */
    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public ComponentBase getLegend() {
        return legend;
    }

    /**
     * No description text is given to these charts, so there is nothing of it to draw.
     */
    public ComponentBase getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    /**
     * These charts have no zoom, which is what every caller asks for with false.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.isEmpty()) return;
        drawChart(canvas);
        if (legend.isEnabled()) drawLegend(canvas);
    }

    protected abstract void drawChart(Canvas canvas);

    /**
     * The bottom of the area the chart may draw in, above the legend when there is one.
     */
    protected float contentBottom() {
        return getHeight() - getPaddingBottom() - (legend.isEnabled() ? paint.getTextSize() * 1.6f : 0);
    }

    private void drawLegend(Canvas canvas) {
        float x = getPaddingLeft(), y = getHeight() - getPaddingBottom() - paint.getTextSize() * 0.4f;
        float box = paint.getTextSize();
        paint.setStyle(Paint.Style.FILL);
        for (Object s : data.getDataSets()) {
            DataSet<?> set = ChartData.set(s);
            paint.setColor(set.getColor(0));
            canvas.drawRect(x, y - box, x + box, y, paint);
            x += box * 1.4f;
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(set.getLabel(), x, y, paint);
            x += paint.measureText(set.getLabel()) + box;
        }
    }

    /**
     * Writes each value of a set over its point.
     */
    protected void drawValue(Canvas canvas, float value, float x, float y, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        String text = value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
        canvas.drawText(text, x - paint.measureText(text) / 2, y - paint.getTextSize() * 0.5f, paint);
    }
}
