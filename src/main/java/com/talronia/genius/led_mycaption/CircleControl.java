/*
 * A square, round control that draws a small knob where the finger last moved and turns each move
 * into an angle around its centre. Down, move and up events go to an OnListener as startUP,
 * outDegree and endUP. The default listener does nothing, so events are dropped until
 * setListenerDegree installs one.
 */
package com.talronia.genius.led_mycaption;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talronia.perfect.lib_inherit.Util_math;

public class CircleControl extends AppCompatImageView {

    private Paint paint;
    private int size,knobRadius;
    private float posX,posY,originX,originY;
    private OnListener listener = new OnListener() {
        @Override
        public void startUP() {

        }

        @Override
        public void endUP() {

        }

        @Override
        public void outDegree(double degree) {

        }
    };

    public CircleControl(Context context) {
        super(context);init();
    }

    public CircleControl(Context context, AttributeSet attrs) {
        super(context, attrs);init();
    }

    public CircleControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);init();
    }

    private void init() {
        setBackgroundResource(R.drawable.v_cir_control);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forced square using the smaller of the two offered sizes, so the centre lies at the
        // midpoint of both axes.
        size = Math.min(MeasureSpec.getSize(heightMeasureSpec),MeasureSpec.getSize(widthMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The knob radius is a twentieth of the width, and both the knob and the angle origin
        // start at the centre; a 400 px view gets radius 20 and origin (200, 200).
        knobRadius = w/20;
        posX = w/2f;
        posY = h/2f;
        originX = posX;
        originY = posY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(posX, posY, knobRadius, paint);
    }
    public void setListenerDegree(OnListener listener){
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN :
                listener.startUP();
                break;
            case MotionEvent.ACTION_MOVE :
                posX = event.getX();
                posY = event.getY();
                // The angle is taken from the fixed centre, not from the last position, so it
                // depends only on where the finger is now.
                double degree = Util_math.coorToDegree(originX,originY,posX,posY);
                listener.outDegree(degree);
                invalidate();
                break;
            case MotionEvent.ACTION_UP :
                // posX/posY are not reset on release, so the knob stays where the finger left it.
                listener.endUP();
                break;
        }
        // Returning true claims the whole gesture, so move and up events keep arriving after the
        // down.
        return true;
    }
    interface OnListener{
        void startUP();
        void endUP();
        void outDegree(double degree);
    }
}
