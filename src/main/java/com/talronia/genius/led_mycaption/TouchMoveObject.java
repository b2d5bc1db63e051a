/*
 * Moves a view so that it follows the finger in raw screen coordinates. On each press, and on some
 * pointer changes, it computes an offset from the local touch point, the view's X scale, the bar
 * height set through setBarSpace and the gap between the view's visible screen rect and its
 * drawing rect. A move sets the view's position to the raw touch position minus that offset and
 * then calls outputMove. Subclasses can override outputMove to react to each new position, and
 * setEnableMove(false) stops moves without affecting how touches are consumed.
 */
package com.talronia.genius.led_mycaption;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class TouchMoveObject implements View.OnTouchListener {
    float dx;
    float dy;
    /**
     * Only the X scale is read, and it is applied to both the x and y touch coordinates.
     */
    protected float scaleSize=1;

    /**
     * Added to the y offset, so the view sits this many pixels higher than the raw touch would
     * place it.
     */
    private float totalBar;
    public void setBarSpace(float totalBar){
        this.totalBar=totalBar;
    }

    private boolean enableMove=true;
    public void setEnableMove(boolean x){
        enableMove=x;
    }

    Rect localRect = new Rect();
    Rect screenRect = new Rect();

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scaleSize=view.getScaleX();
                view.getDrawingRect(localRect);
                view.getGlobalVisibleRect(screenRect);
                // Half the width gap between the on-screen visible rect and the drawing rect,
                // using integer division. Example: widths 300 and 200 give 150 - 100 = 50. deltaY
                // is the same for the heights.
                float delta=screenRect.width() / 2 - localRect.width() / 2;
                float deltaY=screenRect.height() / 2 - localRect.height() / 2;
                // Offset from raw screen position to view position: local touch scaled by scaleX,
                // with totalBar added on y and the gaps removed, delta on x and deltaY on y.
                dx = event.getX()*scaleSize - delta;
                dy = event.getY()*scaleSize + totalBar - deltaY;
                break;
            // When pointer id 0 lifts, the offset is re-anchored on the pointer at index 1.
            // Otherwise it is re-anchored on index 0, so the drag continues from a finger that is
            // still down.
            case MotionEvent.ACTION_POINTER_UP:
                if(event.getPointerId(event.getActionIndex())==0){
                    scaleSize=view.getScaleX();
                    view.getDrawingRect(localRect);
                    view.getGlobalVisibleRect(screenRect);
                    delta=screenRect.width() / 2 - localRect.width() / 2;
                    deltaY=screenRect.height() / 2 - localRect.height() / 2;
                    dx = event.getX(1)*scaleSize - delta;
                    dy = event.getY(1)*scaleSize + totalBar - deltaY;
                }else{
                    scaleSize=view.getScaleX();
                    view.getDrawingRect(localRect);
                    view.getGlobalVisibleRect(screenRect);
                    delta=screenRect.width() / 2 - localRect.width() / 2;
                    deltaY=screenRect.height() / 2 - localRect.height() / 2;
                    dx = event.getX()*scaleSize - delta;
                    dy = event.getY()*scaleSize + totalBar - deltaY;
                }


                break;
            case MotionEvent.ACTION_POINTER_DOWN:

                // Only a returning pointer with id 0 re-anchors the offset; other new pointers
                // leave the drag unchanged.
                if(event.getPointerId(event.getActionIndex())==0){
                    scaleSize=view.getScaleX();
                    view.getDrawingRect(localRect);
                    view.getGlobalVisibleRect(screenRect);
                    delta=screenRect.width() / 2 - localRect.width() / 2;
                    deltaY=screenRect.height() / 2 - localRect.height() / 2;
                    dx = event.getX()*scaleSize - delta;
                    dy = event.getY()*scaleSize + totalBar - deltaY;
                }


                break;
            case MotionEvent.ACTION_MOVE:
                if(enableMove) {
                    // Example: with dx=50, a raw x of 300 places the view at x=250.
                    float x = event.getRawX() - dx;
                    float y = event.getRawY() - dy;

                    view.setX(x );
                    view.setY(y );
                    outputMove(x,y);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Called after every applied move with the new x and y; it does nothing here.
     */
    protected void outputMove(float x,float y){

    }
}
