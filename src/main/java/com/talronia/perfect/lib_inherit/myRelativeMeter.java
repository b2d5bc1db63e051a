/*
 * A RelativeLayout measured as a square that reports each new size to a listener attached with
 * connectInterface.
 */
package com.talronia.perfect.lib_inherit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class myRelativeMeter extends RelativeLayout {
    private InterfaceSizeViewed sizeViewed;

    public myRelativeMeter(Context context) {
        super(context);
    }

    public myRelativeMeter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public myRelativeMeter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ensure the view is a square
        widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec) < MeasureSpec.getSize(heightMeasureSpec) ? widthMeasureSpec : heightMeasureSpec;
        // The spec with the smaller size is used for both axes; width 300 against height 500 keeps
        // the width spec.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only sizes after the listener is attached are reported; an earlier size is not replayed.
        if (sizeViewed != null) {
            sizeViewed.sizeCreated(this, w, h);
        }
    }

    public void connectInterface(InterfaceSizeViewed sizeViewed) {
        this.sizeViewed = sizeViewed;
    }
}
