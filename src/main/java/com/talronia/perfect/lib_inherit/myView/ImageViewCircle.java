package com.talronia.perfect.lib_inherit.myView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The superclass renders into an offscreen bitmap of view size, which is then painted through an
 * oval so the image appears inside a centred circle.
 */
public class ImageViewCircle extends AppCompatImageView {
    private RectF mBitmapDrawBounds;
    private Shader mShader;

    private Paint mBitmapPaint;
    public ImageViewCircle(Context context) {
        super(context);
        init();
    }

    public ImageViewCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageViewCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBitmapDrawBounds = new RectF();
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // update the dst bounds of the bitmap drawn inside the circle
        updateCircleDrawBounds(mBitmapDrawBounds);

        // offscreen bitmap the image view draws into; used as the circle's shader
        // At least 1x1, since a bitmap can't be empty; a view of no size shows nothing anyway.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        // onDraw renders into this canvas, so drawing depends on at least one size change having
        // happened first.
        originalCanvas  = new Canvas(bitmap);



        // The bitmap matches the view size, so shader coordinates line up with view coordinates.
        // CLAMP repeats edge pixels outside it.
        mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

    }
    private Canvas originalCanvas;
    @Override
    protected void onDraw(Canvas canvas)
    {
        // The superclass draws into the offscreen bitmap rather than onto the screen canvas, which
        // is cleared first so only the current image shows.
        originalCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        super.onDraw(originalCanvas);


        mBitmapPaint.setShader(mShader);
        canvas.drawOval(mBitmapDrawBounds, mBitmapPaint);


    }

    /**
     * Fits the largest centred square inside the padding. Content of 200x100 with no padding gives
     * left 50, diameter 100, and bounds (50,0,150,100).
     */
    protected void updateCircleDrawBounds(final RectF bounds) {
        final float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        float left = getPaddingLeft();
        float top = getPaddingTop();
        if (contentWidth > contentHeight) {
            left += (contentWidth - contentHeight) / 2f;
        } else {
            top += (contentHeight - contentWidth) / 2f;
        }

        final float diameter = Math.min(contentWidth, contentHeight);
        bounds.set(left, top, left + diameter, top + diameter);



    }
}
