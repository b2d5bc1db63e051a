/*
 * Draws a light grey cross of two lines through the centre of the canvas, spanning its full width
 * and height.
 */
package com.talronia.perfect.lib_inherit.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CrossHair extends View {
    public CrossHair(Context context) {
        super(context);
        // The paint field below is already set here, because field initializers run right after
        // super(), wherever they sit in the class.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeMiter(1f);
        paint.setColor(Color.LTGRAY);
    }
    private final Paint paint = new Paint();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        canvas.drawLine(0,h/2,w,h/2,paint);
        canvas.drawLine(w/2,0,w/2,h,paint);

    }
}
