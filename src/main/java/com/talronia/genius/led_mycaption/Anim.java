/*
 * Moves views horizontally with ValueAnimators that repeat forever: moveAnimation scrolls a
 * TextView across its parent's drawing width at a fixed speed, and playUturn drives the target
 * field's x over a three-second cycle. bounds spans -1 to 2 on both axes, and setMove turns a
 * fraction of its width into pStart.
 */
package com.talronia.genius.led_mycaption;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

public class Anim {

    RectF bounds = null;
    Rect rScene = new Rect();
    View target;
    private float pStart;
    private ValueAnimator animator;
    float LEFT  = -1f;
    float TOP   = -1f;
    float RIGHT = 2f;
    float BOTTOM = 2f;
    boolean pause ;
    {
        bounds = new RectF(LEFT   //left
                ,TOP //top
                ,RIGHT    //right
                ,BOTTOM);
    }

    private void setMove(float percent) {
        // bounds is 3 wide, so a percent of 0.5 gives pStart 1.5.
        pStart = bounds.width() * percent;
    }

    // scrolls the text from the right edge of the parent across to the left, repeating forever
    public void moveAnimation(View parent, final TextView text, final int depDecord) {
        parent.getDrawingRect(rScene);
        final int screenWidth = rScene.width();
        Paint paint = text.getPaint();
        final float textWidth;
        {
            float measuredWidth = paint.measureText(text.getText().toString());
            float scaleText = text.getScaleX();
            // measureText ignores the view's scale, so the width is multiplied by scaleX to match
            // what is drawn.
            textWidth = measuredWidth*scaleText;
        }
        // screenWidth is an int, so the halving truncates: 1081 px gives 540 px/s, and any screen
        // width is crossed in about two seconds.
        float speed = screenWidth/2; //  px/s
        // Seconds needed to travel the screen width plus the text width; with 1080 and 600 that is
        // 1680/540 ≈ 3.11 s, set as 3111 ms below.
        float totalDuration = (screenWidth + textWidth)/speed;
        // x works out to screenWidth - textWidth*value. With width 1080 and text 600 the value runs
        // 0 to 2.8, moving x from 1080 (just off the right) to -600 (just off the left).
        animator = ValueAnimator.ofFloat(0,screenWidth/textWidth+1);
        animator.setDuration((long) (totalDuration*1000));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                progress = 1- progress;
                text.setX(-textWidth + textWidth*progress + screenWidth);
            }
        });
        // RESTART jumps back to the right edge after each pass, so the scroll loops without end.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    public void pausePlay(boolean isPause){
        pause =isPause;
    }

    private void playUturn(final float runningWidth){
        ValueAnimator animator = ValueAnimator.ofFloat(0,1);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float)animation.getAnimatedValue();
                // At progress 1 x is 0, and smaller progress pushes it left; e.g. runningWidth 500
                // at progress 0.5 gives -500. target must be set before this runs.
                target.setX(runningWidth*(1-(1/progress)));
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }


}
