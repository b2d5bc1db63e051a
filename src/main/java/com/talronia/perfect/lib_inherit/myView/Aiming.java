/*
 * Draws a yellow sight that fills the view: two arcs on the left and right of an ellipse inset by
 * 2 px, a small circle touching each side edge, and a 50 px tick running in from each side along
 * the middle. onSizeChanged sets the centre and bounds that onDraw reads, so it must run first.
 */
package com.talronia.perfect.lib_inherit.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class Aiming extends View {
    private Paint paint;
    private float[] center;
    private RectF bound;
    private int viewWidth,viewHeight;
    private boolean update;
    public Aiming(Context context) {
        super(context);
        init();
    }
    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.YELLOW);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center = new float[]{w/2,h/2};
         viewWidth = w;
         viewHeight = h;
        bound = new RectF(0,0,w,h);
        // The 3 px stroke is centred on the path, so insetting by 2 px keeps its outer half inside
        // the view.
        bound.inset(2,2);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Angles run clockwise from three o'clock, so -45 to 45 is the right arc and 135 to 225 is
        // the left.
        canvas.drawArc(bound,-45,90,false,paint);
        canvas.drawArc(bound,135,90,false,paint);
        // A radius-4 circle centred 4 px from the edge just touches that edge.
        canvas.drawCircle(4,center[1],4,paint);
        canvas.drawCircle(viewWidth -4,center[1],4,paint);
        canvas.drawLine(0,center[1],50,center[1],paint);
        canvas.drawLine(viewWidth - 50,center[1],viewWidth,center[1],paint);


    }
}
