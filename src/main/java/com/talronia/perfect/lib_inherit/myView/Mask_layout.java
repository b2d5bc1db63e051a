/*
 * A RelativeLayout that shows its children only inside a circle centred in the view, with a radius
 * of one third of the width. It draws a 6 px yellow ring beneath the children. onSizeChanged
 * builds the clip path that dispatchDraw needs.
 */
package com.talronia.perfect.lib_inherit.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class Mask_layout extends RelativeLayout
{

	private Path path;
    private Paint pFrame;

    public Mask_layout(@NonNull Context context) {
        super(context);

        init();


    }

    public Mask_layout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Mask_layout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        pFrame = new Paint();
        pFrame.setStyle(Paint.Style.STROKE);
        pFrame.setColor(Color.YELLOW);
        pFrame.setStrokeWidth(6);

    }
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setWillNotDraw(false);
		// Hardware-accelerated canvases do not support clipPath before API 18, so on API 11 to 17
		// the view falls back to a software layer.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		path = new Path();

        // Integer division: with w 301 and h 301, the centre is 150 and the radius is 100.
        path.addCircle(w / 2, h / 2, w / 3, Path.Direction.CW);

    }
	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.clipPath(path);
		// The ring's radius, width/3.5, is smaller than the clip radius: with width 350 the ring
		// is at 100 and the clip at 116. It is drawn before super, so the children paint over it.
		canvas.drawCircle(getWidth()/2,getHeight()/2,getWidth()/3.5f,pFrame);
		super.dispatchDraw(canvas);
	}
}
