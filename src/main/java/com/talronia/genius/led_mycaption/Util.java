/*
 * Holds shared preference-style keys and resolves the public external storage folder used for
 * images.
 */
package com.talronia.genius.led_mycaption;

import android.os.Environment;

import java.io.File;

public class Util {

    public static String LOADIMAGE_VER = "loadimagever";
    public static String LED_TYPE="ledtype";
    public static final String LastProject="lastProject";

    /**
     * LOCAL STORAGE IMAGES PATH
     */
    public static File getStorageKeepImages() {

        // The directory is only resolved here, not created.
        File file = Environment.getExternalStoragePublicDirectory("led_concert");

        return file;
    }

}
