/*
 * Draws a horizontal bar whose filled width follows progress over maximum, with an optional
 * overlay tint. onSizeChanged stores the size, the setters store colors and values and invalidate,
 * and onDraw combines them. With the overlay on, onDraw fills a view-sized bitmap with the overlay
 * color and composites it using SRC_IN, which keeps the tint only where the canvas already has
 * pixels, such as the bar.
 */
package com.talronia.perfect.lib_inherit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

public class Progress_Overlay extends View {

    private RectF rect;
    private float val;
    private Paint paint, pOverlay;
    private float max;
    private int[] saveColorOverlay;
    private boolean enableOverlay;
    private PorterDuffXfermode overlay;
    private Bitmap bmap;
    private Canvas canvasOverLay;
    private int bg;
    private int width;
    private int height;
    private int pgColor;

    public Progress_Overlay(Context context) {
        super(context);
        init();
    }

    public Progress_Overlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Progress_Overlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
        paint = new Paint();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Only right changes later, in onDraw; rect stays null until this first size callback.
        rect = new RectF(0, 0, 0, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width 400, progress 30 and max 120 give right = 400 * 30 / 120 = 100; max starts at 0,
        // so a nonzero maximum must be set before drawing.
        rect.right = width * val / max;
        // Clears the SRC_IN mode left on the shared paint by the previous overlay pass.
        paint.setXfermode(null);
        canvas.drawRect(rect, paint);
        if (enableOverlay) {
            drawOverlay();
            paint.setXfermode(overlay);
            canvas.drawBitmap(bmap, 0, 0, paint);
        }
    }

    public void setMaxProgress(float max) {
        this.max = max;
    }

    public void setProgress(float progress) {
        this.val = progress;
        invalidate();
    }

    public void setBaseColor(Context context, int color) {
        paint.setColor(ContextCompat.getColor(context, color));
        invalidate();

    }

    public void setBaseColor(int color) {
        paint.setColor(color);
        invalidate();
    }


    public void setBaseColor(int a, int b, int c) {
        paint.setColor(Color.rgb(a, b, c));
        invalidate();
    }

    public void addOverlayProgress(int a, int b, int c, float alpha) {
        enableOverlay = true;
        // Alpha is a transparency percent: 25 becomes 75, then 75 * 255 / 100 = 191.25, cast to
        // opacity 191.
        alpha = 100 - alpha;
        alpha = alpha * 255 / 100;
        int alphaValue = (int) alpha;
        // Built on the first call only; later calls just overwrite the stored alpha, red, green
        // and blue and the paint color.
        if (pOverlay == null) {
            pOverlay = new Paint();
            saveColorOverlay = new int[]{alphaValue, a, b, c};
            overlay = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        }

        saveColorOverlay[0] = alphaValue;
        saveColorOverlay[1] = a;
        saveColorOverlay[2] = b;
        saveColorOverlay[3] = c;

        pOverlay.setColor(Color.argb(alphaValue, a, b, c));
        invalidate();
    }

    public void drawOverlay() {
        bmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvasOverLay = new Canvas(bmap);
        canvasOverLay.setBitmap(bmap);

        canvasOverLay.drawRect(0, 0, this.getWidth(), this.getHeight(), pOverlay);
    }

    /**
     * The array is null when no overlay was ever added.
     */
    public void saveState(Bundle bundle) {
        bundle.putBoolean("overlay", enableOverlay);
        bundle.putIntArray("saveColorOverlay", saveColorOverlay);
    }

}
