package com.talronia.perfect.lib_inherit;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Util_view {

    /**
     * Keeps the screen on while the window is shown, or lets it turn off again.
     */
    public static void keepScreenOn(boolean on, Window window) {
        if (on) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Hides the status bar (full screen), or shows it again.
     */
    public static void hideStatusBar(boolean hide, Window window) {
        if (hide) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The colour the view was given with setBackgroundColor, or 0 when its background is no colour.
     */
    public static int getBGLayoutColor(View view) {
        Drawable bg = view.getBackground();
        return bg instanceof ColorDrawable ? ((ColorDrawable) bg).getColor() : 0;
    }

    /**
     * Converts dp to pixels for the resources' screen density: 80 dp at 3x gives 240 px.
     */
    public static float dipToPx(Resources res, int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, res.getDisplayMetrics());
    }
}
