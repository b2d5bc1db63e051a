/*
 * Draws a bitmap decoded from a resource at the canvas's top-left at its natural size. inputResId
 * must be called before drawing and returns this for chaining. It reports itself opaque and
 * ignores alpha and colour-filter requests.
 */
package com.talronia.genius.led_mycaption;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

public class frame_circle extends Drawable {
    private Drawable basePic;
    private Bitmap baseBmp;

    public Drawable inputResId(Context ct,int resId){
        basePic= ContextCompat.getDrawable(ct,resId);
        baseBmp= BitmapFactory.decodeResource(ct.getResources(),resId);

        return this;
    }
    @Override
    public void setAlpha(int i) {}
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {}
    @Override
    public int getOpacity() { return PixelFormat.OPAQUE ; }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawBitmap(baseBmp,0,0,null);
    }
    private Bitmap drawMask(){
        return null;}
}
