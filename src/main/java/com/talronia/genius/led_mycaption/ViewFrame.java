/*
 * A view that draws a stroked rectangle 10 pixels wide and forwards its rotation and scale to a
 * linked view. drawFrame stores the linked view and requests a redraw. From then on, rotating or
 * scaling the frame applies the same values to that view.
 */
package com.talronia.genius.led_mycaption;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewFrame extends View{
    // constructors that we need because we always initialize ourselves

    Rect frame;
    Paint paint;
    public ViewFrame(Context con) {
        super(con);
        init(con);
    }

    private void init(Context con)
    {
        frame=new Rect();
        paint = new Paint();
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
    }

    public ViewFrame(Context con, AttributeSet attrs) {
        super(con, attrs);
        init(con);
    }

    public ViewFrame(Context con, AttributeSet attrs, int defs){
        super(con, attrs, defs);
        init(con);
    }
    /**
     * Set by drawFrame; the rotation and scale overrides dereference it, so drawFrame must run
     * before those setters are called.
     */
    private View viewEdit;
    public void drawFrame(View viewEdit){
        this.viewEdit=viewEdit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(frame,paint);
    }

    /**
     * The frame is rotated first and the linked view then gets the same angle, which keeps the two
     * aligned.
     */
    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
        viewEdit.setRotation(rotation);
    }

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
        viewEdit.setScaleX(scaleX);
    }

    @Override
    public void setScaleY(float scaleY) {
        super.setScaleY(scaleY);
        viewEdit.setScaleY(scaleY);
    }
}
