/*
 * FrameLayout that reports each touch event reaching it to the listener set by connectTouchMap,
 * always with touchUser true, before normal dispatch. The listener only observes: the return value
 * still comes from FrameLayout, so children keep receiving events.
 */
package com.talronia.perfect.lib_inherit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class cTouchableWrapper extends FrameLayout {
    public interface iTouchMap {
        void touchMapMove(boolean touchUser, MotionEvent event);
    }

    iTouchMap touchMap;

    public cTouchableWrapper(@NonNull Context context) {
        super(context);
    }

    public cTouchableWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public cTouchableWrapper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void connectTouchMap(iTouchMap iTouch) {
        this.touchMap = iTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchMap != null) touchMap.touchMapMove(true, event);
        return super.dispatchTouchEvent(event);
    }
}
