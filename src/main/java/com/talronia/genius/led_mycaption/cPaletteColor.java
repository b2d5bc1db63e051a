/*
 * Draws a filled color wheel and reports three colors derived from where the user touches it.
 * sPaintBrush builds a sweep-gradient paint and stores the wheel radius in its stroke width, which
 * onDraw reads back as the oval's radius. setToFrameLayout or setDimens update the center and
 * radius and then rebuild the paint. The center and radius are static, so every instance shares
 * them. A touch inside the circle is turned into a fraction of a full turn, and three colors are
 * sampled from it and passed to outputColorView for subclasses.
 */
package com.talronia.genius.led_mycaption;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class cPaletteColor extends View {

    private static final float PI = 3.1415925f;
    /**
     * Static, so resizing one instance moves the wheel of every other instance; each starts at
     * 200.
     */
    private static int CENTER_X = 200;
    private static int CENTER_Y = 200;
    private static int CENTER_RADIUS = 200;
    private int[] mColors;
    public int fontColor;
    public int bgColor;
    public int glowColor;
    private Paint mPaint;
    private Context con;
    private TextView tv;
    private boolean mTrackingCenter;

    public cPaletteColor(Context c) {
        super(c);
        con = c;
        sPaintBrush();
    }

    public cPaletteColor(Context c, AttributeSet attrs) {
        super(c, attrs);
        sPaintBrush();
        con = c;

    }


    public void setToFrameLayout(FrameLayout fl) {
        int halfW, halfH;
        halfW = fl.getWidth() / 2;
        halfH = fl.getHeight() / 2;
        // Example: a 400x300 layout gives halves 200 and 150, a radius of 150 and a center of
        // (200,150).
        CENTER_RADIUS = (halfW < halfH) ? halfW : halfH;
        CENTER_X = halfW;
        CENTER_Y = halfH;

        // The paint must be rebuilt because its stroke width carries the radius.
        sPaintBrush();
        invalidate();
    }

    public void setDimens(int w, int h) {
        CENTER_X = w / 2;
        CENTER_Y = h / 2;
        // Unlike setToFrameLayout, the radius here is the full width, not half of it.
        CENTER_RADIUS = w;

        sPaintBrush();

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    void sPaintBrush() {

        // The first and last entries match, so the gradient closes without a seam.
        mColors = new int[]{
                0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00,
                0xFFFFFF00, 0xFFFF0000
        };
        // The gradient is centered on the origin; onDraw translates the canvas to the wheel
        // center, so the sweep is centered on the wheel.
        SweepGradient s = new SweepGradient(0, 0, mColors, null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setShader(s);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(CENTER_RADIUS);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // the stroke width holds the wheel radius
        float r = mPaint.getStrokeWidth();
        RectF rec = new RectF(-r, -r, r, r);
        canvas.translate(CENTER_X, CENTER_Y);
        canvas.drawOval(rec, mPaint);


    }

    // blends two channel values; the mode picks the blending rule
    private int interpolate(int a, int b, float proportion, String m) {
        // For glow, the proportion (below 1) times about 0.2 is cast to int and becomes 0, so the
        // first value is returned. Background mirrors the blend away from b, non is a plain linear
        // blend, and any other mode gives 0.
        return (m.equals("glow")) ? a + Math.round((int) (proportion * (1 - .8)) * (b - a)) :
               (m.equals("background")) ? a + Math.round(-proportion * (b - a)) :
               (m.equals("non")) ? a + Math.round(proportion * (b - a)) : 0;

    }

    /**
     * Example: with seven colors, unit 0.25 gives p=1.5, so i=1 and the blend runs halfway between
     * colors[1] and colors[2]. Because unit stays below 1 here, i is at most 5 and i+1 stays in
     * range.
     */
    private int interCrossColor(int[] colors, float unit, String m, String e) {
        if (unit <= 0) {
            return colors[0];
        }

        if (unit >= 1) {
            return colors[colors.length - 1];
        }

        float p = unit * (colors.length - 1);
        int i = (int) p;
        p -= i;

        int color0 = colors[i];

        int color1 = colors[i + 1];

        int a = interpolate(Color.alpha(color0), Color.alpha(color1), p, m);
        int r = interpolate(Color.red(color0), Color.red(color1), p, m);

        int g = interpolate(Color.green(color0), Color.green(color1), p, m);
        int b = interpolate(Color.blue(color0), Color.blue(color1), p, m);
        switch (e) {

            case "normal":
                return Color.argb(a, r, g, b);
            case "lowWeight":
                // Inverts each channel and doubles it, capped at 255, so a channel of 0 becomes 255.
                return Color.argb(255, Math.min(255, Math.abs(255 - r) *2), Math.min(255, Math.abs(255 - g) *2), Math.min(255, Math.abs(255 - b)*2));

            // Opaque color with each channel flipped around 255.
            case "invert":
                return Color.argb(255, Math.abs(255 - r), Math.abs(255 - g), Math.abs(255 - b));
            default:
                return Color.argb(a, r, g, b);

        }

    }

    protected void outputColorView(int fontColor, int bgColor, int glowColor) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX() - CENTER_X;
        float y = event.getY() - CENTER_Y;

        boolean inCircle = inCircleTouch(event);
        switch (event.getAction()) {
            // The press falls through to the move case, so touching the wheel picks a color at
            // once.
            case MotionEvent.ACTION_DOWN:

            case MotionEvent.ACTION_MOVE:
                if (inCircle) {
                    if (mTrackingCenter) {
                        invalidate();
                    } else {
                        // position around the wheel, 0..1
                        float unit = (float) Math.atan2(y, x) / (2 * PI);
                        // atan2 returns -π to π; adding 1 to negative fractions maps them into
                        // 0..1. Example: atan2(-1,0) gives -0.25, which becomes 0.75.
                        if (unit < 0) {
                            unit += 1;
                        }
                        // The font color is a plain blend, the background is its inverted and
                        // doubled variant, and glow uses the glow blend.
                        fontColor = interCrossColor(mColors, unit, "non", "normal");
                        bgColor = interCrossColor(mColors, unit, "non", "lowWeight");
                        glowColor = interCrossColor(mColors, unit, "glow", "normal");
                        outputColorView(fontColor, bgColor, glowColor);
                        invalidate();

                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTrackingCenter) {
                    mTrackingCenter = false;
                    invalidate();
                }
                break;
        }

        return true;
    }

    private boolean inCircleTouch(MotionEvent event) {
        // Strictly less than the radius, so a touch exactly on the rim counts as outside.
        return Math.sqrt(Math.pow(event.getX() - CENTER_X, 2)
                + Math.pow(event.getY() - CENTER_Y, 2)) < CENTER_RADIUS;
    }


}
