package com.talronia.genius.led_mycaption;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Self-dragging text view. The manual pointer tracker moves it, and the scroll gesture detector
 * moves it as well.
 */
public class TextCustom extends AppCompatTextView {

    private int mActivePointerId;
    private int INVALID_POINTER_ID = -1;
    private float mLastTouchX, mLastTouchY, mPosX, mPosY;
    /**
     * onScaleBegin returns false, so the detector never reports scale steps and pinching has no
     * effect here.
     */
    ScaleGestureDetector.OnScaleGestureListener scalelistener = new ScaleGestureDetector.OnScaleGestureListener() {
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
    private ScaleGestureDetector getureScale;
    private GestureDetectorCompat getsture;
    GestureDetector.SimpleOnGestureListener getstureListener = new GestureDetector.SimpleOnGestureListener() {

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
     * Only this constructor sets the text and creates the gesture detectors.
     */
    public TextCustom(Context context) {
        super(context);
        setText("Exam");
        getureScale = new ScaleGestureDetector(context, scalelistener);
        getsture = new GestureDetectorCompat(context, getstureListener);

    }

    public TextCustom(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public TextCustom(Context context, AttributeSet attr, int i) {
        super(context, attr, i);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        final int action = ev.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // For ACTION_DOWN the action index is always 0.
                final int pointerIndex = ev.getActionIndex();
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);


                // Remember where we started (for dragging)
                mLastTouchX = x;
                mLastTouchY = y;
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

                // mPosX and mPosY accumulate every delta since construction and become the
                // absolute position. They start at 0, not at the view's current X and Y.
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


        // Both detectors see every event after the manual tracking. Returning true keeps later
        // events of the gesture coming to this view.
        getsture.onTouchEvent(ev);
        getureScale.onTouchEvent(ev);
        return true;
    }
}
