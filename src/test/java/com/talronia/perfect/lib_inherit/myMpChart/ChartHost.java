package com.talronia.perfect.lib_inherit.myMpChart;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Runs a chart fragment in an activity, as a caller of the library does, and draws a chart. */
public class ChartHost {
    public static Activity show(Fragment f) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        host.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** How many pixels of the drawn chart are near the colour (each of r, g, b within 40). */
    public static int pixels(View chart, int color) {
        Bitmap b = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(b));
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if (Math.abs(Color.red(b.getPixel(x, y)) - Color.red(color)) < 40
                        && Math.abs(Color.green(b.getPixel(x, y)) - Color.green(color)) < 40
                        && Math.abs(Color.blue(b.getPixel(x, y)) - Color.blue(color)) < 40) n++;
        return n;
    }
}
