/*
 * Returns a pinch's horizontal or vertical finger span. Before Honeycomb the platform has no
 * per-axis span, so both methods return the overall span there.
 */
package com.talronia.genius.led_mycaption;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ScaleGestureDetector;

public class ScaleGestureDetectorCompat {
    private ScaleGestureDetectorCompat() {
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static float getCurrentSpanX(ScaleGestureDetector scaleGestureDetector) {
        // On newer platforms this reads the per-axis value directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return scaleGestureDetector.getCurrentSpanX();
        else
            return scaleGestureDetector.getCurrentSpan();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static float getCurrentSpanY(ScaleGestureDetector scaleGestureDetector) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return scaleGestureDetector.getCurrentSpanY();
        else
            return scaleGestureDetector.getCurrentSpan();
    }
}
