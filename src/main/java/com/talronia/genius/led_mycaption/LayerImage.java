/*
 * A RelativeLayout whose touch interception is switched by a flag. After setCancelTouch(true),
 * onInterceptTouchEvent returns true, so the layer takes gestures from its children; false lets
 * the children receive touches again.
 */
package com.talronia.genius.led_mycaption;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Layer holding image views; can intercept touches so its children don't get them.
 */

public class LayerImage extends RelativeLayout {

    /**
     * Starts false, so children get touches by default.
     */
    private boolean closeTouch;

    public LayerImage(Context context) {
        super(context);
    }

    public LayerImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayerImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setCancelTouch(boolean b) {
        closeTouch = b;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return closeTouch;
    }
}
