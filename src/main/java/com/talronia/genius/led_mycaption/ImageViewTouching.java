/*
 * Drags a view with one finger using raw screen coordinates. On down it stores the offset dx, dy
 * between the touch and the view's position, and each move places the view at the raw touch point
 * minus that offset. A second finger sets enableMove false to stop dragging, and lifting a pointer
 * rebuilds the offset from the finger that remains. Subclasses can override outputDown and
 * outputMove, which are empty here, to receive positions.
 */
package com.talronia.genius.led_mycaption;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that drags the touched view with a single finger.
 */
public class ImageViewTouching implements View.OnTouchListener {
    private float dx;
    private float dy;
    private float scaleSize;
    Rect drawingRect = new Rect();
    Rect visibleRect = new Rect();
    float totalBar;
    public boolean enableMove = true;

    public ImageViewTouching(float topBar) {
        totalBar = topBar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.getDrawingRect(drawingRect);
                view.getGlobalVisibleRect(visibleRect);
                // pix is half the gap between the visible on-screen width and the unscaled width,
                // which is how far a centre-pivot scale shifts the left edge. A fully visible
                // 200-pixel view at scale 1.5 shows 300 pixels, so pix is 50.
                float pix = visibleRect.width() / 2 - drawingRect.width() / 2;
                scaleSize = view.getScaleX();
                dx = event.getX() * scaleSize - pix;
                // totalBar is added only to the y offset, so the dragged view sits that many
                // pixels above the raw touch point.
                dy = event.getY() * scaleSize + totalBar - pix;
                outputDown(event.getRawX() - dx, event.getRawY() - dy);
                break;
            case MotionEvent.ACTION_MOVE:
                if (enableMove) {
                    float xNear = event.getRawX();
                    float yNear = event.getRawY();
                    view.setX(xNear - dx);
                    view.setY(yNear - dy);
                    outputMove(event.getRawX(), event.getRawY());

                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() <= 2) {
                    enableMove = true;
                }
                // When id 0 lifts, the remaining finger is at index 1, so the offset is rebuilt
                // from getX(1) to keep the drag continuous; otherwise index 0 is used.
                if (event.getPointerId(event.getActionIndex()) == 0) {
                    view.getDrawingRect(drawingRect);
                    view.getGlobalVisibleRect(visibleRect);
                    float pix2 = visibleRect.width() / 2 - drawingRect.width() / 2;
                    scaleSize = view.getScaleX();
                    dx = event.getX(1) * scaleSize - pix2;
                    dy = event.getY(1) * scaleSize + totalBar - pix2;
                } else {
                    view.getDrawingRect(drawingRect);
                    view.getGlobalVisibleRect(visibleRect);
                    float pix2 = visibleRect.width() / 2 - drawingRect.width() / 2;
                    scaleSize = view.getScaleX();
                    dx = event.getX() * scaleSize - pix2;
                    dy = event.getY() * scaleSize + totalBar - pix2;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The pointer count includes the new finger, so a second finger stops dragging.
                if (event.getPointerCount() >= 2) {
                    enableMove = false;
                    break;
                }
                if (event.getPointerId(event.getActionIndex()) == 0) {
                    view.getDrawingRect(drawingRect);
                    view.getGlobalVisibleRect(visibleRect);
                    float pix3 = visibleRect.width() / 2 - drawingRect.width() / 2;
                    scaleSize = view.getScaleX();
                    dx = event.getX() * scaleSize - pix3;
                    dy = event.getY() * scaleSize + totalBar - pix3;
                }
                break;
        }

        return true;
    }

    protected void outputDown(float x, float y) {
    }

    protected void outputMove(float x, float y) {
    }
}
