/*
 * Draws the same touch-driven color wheel but sizes itself from onSizeChanged. The center there is
 * half the view size and the radius is the smaller half. The radius is stored in the paint's
 * stroke width, which onDraw reads back as the oval radius. Until the first size change, the
 * stroke width keeps the Paint default of 0, so the wheel has no size. A touch inside the circle
 * is converted to a fraction of a turn, which samples font, background and glow colors that go to
 * the outputColorView hook.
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
import android.widget.TextView;

public class cPaletteColor2 extends View {
    private static final float PI = 3.1415925f;
    /**
     * The center coordinates are static and shared by every instance, but the radius below belongs
     * to each instance.
     */
    private static int CENTER_Y;
    private static int CENTER_X;
    public int fontColor;
    public int bgColor;
    public int glowColor;
    private int CENTER_RADIUS;
    private int[] mColors;
    private Paint mPaint;
    private Context con;
    private TextView tv;
    private boolean mTrackingCenter;

    public cPaletteColor2(Context c) {
        super(c);
        con = c;

        sPaintBrush();
    }

    public cPaletteColor2(Context c, AttributeSet attrs) {
        super(c, attrs);
        sPaintBrush();
        con = c;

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


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 400x300 view gives halves 200 and 150, a radius of 150 and a center of
        // (200,150).
        w = w / 2;
        h = h / 2;
        CENTER_RADIUS = (w < h) ? w : h;
        // onDraw reads this back as the radius; sPaintBrush does not set it, so this is where the
        // wheel gets its size.
        mPaint.setStrokeWidth(CENTER_RADIUS);
        CENTER_X = w;
        CENTER_Y = h;
    }

    void sPaintBrush() {


        mColors = new int[]{
                0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00,
                0xFFFFFF00, 0xFFFF0000
        };

        // The gradient is centered on the origin, and onDraw translates to the wheel center before
        // drawing.
        SweepGradient s = new SweepGradient(0, 0, mColors, null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setShader(s);
        mPaint.setStyle(Paint.Style.FILL);

    }

    // blends two channel values; the mode picks the blending rule
    private int interpolate(int a, int b, float proportion, String m) {
        // For glow, the proportion (below 1) times about 0.2 is truncated to 0, so the first
        // channel is returned unchanged. Non blends linearly, background blends the opposite way,
        // and an unknown mode yields 0.
        return (m.equals("glow")) ? a + Math.round((int) (proportion * (1 - .8)) * (b - a)) :
                (m.equals("background")) ? a + Math.round(-proportion * (b - a)) :
                        (m.equals("non")) ? a + Math.round(proportion * (b - a)) : 0;

    }

    /**
     * Clamps unit to the first or last color, then scales it over the gaps. Example: unit 0.5 with
     * seven colors gives p=3.0, so colors[3] is returned with no blending.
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
                // Inverted channels doubled and capped at 255; a channel of 0 becomes 255.
                return Color.argb(255, Math.min(255, Math.abs(255 - r) * 2), Math.min(255, Math.abs(255 - g) * 2), Math.min(255, Math.abs(255 - b) * 2));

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
            // Falls through so that a press and a drag are handled alike.
            case MotionEvent.ACTION_DOWN:

            case MotionEvent.ACTION_MOVE:
                if (inCircle) {
                    if (mTrackingCenter) {
                        invalidate();
                    } else {
                        // position around the wheel, 0..1
                        float unit = (float) Math.atan2(y, x) / (2 * PI);
                        // Maps atan2's negative half-turn into 0..1. With y growing downward, the
                        // fraction increases clockwise, as the sweep gradient does.
                        if (unit < 0) {
                            unit += 1;
                        }
                        // The three colors share one position but use different blend and
                        // finishing modes.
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
        // Compares the distance from the shared center with this instance's radius, using a strict
        // less-than.
        return Math.sqrt(Math.pow(event.getX() - CENTER_X, 2)
                + Math.pow(event.getY() - CENTER_Y, 2)) < CENTER_RADIUS;
    }

}
