package com.talronia.genius.led_mycaption;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Self-dragging text view. The scroll gesture detector moves it, and the manual pointer tracker
 * then sets its position from the drag, so a move is applied once.
 */
public class TextCustom extends AppCompatTextView {

    private int mActivePointerId;
    private int INVALID_POINTER_ID = -1;
    private float mLastTouchX, mLastTouchY, mPosX, mPosY;
    /**
     * onScaleBegin returns false, so the detector never reports scale steps and pinching has no
     * effect here.
     */
    ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    };
    private ScaleGestureDetector scaleDetector;
    private GestureDetectorCompat gestureDetector;
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The distances are previous minus current, so subtracting moves the view with the
            // finger.
            setX(getX() - distanceX);
            setY(getY() - distanceY);
            return true;
        }
    };

    /**
     * Only this constructor sets the text. Every constructor creates the gesture detectors.
     */
    public TextCustom(Context context) {
        super(context);
        setText("Exam");
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        gestureDetector = new GestureDetectorCompat(context, gestureListener);

    }

    public TextCustom(Context context, AttributeSet attr) {
        super(context, attr);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        gestureDetector = new GestureDetectorCompat(context, gestureListener);
    }

    public TextCustom(Context context, AttributeSet attr, int i) {
        super(context, attr, i);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        gestureDetector = new GestureDetectorCompat(context, gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        final int action = ev.getActionMasked();
        // The event is read in the parent's coordinates, which stay put while the view moves. The
        // detectors see it first; the tracker below then sets the position from the drag.
        final float viewX = getX(), viewY = getY();
        ev.offsetLocation(viewX, viewY);
        gestureDetector.onTouchEvent(ev);
        scaleDetector.onTouchEvent(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // For ACTION_DOWN the action index is always 0.
                final int pointerIndex = ev.getActionIndex();
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);


                // Remember where we started (for dragging)
                mLastTouchX = x;
                mLastTouchY = y;
                mPosX = getX();
                mPosY = getY();
                // Save the ID of this pointer (for dragging)
                mActivePointerId = ev.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Find the index of the active pointer and fetch its position
                final int pointerIndex =
                        ev.findPointerIndex(mActivePointerId);
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);

                // Calculate the distance moved
                final float dx = x - mLastTouchX;
                final float dy = y - mLastTouchY;

                // mPosX and mPosY start at the view's position on down and accumulate every delta
                // of the drag.
                mPosX += dx;
                mPosY += dy;

                setX(mPosX);
                setY(mPosY);

                // Remember this touch position for the next move event
                mLastTouchX = x;
                mLastTouchY = y;

                break;
            }

            case MotionEvent.ACTION_UP: {
                mActivePointerId = INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                mActivePointerId = INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);

                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mLastTouchX = ev.getX(newPointerIndex);
                    mLastTouchY = ev.getY(newPointerIndex);
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                }
                break;
            }
        }


        // The event goes back to the view's coordinates for the caller. Returning true keeps later
        // events of the gesture coming to this view.
        ev.offsetLocation(-viewX, -viewY);
        return true;
    }
}
