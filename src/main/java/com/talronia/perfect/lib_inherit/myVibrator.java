/*
 * Plays a one-shot vibration of a given length in milliseconds through the system vibrator
 * service, fetched once in the constructor.
 */
package com.talronia.perfect.lib_inherit;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class myVibrator
{

    private final Vibrator vib;

    public myVibrator(Context con)
    {
        vib = (Vibrator) con.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Uses the default amplitude on API 26 and above.
     */
    public void playVib(long durationMs)
    {

        // VibrationEffect exists from API 26. Older devices use the plain duration call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            vib.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE));
        else
            vib.vibrate(durationMs);
    }

}
