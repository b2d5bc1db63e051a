package com.talronia.perfect.lib_inherit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Shows, draws and waits for the library's views and workers in the tests. */
public class ViewTesting {

    /** Lays v out alone, w x h, in a RelativeLayout that the activity shows. */
    public static <T extends View> T shown(Activity ac, T v, int w, int h) {
        RelativeLayout box = new RelativeLayout(ac);
        box.addView(v, new RelativeLayout.LayoutParams(w, h));
        ac.setContentView(box);
        box.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        box.layout(0, 0, w, h);
        return v;
    }

    public static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** A drawn pixel near the colour: not transparent, each of r, g, b within 40. */
    public static boolean near(int pixel, int color) {
        return Color.alpha(pixel) > 0 && Math.abs(Color.red(pixel) - Color.red(color)) < 40
                && Math.abs(Color.green(pixel) - Color.green(color)) < 40 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }

    /** How many pixels of the drawn view are near the colour. */
    public static int count(View v, int color) {
        Bitmap b = draw(v);
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if (near(b.getPixel(x, y), color)) n++;
        return n;
    }

    /** Lets real time pass for background threads while the main looper takes their messages. */
    public static void waitReal(int ms) throws InterruptedException {
        for (int t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits so until done holds, or 5 s have passed. */
    public static boolean until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) waitReal(50);
        return done.getAsBoolean();
    }
}
