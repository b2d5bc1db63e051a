/*
 * A single-line, vertically centred text view that scales itself toward a target width and splits
 * its text into pieces by measured width. Scaling goes through the view's scale properties rather
 * than the text size, so the measuring methods multiply paint widths by getScaleX to get on-screen
 * widths.
 */
package com.talronia.perfect.lib_inherit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;

public class myTextCaption extends AppCompatTextView {
    private int hLayout, wLayout;
    private int lengthTmp;
    private Paint paint;
    private float sizeUse;
    private boolean enableSetDefault;
    private int defaultLength;

    private float decrease = 1.5f;

    public myTextCaption(Context context) {
        super(context);
        init();
    }

    public myTextCaption(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public myTextCaption(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        setSingleLine();
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setMaxSize(float maxWidth) {
        // Example: maxWidth 200 on a 50-pixel-high view gives scale 4 on both axes. Before layout
        // the height is 0 and the float division yields Infinity.
        float scale = maxWidth / getHeight();
        setScaleX(scale);
        setScaleY(scale);
        setTextColor(Color.RED);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        wLayout = w;
        hLayout = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getText().toString();
    }

    public float getWidthAfterScale() {
        // Width of the whole text in unscaled paint units, times the horizontal scale.
        String str = getText().toString();
        float width = getPaint().measureText(str);
        return width * getScaleX();
    }

    public ArrayList<String> dividerTextExceedArea(float max) {
        ArrayList<String> arr = new ArrayList<>();
        Paint paint = getPaint();
        String str = getText().toString();
        int length = getText().length();
        float scale = getScaleX();
        int before = 0;
        for (int x = 0; x < length; x++) {
            // Measures the run from before up to but not including x. Example with max 100 and
            // 30-pixel characters: the threshold is 80, so x=3 measures 90 and cuts characters 0
            // to 2, and pieces end once they reach the threshold rather than staying below it.
            float pieceWidth = paint.measureText(str, before, x) * scale;
            if (pieceWidth >= max * 0.8f) {
                arr.add(str.substring(before, x));
                Log.i("showwss", str.substring(before, x));
                before = x;
            }
        }
        // Whatever is left after the last cut is added unless it is empty.
        if (!str.substring(before).equals("")) {
            arr.add(str.substring(before));
            Log.i("showwss", str.substring(before) + " 5");
        }
        return arr;
    }
}
