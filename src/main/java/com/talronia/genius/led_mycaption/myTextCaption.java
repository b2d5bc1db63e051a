/*
 * Single-line text view that resizes itself by changing its view scale, not its text size, either
 * to reach a target height or to fit inside a box. Pivots start at the top-left corner, so scaling
 * grows right and down, and both sizing methods then pin X to 0. Both divide by getHeight(), so
 * they need the view to be laid out first.
 */
package com.talronia.genius.led_mycaption;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class myTextCaption extends AppCompatTextView {


    private Paint paint;
    private float sizeUse;




    private int lengthTmp;
    private int defaultLength;
    private int wLayout,hLayout;
    private boolean enableSetDefault;
    private float decrease = 1.5f;
    protected float maxScale = 1;
    public float beforeFitScale=1;


    public myTextCaption(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public myTextCaption(Context context) {
        super(context);
        init();
    }



    public myTextCaption(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
        paint = new Paint();
        this.setSingleLine();
        this.setGravity(Gravity.CENTER_VERTICAL);
        // A zero pivot keeps the top-left corner fixed while scaling; setCenterPivot can move it
        // to the middle.
        this.setPivotX(0);
        this.setPivotY(0);
    }

    /**
     * Reads the current width and height, so it only centres correctly after layout.
     */
    public void setCenterPivot(boolean config){
        this.setPivotX(config ? getWidth() / 2f : 0);
        this.setPivotY(config ? getHeight() / 2f : 0);
    }

    /**
     * The scale is the target height over the unscaled height: newMax 300 on a 100-pixel view
     * gives 3 on both axes.
     */
    public void setMaxSize(float newMax) {
        maxScale = newMax / getHeight();
        this.setScaleX(maxScale);
        this.setScaleY(maxScale);
        this.setX(0);
        this.setY(0);
    }

    /**
     * Offset that scaling adds to Y: Y 20 at scale 3 gives 60 - 20 = 40.
     */
    public float getDiffYfromScale(){ return  (getY()*getScaleY())-getY();}
    public float getYscale(){return (getY()*getScaleY());}


    /**
     * Keeps the previous scaleX in beforeFitScale, then takes the smaller of two ratios so the
     * text fits both ways. With a 500 by 100 box, view height 50 and text width 400, the ratios
     * are 2 and 1.25, so 1.25 is used. Y then centres the scaled text size: 40 × 1.25 = 50, so Y =
     * 50 - 25 = 25.
     */
    public void setFitSize(float widthBox, float heightBox){
        this.beforeFitScale = this.getScaleX();
        float newScaleH = heightBox / this.getHeight();
        float newScaleW = widthBox / getRealTextWidth();
        float newScale=0;
        if (newScaleW>newScaleH){
            newScale = newScaleH;
        }else {
            newScale = newScaleW;
        }

        this.setScaleX(newScale);
        this.setScaleY(newScale);

        this.setX(0);
        this.setY(heightBox/2-(getHeightFont()/2));
    }

    private float getHeightFont() {
        return (this.getTextSize()*this.getScaleY());
    }

    /**
     * Measures the full text with the view's own paint, unscaled, so the width ratio is based on
     * the text and not on the view.
     */
    private float getRealTextWidth(){
        return getPaint().measureText(getText().toString());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.wLayout = w;
        this.hLayout = h;

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
