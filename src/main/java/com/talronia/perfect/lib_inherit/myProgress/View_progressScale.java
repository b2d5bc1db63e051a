/*
 * An abstract view that stores a ratio, factor = value/max, together with its own size. Painting
 * is handed to an InterfaceEditDraw set through connectI, and the helpers draw pies, half circles
 * and bars for a 0..1 fraction. factor is kept in the saved instance state. Subclasses implement
 * construct, which each constructor calls before the subclass's own field initializers run.
 */
package com.talronia.perfect.lib_inherit.myProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public abstract class View_progressScale extends View {
    private int wid, hig;//直接由onSizeChanged 获取，控件大小限定
    protected float factor = 1;//主值，多数情况是主要依据变量
    private float max;
    InterfaceEditDraw eDraw;

    public View_progressScale(Context context) {
        super(context);
        construct();
    }

    public View_progressScale(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        construct();
    }

    public View_progressScale(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        construct();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        wid = w;
        hig = h;
    }

    protected abstract void construct();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing custom is drawn until connectI has supplied a painter.
        if (eDraw != null) eDraw.onDraw2(canvas, this);
    }

    protected void doDrawCircle(Canvas canvas, RectF rect, Paint p, float value) {
        doDrawCircle(canvas,rect,p,value,0.0f);
    }
    protected void doDrawCircle(Canvas canvas, RectF rect, Paint p, float value,float start) {
        // Sweeps value*360 degrees clockwise from start as a pie wedge; 0.25 gives a quarter
        // circle.
        canvas.drawArc(rect, start, value*360.0f, true, p);
    }

    protected void doDrawHalfRight(Canvas canvas, RectF rec, Paint p, float value) {
        // A value of 1 sweeps 120 degrees counterclockwise from 75 degrees.
        value *= -120;
        canvas.drawArc(rec, 75, value, true, p);
    }

    protected void doDrawRectBar(Canvas canvas, RectF rec, Paint p, float value) {//水平单向(x轴)
        // Scales the right edge in place, so the bar is proportional only when the rect starts at
        // x=0, and the caller's rect is changed.
        rec.right *= value;
        canvas.drawRect(rec, p);
    }

    protected void doDrawSecRight(Canvas canvas, RectF rec, Paint p, float value) {
        // Starts at the bottom (90 degrees) and sweeps counterclockwise, so a value of 1 fills the
        // right half.
        value *= -180;
        canvas.drawArc(rec, 90, value, true, p);
    }

    protected void doDrawSecLeft(Canvas canvas, RectF rec, Paint p, float value) {
        // Mirrors doDrawSecRight by sweeping clockwise into the left half.
        value *= 180;
        canvas.drawArc(rec, 90, value, true, p);
    }

    protected void doDrawSector(Canvas canvas, Paint p) {//对部分参数取固定值,全局长宽，最大值）
        // Example: hig 200 and max 4 give dy 50, so lines are drawn at 0, 50, 100, 150 and 200.
        float dy = hig / max;
        int i = 0;
        for (; i <= max; i++) {
            canvas.drawLine(0, i * dy, wid, i * dy, p);
        }
        canvas.drawLine(0, 0, 0, hig, p);
        // Lines at hig-1 and wid-1 keep the bottom and right borders inside the view.
        canvas.drawLine(0, hig - 1, wid, hig - 1, p);
        canvas.drawLine(wid - 1, 0, wid - 1, hig, p);
    }

    protected void doDrawVer(Canvas canvas, RectF rec, Paint p, float value) {
        // Example: hig 200 and value 0.25 put the top at 150, filling from the bottom.
        rec.top = hig - hig * value;
        canvas.drawRect(rec, p);
    }

    public void setData(float value, float max) {
        this.max = max;
        //value为0的情况也能设max为主动调值做准备
        factor = value / max;
        invalidate();
    }

    public void runParameterArmor() {
        // connectI must be called first, otherwise eDraw is null.
        eDraw.onGetParameter(wid, hig, this);
    }

    public void connectI(InterfaceEditDraw inter) {
        eDraw = inter;
    }

    interface InterfaceEditDraw {
        void onDraw2(Canvas canvas, View_progressScale view);

        void onGetParameter(float wid, float hig, View_progressScale view);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the parent state under "par" so that onRestoreInstanceState can unwrap it.
        Bundle bundle=new Bundle();
        bundle.putParcelable("par",super.onSaveInstanceState());
        bundle.putFloat("factor",factor);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle is passed to the parent unchanged.
        if(state instanceof Bundle){
            Bundle bundle=(Bundle)state;
            factor=bundle.getFloat("factor");
            state=bundle.getParcelable("par");
        }
       super.onRestoreInstanceState(state);
    }
}
