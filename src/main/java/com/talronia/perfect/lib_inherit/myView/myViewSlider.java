/*
 * A horizontal slider: touching moves the right edge of a green bar to the touch x, clamped to the
 * view width, and reports that position as a percent of the width. setInitData must run first,
 * because it posts the work that records the width, creates the bar and enables drawing.
 */
package com.talronia.perfect.lib_inherit.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class myViewSlider extends View{

    private Context con;

    public int[] wh;
    private Paint paintRect;
    public RectF rectF;
    private float toLeft;
    private boolean go;


    public  void setOnOutputSlide(OnoutputSlide listener)
    {
        this.listener  =listener;
    }
    private OnoutputSlide listener;
    public interface OnoutputSlide
    {
        void outputSlide(float percent);
    }
    public myViewSlider(Context context) {
        super(context);
        init(context);
    }

    public myViewSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public myViewSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        con = context;

        paintRect = new Paint();
        paintRect.setColor(Color.argb(255,0,255,0));
        wh = new int[2];


    }

    public void setInitData(final float percent)
    {
    // Posting runs the work later on the UI thread, where getWidth is read rather than in the
    // caller's stack.
    post(new Runnable() {
        @Override
        public void run() {


            // Takes a percent from 0 to 100. With 25 and a 400 px width, toLeft becomes 100.
            float p = (percent)/ 100;
            wh[0] =getWidth();
            // The bar's height is fixed at 100 px, whatever the view's height.
            wh[1] = 100;
            toLeft = wh[0]*p;
            // The starting percent is reported to the listener as well.
            calPercent();
            rectF = new RectF(0,0,toLeft,wh[1]);

            go = true;
            invalidate();
        }
    });

    }

    private boolean nonSlide = false;
    public void setNonSlide(boolean nonSlide)
    {
        this.nonSlide = nonSlide;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (go)
       {

           // The bar's right edge follows toLeft on every draw.
           rectF.right = toLeft;
           canvas.drawRect(rectF,paintRect);
       }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nonSlide set, touches get View's default handling and the bar stays put.
        if (!nonSlide) {
            float w = event.getX();

            // With width 400, a touch at x 450 clamps to 400 (100%), and one at -10 clamps to 0.
            int max = wh[0];
            if (w >= max)
                w = max;
            int min = 0;
            if (w <= min)
                w = min;

            drawInUse(w);

            calPercent();


            // Returning true for every event, the down event included, keeps the following move
            // events coming to this view.
            return true;
        }
        else
            return super.onTouchEvent(event);
    }

    private void drawInUse(float w) {
        toLeft = w;

        invalidate();
    }

    private void calPercent()
    {
        int max = wh[0];
        // With toLeft 100 and width 400, the percent is 25.
        float percent = toLeft*100/max;

        if (listener != null) listener.outputSlide(percent);
    }
}
