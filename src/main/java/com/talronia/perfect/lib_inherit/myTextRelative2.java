package com.talronia.perfect.lib_inherit;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Text view that sizes its text to fill the view width, capped by the view height, then shrunk by
 * the decrease factor.
 */
public class myTextRelative2 extends AppCompatTextView {

    private float decrease = 1.5f;
    private int defaultLength;
    private boolean enableSetDefault;
    private int hLayout;
    private int lengthTmp;
    private Paint paint;
    private int wLayout;

    public myTextRelative2(Context context) {
        super(context);
        init();
    }

    public myTextRelative2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public myTextRelative2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.paint = new Paint();
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.wLayout = w;
        this.hLayout = h;
        // The paint measures text at a size equal to the view height, and autoSize scales from
        // that reference width. The current text is sized again for the new size.
        this.paint.setTextSize(this.hLayout);
        this.lengthTmp = -1;
        mySetText(getText().toString());
    }

    public void mySetText(String text) {
        // The size is recomputed only when the text length or the view's size changes, so new text
        // of the same length keeps the current size.
        if (this.lengthTmp != text.length()) {
            this.lengthTmp = text.length();
            // Text shorter than defaultLength is sized as if it were defaultLength zeros, so short
            // values never grow larger than that.
            if (this.enableSetDefault && text.length() < this.defaultLength) {
                defaultSize(this.defaultLength);
            } else {
                autoSize(text);
            }
        }
        setText(text);
    }

    public void setDecreaseSize(float decrease) {
        this.decrease = decrease;
    }

    public void setDefaultLength(int defaultLength) {
        this.enableSetDefault = true;
        this.defaultLength = defaultLength;
    }

    private void defaultSize(int length) {
        String zeros = "";
        for (int i = 0; i < length; i++) {
            zeros = zeros + "0";
        }
        autoSize(zeros);
    }

    // Scales the text size so the text fills the view width, capped by the view height.
    private void autoSize(String text) {
        this.wLayout = getWidth();
        this.hLayout = getHeight();
        if (this.wLayout != 0) {
            // Example: view 300 wide and 60 high, text measures 600 at size 60, so perWidth is 0.5
            // and the size is 60 * 0.5 / 1.5 = 20.
            float perWidth = this.wLayout / this.paint.measureText(text);
            float textSize = (this.hLayout * perWidth) / this.decrease;
            // Short text would scale past the view height, so it is capped at height / decrease.
            if (textSize > this.hLayout) {
                textSize = this.hLayout / this.decrease;
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
}
