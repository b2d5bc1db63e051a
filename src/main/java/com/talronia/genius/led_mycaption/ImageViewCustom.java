/*
 * An AppCompatImageView that keeps an oImage record of its position, scale and rotation, and can
 * draw a white outline over its image. setPropertyObject applies a record to the view and adopts
 * it. getDataObject writes the view's current transform back into that same record before
 * returning it, so the record is only current after that call.
 */
package com.talronia.genius.led_mycaption;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ImageViewCustom extends AppCompatImageView {
    public oImage obj = new oImage();
    private boolean drawFrame;
    private Paint pFrame;
    private Rect rect;

    public ImageViewCustom(Context context) {
        super(context);

    }

    public ImageViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ImageViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawFrame) {
            canvas.drawRect(rect, pFrame);
        }

    }

    public void setShowEdit(boolean show) {
        if (show) {
            drawFrame = true;
            // Insets by 4, the stroke width, using the size at the time of the call; a later
            // resize is not reflected until setShowEdit(true) runs again.
            rect = new Rect(4, 4, getWidth() - 4, getHeight() - 4);
            pFrame = new Paint();
            pFrame.setColor(ContextCompat.getColor(getContext(), android.R.color.white));
            pFrame.setStrokeWidth(4);
            pFrame.setStyle(Paint.Style.STROKE);
            invalidate();
        } else {
            drawFrame = false;
            invalidate();
        }
    }

    public void setPropertyObject(oImage obj) {
        this.setX(obj.x);
        this.setY(obj.y);
        this.setScaleX(obj.scaleX);
        this.setScaleY(obj.scaleY);
        this.setRotation(obj.rotate);
        this.obj = obj;
    }

    public oImage getDataObject() {
        obj.setX(this.getX());
        obj.setY(this.getY());
        obj.setScaleX(this.getScaleX());
        obj.setScaleY(this.getScaleY());
        obj.setRotate(this.getRotation());
        return this.obj;
    }

    /**
     * Only sets the record's layer; nothing here applies it to the view.
     */
    public void saveLayer(int layer) {
        obj.setLayer(layer);
    }
}
