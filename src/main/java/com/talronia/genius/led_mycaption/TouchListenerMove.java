/*
 * Drags the view passed to the constructor, which need not be the view receiving the touches, by
 * following a single tracked pointer. On the first touch it records that pointer's id, its
 * position and the target's position. Each move then places the target at its recorded position
 * plus the pointer's travel. If the tracked pointer lifts while another stays down, tracking
 * passes to the other pointer and both start points are re-recorded, so the target does not jump.
 */
package com.talronia.genius.led_mycaption;

import android.view.MotionEvent;
import android.view.View;

public class TouchListenerMove implements View.OnTouchListener {

    private int refId;
    /**
     * Target position and touch position captured at the start of a drag or at a pointer
     * hand-over; a move measures travel against the touch position.
     */
    private float startMoveX, startMoveY;
    private float cenX, cenY;
    View vControl;

    public TouchListenerMove(View vControl) {
        this.vControl = vControl;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                refId = event.getPointerId(event.getActionIndex());
                cenX = event.getX();
                cenY = event.getY();
                startMoveX = vControl.getX();
                startMoveY = vControl.getY();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                int index = event.getActionIndex();
                int pointer = event.getPointerId(index);
                if (pointer == refId) {
                    // the tracked pointer left: continue with the other one
                    int otherIndex;
                    // Only indices 0 and 1 are considered, so the replacement is whichever of the
                    // first two pointers did not lift.
                    if (index == 0) {
                        otherIndex = 1;
                    } else {
                        otherIndex = 0;
                    }
                    cenX = event.getX(otherIndex);
                    cenY = event.getY(otherIndex);
                    startMoveX = vControl.getX();
                    startMoveY = vControl.getY();
                    refId = event.getPointerId(otherIndex);
                }

                break;

            case MotionEvent.ACTION_MOVE:
                index = event.findPointerIndex(refId);
                // Example: down at x=100 with the target at x=40, then a move to x=130 gives a
                // shift of 30 and a target x of 70.
                float shiftX = event.getX(index) - cenX;
                float shiftY = event.getY(index) - cenY;

                vControl.setX(startMoveX + shiftX);
                vControl.setY(startMoveY + shiftY);
                break;

        }

        return true;
    }

}
