/*
 * Turns a two-finger pinch into a rotation value for a subclass. The angle comes from the focus
 * point and the current half spans; onScaleBegin stores a starting angle and each onScale hands
 * onRotate the change since the stored value, showing the numbers in the given TextView.
 */
package com.talronia.perfect.lib_inherit;

import android.view.ScaleGestureDetector;
import android.widget.TextView;

public abstract class myGestureScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    private float startDegree;
    private final TextView show;

    public myGestureScaleListener(TextView txt){
        show = txt;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float halfSpanX = detector.getCurrentSpanX() / 2;
        float halfSpanY = detector.getCurrentSpanY() / 2;

        // Offsets are exactly the half spans, so the angle is atan2(halfSpanY, halfSpanX): spans
        // of 200 by 200 give 45 degrees, 200 by 0 give 0.
        float degree = calDegree(detector.getFocusX(), detector.getFocusX() + halfSpanX, detector.getFocusY(), detector.getFocusY() + halfSpanY);
        float diff = degree - startDegree;
        // Whatever onRotate returns becomes the baseline for the next step's difference.
        startDegree = onRotate(diff);
        show.setText(degree + " " + diff + " " + startDegree);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        float halfSpanX = detector.getCurrentSpanX() / 2;
        float halfSpanY = detector.getCurrentSpanY() / 2;
        startDegree = calDegree(detector.getFocusX(), detector.getFocusX() + halfSpanX, detector.getFocusY(), detector.getFocusY() + halfSpanY);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    private float calDegree(float x1, float x2, float y1, float y2){
        float pX = x2 - x1;
        float pY = y2 - y1;
        double atan = Math.atan2(pY, pX);
        return (float) Math.toDegrees(atan);
    }

    public abstract float onRotate(float degree);
}
