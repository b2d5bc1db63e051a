/*
 * Keeps a running pinch scale, seeded by setStartScale when a pinch begins and passed to
 * outputScale after each step; subclasses override both hooks.
 */
package com.talronia.genius.led_mycaption;

import android.view.ScaleGestureDetector;

public class ScaleObject extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    protected float maxZoom = 10.0f;
    protected float minZoom = 0.1f;
    private float multiScale = 1;

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        multiScale = setStartScale();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Factors multiply: a start of 1.0 followed by steps of 1.1 and 1.2 outputs 1.1 and then
        // 1.32.
        multiScale *= detector.getScaleFactor();

        outputScale(multiScale);

        return true;
    }

    protected void outputScale(float multiScale) {

    }

    protected float setStartScale() {
        return 1;
    }
}
