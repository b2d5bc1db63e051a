/*
 * An abstract view that maps a data range onto drawing units and hands the mapped value to a
 * subclass to paint. setCalculationDraw stores the range and the usable area, setUpdateData
 * converts a live value into drawing units and requests a redraw, and onDraw passes the stored
 * numbers to outputDrawMode. Each constructor calls instanceData, so a subclass sets itself up
 * there.
 */
package com.talronia.perfect.lib_inherit.myProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public abstract class Abs_drawLevel extends View {
    private float drawValue;//数据对应画图单位
    //开始结束数据
    private float startMetric,endMetric;
    private float maxScale=100,//所有绘图数据对应画图单位，每次画图数据需要，根据相对大小得出
            allAreaScale=100,//真实能利用画图区域所能获取画图单位，将所有相对数据都需要除allAreaScale，映射到画图单位
            useScale=1;
    public Abs_drawLevel(Context context) {
        super(context);
        instanceData();
    }

    public Abs_drawLevel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        instanceData();
    }

    public Abs_drawLevel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        instanceData();
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    protected abstract void instanceData();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        outputDrawMode(canvas,drawValue,startMetric,endMetric,maxScale,allAreaScale);
    }
    protected abstract void outputDrawMode(Canvas canvas,float drawValue,float startMetric,float endMetric, float maxScale,float allAreaScale);

    //以下为外部方法
    public void setCalculationDraw(float startMetric,float endMetric, float allAreaScale) {
        this.startMetric = startMetric;
        this.endMetric=endMetric;
        maxScale=Math.abs(endMetric-startMetric);
        this.allAreaScale = allAreaScale;
        // Example: start 0, end 50, area 200 gives maxScale 50 and useScale 0.25.
        useScale = maxScale/allAreaScale;
    }

    public void setUpdateData(float newValue,float useMax) { //计算对应实时值画图单位
        // allAreaScale*useScale equals maxScale, so this is newValue/useMax*maxScale; with
        // maxScale 50, newValue 10 and useMax 20 it gives 25.
        drawValue = newValue/useMax*allAreaScale*useScale;
        this.invalidate();
    }
    public float convertDrawToData(float draw,float useMax){//画图单位转换回数据
        // Inverse of setUpdateData: 25 drawing units with useMax 20 and maxScale 50 map back to
        // 10.
        return draw*useMax/(allAreaScale*useScale);
    }
}
