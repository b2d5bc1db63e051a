/*
 * Draws a two-way sector in which positive readings fill the right half and negative readings fill
 * the left half. updateTwoWay stores the sign and magnitude of the reading and keeps running
 * maxima; doDrawSec paints each half's peak as a background and then the current reading over it.
 */
package com.talronia.perfect.lib_inherit.myProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class View_progressScaleE2 extends View_progressScale {
    private float cur,maxPlus,maxNeg,last,condition,allMax,lastMax;
    private boolean onUpdatedG1;
    public View_progressScaleE2(Context context) {
        super(context);
    }

    public View_progressScaleE2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public View_progressScaleE2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void construct() {

    }

    public void updateTwoWay(float condition, float maxPos, float maxNeg){//更新参数负责对应画图，不处理画图
        this.condition = condition;
        // The signed value is already saved in the field, so later code can still tell the
        // direction after the magnitude is taken.
        condition=Math.abs(condition);
        maxNeg=Math.abs(maxNeg);
        maxPos=Math.abs(maxPos);
        // allMax never decreases. For example, condition -3, maxPos 5 and maxNeg 4 from 0 give 5.
        allMax=Math.max(allMax,Math.max(condition,Math.max(maxNeg,maxPos)));
        // While every magnitude seen so far is zero, nothing is stored and no redraw is requested.
        if(allMax==0) return;
        this.cur=condition;
        onUpdatedG1=true;
        // A zero reading updates neither peak. The field maxNeg holds the largest negative
        // magnitude seen, while the parameter only feeds allMax.
        if(this.condition>0){
            this.maxPlus=Math.max(this.maxPlus,condition);
        }else if(this.condition<0){
            this.maxNeg=Math.max(this.maxNeg,condition);
        }
        this.invalidate();
    }

    protected void doDrawSec(Canvas canvas, RectF rectF, Paint p,int rightBg,int c1, int c2) {
            p.setColor(rightBg);
            // Peaks are drawn relative to allMax, so a maxPlus of 5 with an allMax of 10 fills a
            // quarter circle.
            doDrawSecRight(canvas,rectF, p, maxPlus/allMax);
            doDrawSecLeft(canvas,rectF, p, maxNeg/allMax);
        if(this.condition>0){
            p.setColor(c1);
            doDrawSecRight(canvas,rectF, p, this.cur/allMax);
        }else if(this.condition<0){
            p.setColor(c2);
            doDrawSecLeft(canvas,rectF, p, this.cur/allMax);
        }
        last=cur;
        lastMax=allMax;
    }
    public Rect calTextDimension(Rect rect, String text, Paint p, float width, float textHeight){//p临时借用
        p.setTextSize(textHeight);
        p.getTextBounds(text,0,text.length(),rect);
        return rect;
    }
}
