/*
 * Lets a user move, pinch-scale and two-finger rotate a view through one touch listener. Each
 * event first passes through touchMoveAngle for movement and rotation, then to the scale detector
 * and the gesture detector. Long press and the final finger lift are handed to overridable hooks.
 * Rotation pauses for 700 ms whenever the view reaches a right angle.
 */
package com.talronia.genius.led_mycaption;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class TouchEditShape  implements View.OnTouchListener
{
    /**
     * Touch point of the reference finger, rebased when that finger lifts; movement is measured
     * from it.
     */
    float cenX,cenY;
    /**
     * The view's rotation at the moment a second finger lands.
     */
    float startAngleView;
    /**
     * startRotate holds the angle of the line between the first two fingers; startMoveX and
     * startMoveY hold the view position that move offsets are added to.
     */
    float startRotate,startMoveX,startMoveY,startScale;

    private boolean enableRotate;
    /**
     * Time in milliseconds until which rotation is held, where 0 means no hold.
     */
    long delayRotate;

    View myView;
    int refId;
    /**
     * useRotate and useMove gate the rotation and movement branches in ACTION_MOVE.
     */
    boolean useRotate=true,useScale=true,useMove=true;


    ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    public TouchEditShape(View v,Context context){
        myView =v;
        scaleDetector = new ScaleGestureDetector(context,scaleListener);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener =new ScaleGestureDetector.SimpleOnScaleGestureListener(){
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Both axes are multiplied by the step factor, so a scale of 1.0 with a factor of 1.25
            // becomes 1.25.
            myView.setScaleX( myView.getScaleX()*detector.getScaleFactor());
            myView.setScaleY(myView.getScaleY()*detector.getScaleFactor());
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }
    };
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener(){
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            TouchEditShape.this.onLongPress(e);
        }
    };



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Movement and rotation are handled before the detectors see the event, and returning true
        // keeps the rest of the gesture coming here.
        touchMoveAngle(myView,event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
    private void touchMoveAngle(View targetView, MotionEvent event) {
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                // The first finger becomes the reference that movement follows.
                refId=event.getPointerId(event.getActionIndex());
                cenX= event.getX();cenY=event.getY();
                startRotate=targetView.getRotation();
                delayRotate=0;
                startMoveX=targetView.getX();startMoveY=targetView.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int ref = event.getActionIndex();
                // When the reference finger lifts, the other of the first two indices takes over
                // and the start position is rebased to the current one, so the view does not jump.
                if(event.getPointerId(event.getActionIndex())==refId){
                    cenX= event.getX(ref>0?0:1);cenY=event.getY(ref>0?0:1);startMoveX=targetView.getX();startMoveY=targetView.getY();
                    refId=event.getPointerId(ref>0?0:1);
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The rotation base is the angle of the line from pointer 0 to pointer 1 whenever
                // a further finger lands, at any index.
                if(event.getPointerCount()>1){
                    enableRotate =true;
                    startRotate=calDegree(event.getX(0),event.getX(1) , event.getY(0), event.getY(1) );
                    startAngleView=targetView.getRotation();
                    delayRotate=0;
                }
                break;

            case MotionEvent.ACTION_UP:
                onUP(event);

                break;
            case MotionEvent.ACTION_MOVE:
                if(useRotate) {

                    // Inside the 700 ms window rotation is off, which holds the view at the right
                    // angle it reached.
                    if (System.currentTimeMillis() < delayRotate) {
                        enableRotate = false;
                    } else {
                        enableRotate = true;
                    }

                    int index1 = event.findPointerIndex(1);
                    // Rotation runs only while pointers with ids 0 and 1 are both down.
                    int index0 = event.findPointerIndex(0);
                    if (index1 == -1|| index0 == -1) {
                        enableRotate = false;
                    }

                    if (enableRotate) {
                        final float x = event.getX(1);
                        final float y = event.getY(1);
                        float degree = calDegree(event.getX(0), x, event.getY(0), y);
                        // The view turns by as much as the finger line has turned. With the line
                        // at 30° when the finger landed and the view at 10°, a line now at 75°
                        // gives adj -45 and a rotation of 55.
                        float adjRotateDegrees = startRotate - degree;
                        float angle = startAngleView - adjRotateDegrees;
                        targetView.setRotation(angle);
                        // The cast truncates toward zero, so 90.7 counts as 90 and 89.9 as 89;
                        // only 0, 90, 180 and 270 match, not -90 or 360.
                        int curRotate = (int) angle;
                        // Hold the rotation briefly when it reaches a right angle
                        if (curRotate == 0 || curRotate == 90 || curRotate == 180 || curRotate == 270) {
                            delayRotate = System.currentTimeMillis() + 700;
                        }
                    }
                }
                if(useMove) {
                    int index = event.findPointerIndex(refId);
                    // Offset of the reference finger from its start point, added to the view's
                    // start position.
                    float dx = event.getX(index) - cenX;
                    float dy = event.getY(index) - cenY;
                    targetView.setX(startMoveX + (dx));
                    targetView.setY(startMoveY + (dy));

                }
                break;
        }
    }

    private float calDegree(float x, float x1, float y, float y1) {
        // Angle from (x, y) to (x1, y1) in degrees, between -180 and 180; since screen y grows
        // downward, (0,0) to (10,10) gives 45.
        double deltaX = (x1  - x);
        double deltaY = y1 - y;
        double radians = Math.atan2(deltaY, deltaX);

        return  (float)Math.toDegrees(radians);
    }

    /**
     * Hook for long presses, which does nothing unless a subclass overrides it.
     */
    protected void onLongPress(MotionEvent e) {

    }
    /**
     * Hook called when the last finger lifts, which does nothing unless a subclass overrides it.
     */
    protected void onUP(MotionEvent event) {



    }
}
