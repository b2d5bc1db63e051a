/*
 * Adds three-layer progress drawing on top of View_progressScale. updateG1 stores the current
 * value, the per-update maximum and the time, and then requests a redraw. Each helper paints a 70%
 * reference layer, the previously drawn value and the current value, then copies cur into last so
 * that the next frame's middle layer is this frame's value.
 */
package com.talronia.perfect.lib_inherit.myProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import java.text.DecimalFormat;

public class View_progressScaleE1 extends View_progressScale {
    private float cur,last,onMax,toMax;
    private boolean onUpdatedG1,isDefText;
    private DecimalFormat nf;
    private int defW,defH;
    private long allTime;
    private float factor1;
    public View_progressScaleE1(Context context) {
        super(context);
    }

    public View_progressScaleE1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public View_progressScaleE1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void construct() {
        nf=new DecimalFormat("0.00");
    }

    public float updateG1(float cur, float onMax, long time){//更新参数负责对应画图，不处理画图
        this.onMax=onMax;
        // toMax never decreases. For example, toMax 10, onMax 8, cur 12 and last 9 give 12.
        toMax=Math.max(this.toMax,Math.max(this.onMax,Math.max(cur,this.last)));//最大值获得
        this.cur=cur;
        onUpdatedG1=true;
        isDefText=false;
        allTime=time;
        this.invalidate();
        return toMax;
    }

protected void doDrawCircle1(Canvas canvas, RectF rect, Paint p, int color1, int color2, int color3) {
    p.setColor(color1);
    // The fraction equals 0.7 whenever toMax is nonzero.
    doDrawCircle(canvas,rect, p, .7f*toMax/toMax,90.0f);
    p.setColor(color2);
    doDrawCircle(canvas,rect, p,last/toMax,90.0f);
    // last is updated between the two value layers, so the middle layer shows the value drawn in
    // the previous frame.
    last=cur;
    p.setColor(color3);
    doDrawCircle(canvas,rect, p, cur/toMax,90.0f);
}
protected void doDrawHalfRight1(Canvas canvas, RectF rec, Paint p, int c1, int c2, int c3) {
    p.setColor(c1);
    doDrawHalfRight(canvas,rec, p, .7f*toMax/toMax);
    p.setColor(c2);
    doDrawHalfRight(canvas,rec, p, this.last/toMax);
    last=cur;
    p.setColor(c3);
    doDrawHalfRight(canvas,rec, p, this.cur/toMax);
}
    protected void doDrawHalfRightNegaPosi(Canvas canvas, RectF rec, Paint p, int color1, int color2) {
        // When cur is zero no arc is drawn, but last is still updated.
        if(cur>0.0f){
            p.setColor(color1);
            doDrawHalfRight(canvas,rec, p, this.cur/toMax);
        }else if(cur<0.0f){
            p.setColor(color2);
            doDrawHalfRight(canvas,rec, p, this.cur/toMax);
        }
        last=cur;
    }
    protected void doDrawRectBar1(Canvas canvas, RectF rect, Paint p, int color1, int color2, int color3) {
        // This draws only once per updateG1; a redraw without a new update paints nothing.
        if(onUpdatedG1){
            onUpdatedG1=false;
            // Resets the width because doDrawRectBar scales rect.right in place.
            rect.right=defW;//横放
            p.setColor(color1);
            doDrawRectBar(canvas,rect, p, .7f*toMax/toMax);
            // The value layers scale from the 70% edge. With defW 100, onMax 10, last 5 and cur 8
            // the layers end at 70, 35 and 56.
            float refRight=rect.right;
            p.setColor(color2);
            doDrawRectBar(canvas,rect, p, last/onMax);
            last=cur;
            rect.right=refRight;
            p.setColor(color3);
            doDrawRectBar(canvas,rect, p, cur/onMax);
            p.setColor(Color.WHITE);
            if(isDefText){
                canvas.drawText("0s "+nf.format(0)+":"+nf.format(0),defW*.98f,defH*.98f,p);
            }else {
                // Integer division of milliseconds gives whole seconds, so 2500 shows as 2s.
                canvas.drawText(allTime / 1000 + "s "+nf.format(cur) + ":" + nf.format(onMax), defW * .98f, defH * .98f, p);
            }
        }
    }
    public void setDefaultText(){
        isDefText=true;
    }
    public void setDefaultSize(int wid,int hig){
        this.defW=wid;
        this.defH=hig;
    }
    public Rect calTextDimension(Rect rect,String text,Paint p,float width,float textHeight){//p临时借用
        // The text size stays set on the borrowed paint after the call.
        p.setTextSize(textHeight);
        p.getTextBounds(text,0,text.length(),rect);
        return rect;
    }
}
