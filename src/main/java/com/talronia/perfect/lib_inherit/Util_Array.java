package com.talronia.perfect.lib_inherit;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;

public class Util_Array {



    /**
     * Reverse the order of the list.
     */
    public static void listReverse(ArrayList arrList) {
        Collections.reverse(arrList);
    }

    /**
     * Read a typed array of color strings and parse them to color ints.
     */
    public static int[] colorFromStrings(Resources res, int arrColorID) {
        TypedArray typedArray = res.obtainTypedArray(arrColorID);
        int[] colorArr = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            colorArr[i] = Color.parseColor(typedArray.getString(i));
        }
        typedArray.recycle();
        return colorArr;
    }

    /**
     * Read a typed array of colors defined as Int.
     */
    public static int[] colorFromInts(Resources res, int arrColorInt) {
        TypedArray typedArray = res.obtainTypedArray(arrColorInt);
        int[] colorArr = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            colorArr[i] = typedArray.getInt(i, 0);

        }
        typedArray.recycle();
        return colorArr;
    }
}
