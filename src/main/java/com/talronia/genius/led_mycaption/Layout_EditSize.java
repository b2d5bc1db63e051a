/*
 * A RelativeLayout subclass with no behaviour of its own; each of its three constructors only
 * passes its arguments to the matching RelativeLayout constructor.
 */
package com.talronia.genius.led_mycaption;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class Layout_EditSize extends RelativeLayout {

    public Layout_EditSize(Context context) {
        super(context);
    }

    public Layout_EditSize(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Layout_EditSize(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
