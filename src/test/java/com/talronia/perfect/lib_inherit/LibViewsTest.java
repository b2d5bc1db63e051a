/*
 * Draws and measures the library's custom views in a Robolectric activity with native graphics, so
 * pixels read from a bitmap are real: the progress overlay, the square meter, the self-fitting
 * text and caption views, and the two-finger rotation listener. Views are placed at fixed sizes
 * with ViewTesting.shown and drawn with ViewTesting.draw.
 */
package com.talronia.perfect.lib_inherit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibViewsTest {
    /**
     * JUnit builds a new test object for each test, so every test gets its own started activity.
     */
    private final Activity ac = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void progressOverlayFillsItsShareAndSavesItsState() {
        Progress_Overlay p = new Progress_Overlay(ac);
        ViewTesting.shown(ac, p, 100, 10);
        // Max 4 and progress 1 fill a quarter of the 100 px width, 25 px, so x 20 is red and x 30
        // is still transparent.
        p.setMaxProgress(4);
        p.setProgress(1);
        p.setBaseColor(Color.RED);
        Bitmap b = ViewTesting.draw(p);
        assertEquals(Color.RED, b.getPixel(20, 5));
        assertEquals(0, b.getPixel(30, 5));
        // With the overlay added, the filled share draws blue, and drawing again must give the
        // same pixel.
        p.addOverlayProgress(0, 0, 255, 0);
        b = ViewTesting.draw(p);
        assertEquals(Color.BLUE, b.getPixel(20, 5));
        assertEquals(Color.BLUE, ViewTesting.draw(p).getPixel(20, 5));
        Bundle state = new Bundle();
        // saveState records the overlay flag and a four-int colour array under these keys.
        p.saveState(state);
        assertTrue(state.getBoolean("overlay"));
        assertArrayEquals(new int[]{255, 0, 0, 255}, state.getIntArray("saveColorOverlay"));
    }

    @Test
    public void meterIsSquareAndTellsItsSize() {
        myRelativeMeter m = new myRelativeMeter(ac);
        final int[] size = new int[2];
        m.connectInterface((v, w, h) -> {
            size[0] = w;
            size[1] = h;
        });
        FrameLayout box = new FrameLayout(ac);
        // In a 200 by 120 slot the meter takes the smaller side, 120, for both width and height,
        // and reports it through its interface.
        box.addView(m, new FrameLayout.LayoutParams(200, 120));
        ViewTesting.shown(ac, box, 300, 300);
        assertArrayEquals(new int[]{120, 120}, size);
        // Removed first because a view can have only one parent.
        box.removeView(m);
        FrameLayout wide = new FrameLayout(ac);
        // Full width 300 with wrap-content height gives a 300 by 300 square.
        wide.addView(m, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ViewTesting.shown(ac, wide, 300, 500);
        assertArrayEquals(new int[]{300, 300}, size);
    }

    @Test
    public void textViewsFitTheirTextAndCaptionScales() {
        myTextRelative2 t = new myTextRelative2(ac);
        t.mySetText("12");
        ViewTesting.shown(ac, t, 200, 40);
        // A short text in a 40 px high view is sized at the height over 1.5, about 26.67.
        assertEquals(40 / 1.5f, t.getTextSize(), 0.01f);
        t.mySetText("0123456789012345678901234567890123456789");
        float small = t.getTextSize();
        // The shrinking for long text is undone when the short text returns.
        t.mySetText("12");
        assertTrue(t.getTextSize() > small);
        assertEquals(40 / 1.5f, t.getTextSize(), 0.01f);
        // With a default length of 5, a single character gets no larger size, and the text stays
        // as set.
        t.setDefaultLength(5);
        t.mySetText("1");
        assertTrue(t.getTextSize() <= 40 / 1.5f);
        assertEquals("1", t.getText().toString());

        myTextCaption c = new myTextCaption(ac);
        c.setText("abcdefghij");
        ViewTesting.shown(ac, c, 300, 30);
        // A maximum of 90 against the 30 px height gives a horizontal scale of 3, and the text
        // turns red.
        c.setMaxSize(90);
        assertEquals(3, c.getScaleX(), 0.001f);
        assertEquals(Color.RED, c.getCurrentTextColor());
        assertEquals(c.getPaint().measureText("abcdefghij") * 3, c.getWidthAfterScale(), 0.01f);
        // The area is a little over the width of four scaled letters; the parts must join back to
        // the full text and number at least three.
        List<String> parts = c.dividerTextExceedArea(c.getPaint().measureText("abcd") * 3 / 0.8f);
        assertEquals("abcdefghij", String.join("", parts));
        assertTrue(parts.size() >= 3);
    }

    @Test
    public void gestureListenerTurnsTwoFingersIntoRotation() {
        TextView show = new TextView(ac);
        final List<Float> turns = new ArrayList<>();
        // Only onRotate is overridden; the show view is expected to receive text from the
        // listener.
        ScaleGestureDetector detector = new ScaleGestureDetector(ac, new myGestureScaleListener(show) {
            @Override
            public float onRotate(float degree) {
                turns.add(degree);
                return 0;
            }
        });
        long t = SystemClock.uptimeMillis();
        detector.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The second pointer starts level with the first, at 0 degrees; moving it to (400, 300)
        // puts the line at atan(200/300), about 33.7 degrees, so the last reported turn should
        // exceed 10.
        move(detector, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 100);
        for (int i = 1; i <= 5; i++) move(detector, t, MotionEvent.ACTION_MOVE, 300 + 20 * i, 100 + 40 * i);
        assertTrue(turns.size() > 0);
        assertTrue(turns.get(turns.size() - 1) > 10);
        assertTrue(show.getText().length() > 0);
    }

    /**
     * Builds a two-pointer event with ids 0 and 1, 10 ms after t, with pointer 0 held at (100,
     * 100) and pointer 1 at the given point.
     */
    private static void move(ScaleGestureDetector d, long t, int action, float x1, float y1) {
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        p[1].id = 1;
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        c[0].x = 100;
        c[0].y = 100;
        c[1].x = x1;
        c[1].y = y1;
        d.onTouchEvent(MotionEvent.obtain(t, t + 10, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
