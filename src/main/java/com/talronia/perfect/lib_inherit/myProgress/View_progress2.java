/*
 * Draws one or more vertical bars inside a rounded box, one bar per color. onSizeChanged builds an
 * offscreen bitmap, a background bitmap holding the filled rounded box, and one rect per color.
 * onDraw clears the offscreen bitmap, copies the background into it, and paints each bar with
 * SRC_IN so a bar shows only where the box is opaque. convertToFactor turns a touch Y into a bar
 * level, and setFollowView moves another view to a bar's top edge. initialProgress must run before
 * the first size change so that the bar rects exist.
 */
package com.talronia.perfect.lib_inherit.myProgress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class View_progress2 extends View {
    private float[] progressValues;
    private RectF rect,rectCut,rectProgress[];
    private int colorBar=0x68000000,
    colors[];
    private Bitmap inBg,output;
    private Paint p,pRound;
    private PorterDuffXfermode srcIn;
    private boolean drawBg;
    private float strokeWidth;
    private Canvas outputCanvas;
    private int halfBottomMargin;//底边距的一半
    public float bottomBar,yBar;
    public int hBar;
    public Rect rectGlobal=new Rect();
    public View_progress2(Context context) {
        super(context);
        init();
    }

    public View_progress2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public View_progress2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init(){
        p=new Paint();
        p.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is 5% of the width and also serves as the inset of the inner box.
        strokeWidth=w*0.05f;
        output=Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
        outputCanvas=new Canvas(output);
       rect=new RectF(0,0,w,h);
        rectCut=new RectF(rect);
        rectCut.inset(strokeWidth, strokeWidth);
        srcIn=new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        p.setStrokeWidth(strokeWidth);
        yBar=this.getY();
        hBar=h;
        // The cast throws unless the parent lays this view out with RelativeLayout params.
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)this.getLayoutParams();
        halfBottomMargin=params.bottomMargin/2;
        yBar-=halfBottomMargin;//绑定即取中间坐标,yBar代表开始点方位纵坐标
        bottomBar=yBar+hBar;
        inBg=Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
        Canvas c=new Canvas(inBg);
        p.setXfermode(null);
        p.setStyle(Paint.Style.FILL);
        p.setColor(colorBar);
        // This fill is the opaque area that SRC_IN later keeps bar pixels inside.
        c.drawRoundRect(rectCut,15,15,p);
        pRound=new Paint();
        pRound.setStyle(Paint.Style.STROKE);
        pRound.setColor(Color.WHITE);
        pRound.setStrokeWidth(2);
        // initialProgress must be called before the first size change, or rectProgress stays null
        // and setFollowView does nothing.
        if(colors==null) return;
        int count=colors.length;
        rectProgress=new RectF[count];
        for (int i=0;i<count;++i){
            rectProgress[i]=new RectF(rect);
            rectProgress[i].inset(strokeWidth,strokeWidth);
            // A top equal to the bottom makes each bar start empty.
            rectProgress[i].top=rect.bottom;
        }
        this.getGlobalVisibleRect(rectGlobal);
        drawBg=false;
    }
    public void initialProgress(int...colors){
        this.colors=colors;
        progressValues=new float[colors.length];
    }
    public void setProgress(float s,int index){
        this.progressValues[index]=s;
        this.invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (this){
            canvas.save();
            // Clears the previous frame so a lowered bar leaves no trace.
            output.eraseColor(Color.TRANSPARENT);
            // The outline goes on every frame, since each frame starts from a clear canvas.
            drawBg=true;
            canvas.drawRoundRect(rect, 15, 15, pRound);
            p.setXfermode(null);
            outputCanvas.drawBitmap(inBg, 0, 0, null);
            // With no colors yet, no bars are drawn and the canvas is still restored.
            if(colors==null) colors=new int[0];
            int i=0,e=0;
            for(;i<colors.length;i++){
                // progressValues and rectProgress are indexed in step with colors.
                drawProgress(colors[i],progressValues[e],rectProgress[e]);
                e++;
            }
            canvas.drawBitmap(output,0,0,null);
            canvas.restore();
        }

    }

    private void drawProgress(int color,float value,RectF bar){
        p.setXfermode(srcIn);
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);
        // A value of 0 puts the top at the inner bottom. For example, h 200 and w 100 give a
        // stroke of 5 and an inner bottom of 195, so a value of 0.4 puts the top at 117.
        bar.top=rectCut.bottom*(1-value);
        outputCanvas.drawRect(bar,p);
    }
    public void setInPosition(int from,int to){
        // Copies the level of one bar into another slot and redraws.
        progressValues[to]= progressValues[from];
        invalidate();
    }
    public float convertToFactor(float currentY,int index){//Y坐标转比例
        // Example: yBar 100, currentY 178 and inner bottom 195 give 78/195 = 0.4, so the factor is
        // 0.6. The result is clamped only below 0, so a Y above yBar gives more than 1.
        float factor=(currentY-yBar)/rectCut.bottom;
        factor=1-factor;
        factor=factor<0?0:factor;
        setProgress(factor,index);
        return factor;
    }
    public void setFollowView(View v,int index){
        if(rectProgress==null) return;
        // The bar top is local to this view, so adding yBar places the other view in the parent's
        // coordinates.
        v.setY(rectProgress[index].top+yBar);
    }
}
