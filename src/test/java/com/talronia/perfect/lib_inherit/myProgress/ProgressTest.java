/*
 * Draws progress views natively inside an activity, sized through ViewTesting.shown, and checks
 * pixel colours and computed values for View_progress2 stacked bars, Abs_drawLevel scaling,
 * View_progressScaleE1 and E2 drawing through the edit hook, and saved state.
 */
package com.talronia.perfect.lib_inherit.myProgress;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcelable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.talronia.perfect.lib_inherit.ViewTesting.draw;
import static com.talronia.perfect.lib_inherit.ViewTesting.near;
import static com.talronia.perfect.lib_inherit.ViewTesting.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressTest {
    private final Activity ac = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void stackedBarsFillTheirFactorAndFollowViews() {
        View_progress2 bars = new View_progress2(ac);
        bars.initialProgress(Color.RED, Color.BLUE);
        shown(ac, bars, 100, 200);
        bars.setProgress(0.5f, 0);
        Bitmap b = draw(bars);
        // At 0.5 on a 200 px view, bar 0 fills its lower part red and leaves the top area
        // unfilled.
        assertTrue(near(b.getPixel(50, 170), Color.RED));
        assertTrue(!near(b.getPixel(50, 40), Color.RED));
        // The test treats 195 as the bar's length from yBar, with the factor counted from the
        // bottom. A point 0.75 of the way down gives 0.25, and points below the bar clamp to 0.
        float factor = bars.convertToFactor(bars.yBar + 195 * 0.75f, 1);
        assertEquals(0.25f, factor, 0.01f);
        assertEquals(0f, bars.convertToFactor(bars.yBar + 1000, 1), 0f);
        bars.setProgress(0.75f, 1);
        // Bar 1 at 0.75, placed at position 0, draws blue at y 60 while the top row stays white.
        bars.setInPosition(1, 0);
        b = draw(bars);
        assertTrue(near(b.getPixel(50, 60), Color.BLUE));
        assertTrue(near(b.getPixel(50, 0), Color.WHITE));
        View follower = new View(ac);
        bars.setFollowView(follower, 1);
        // The follower sits at the top of bar 1's fill: 195 × 0.25 ≈ 48.75.
        assertEquals(195 * 0.25f, follower.getY(), 0.5f);
    }

    @Test
    public void drawLevelMapsDataToDrawingUnitsAndBack() {
        final float[] drawn = new float[1];
        Abs_drawLevel level = new Abs_drawLevel(ac) {
            protected void instanceData() { }
            protected void outputDrawMode(Canvas canvas, float drawValue, float startMetric, float endMetric, float maxScale, float allAreaScale) {
                drawn[0] = drawValue;
            }
        };
        shown(ac, level, 50, 50);
        level.setCalculationDraw(0, 200, 100);
        // With setCalculationDraw(0, 200, 100), data 50 of 100 is drawn at 100, and
        // convertDrawToData maps 100 back to 50.
        level.setUpdateData(50, 100);
        draw(level);
        assertEquals(100, drawn[0], 0.001f);
        assertEquals(50, level.convertDrawToData(100, 100), 0.001f);
    }

    @Test
    public void scaleViewsDrawTheirValuesAndKeepTheirState() {
        View_progressScaleE1 e1 = shown(ac, new View_progressScaleE1(ac), 100, 100);
        // updateG1(30, 50, …) returns 50, while updateG1(80, 50, …) returns 80.
        assertEquals(50, e1.updateG1(30, 50, 5000), 0);
        assertEquals(80, e1.updateG1(80, 50, 6000), 0);
        final float[] size = new float[2];
        e1.connectI(new View_progressScale.InterfaceEditDraw() {
            public void onDraw2(Canvas canvas, View_progressScale view) {
                ((View_progressScaleE1) view).doDrawCircle1(canvas, new RectF(0, 0, 100, 100), new Paint(), Color.GRAY, Color.GREEN, Color.RED);
            }

            public void onGetParameter(float wid, float hig, View_progressScale view) {
                size[0] = wid;
                size[1] = hig;
            }
        });
        // Calls onGetParameter with the view's 100 px width.
        e1.runParameterArmor();
        assertEquals(100, size[0], 0);
        Bitmap b = draw(e1);
        assertTrue(near(b.getPixel(40, 80), Color.RED));

        View_progressScaleE2 e2 = shown(ac, new View_progressScaleE2(ac), 100, 100);
        // A negative first value of -20 draws red on the left half, at x 35, and not on the right.
        e2.updateTwoWay(-20, 50, 40);
        e2.connectI(new View_progressScale.InterfaceEditDraw() {
            public void onDraw2(Canvas canvas, View_progressScale view) {
                ((View_progressScaleE2) view).doDrawSec(canvas, new RectF(0, 0, 100, 100), new Paint(), Color.GRAY, Color.GREEN, Color.RED);
            }

            public void onGetParameter(float wid, float hig, View_progressScale view) { }
        });
        b = draw(e2);
        assertTrue(near(b.getPixel(35, 76), Color.RED));
        assertTrue(!near(b.getPixel(65, 76), Color.RED));

        e1.setData(25, 100);
        Parcelable state = e1.onSaveInstanceState();
        View_progressScaleE1 again = new View_progressScaleE1(ac);
        again.onRestoreInstanceState(state);
        // setData(25, 100) sets factor 0.25, which survives save and restore into a fresh view,
        // while an untouched view's factor differs.
        assertEquals(0.25f, again.factor, 0);
        assertNotEquals(again.factor, new View_progressScaleE1(ac).factor, 0);
    }
}
