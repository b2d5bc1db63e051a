/*
 * Loads a text file into a list of lines for the track replay and applies a raw-resource style to
 * a GoogleMap. Both methods report failure through their return value instead of throwing.
 */
package com.talronia.perfect.lib_inherit.myGPS;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MapStyleOptions;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Util_map {
    /**
     * Returns null when the file cannot be opened, and the lines read so far if a read fails
     * midway. Lines are stored without terminators and decoded with the platform default charset.
     */
    public static ArrayList<String> readFileMap (File file) {
        BufferedInputStream input = null;
        BufferedReader bufferedReader = null;
        ArrayList<String> lines = null;

        try {
            input = new BufferedInputStream(new FileInputStream(file));
            InputStreamReader isr = new InputStreamReader(input);
            bufferedReader = new BufferedReader(isr);
            lines = new ArrayList<String>();


            try {
                String str = "";
                while ((str = bufferedReader.readLine()) != null) {
                    lines.add(str);
                }

                // Reached only when every line was read; if readLine throws, the streams are not
                // closed here.
                input.close();
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return lines;
    }

    /**
     * styleResId is the raw resource id of a map style. Returns false both when the resource is missing
     * and when the map rejects the style.
     */
    public static boolean drawStyle(Context con,GoogleMap mMap, int styleResId) {
        try {
            // value is return by Success Load
            boolean success = mMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            con, styleResId));
            if (!success) {
                return false;
            }
        } catch (Resources.NotFoundException e) {
            return false;
        }
        return true;
    }
}
