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
    public static int[] colorFromStrings(Resources parseRes, int arrColorID) {
        TypedArray test = parseRes.obtainTypedArray(arrColorID);
        int[] colorArr = new int[test.length()];
        for (int i = 0; i < test.length(); i++) {
            colorArr[i] = Color.parseColor(test.getString(i));
        }
        test.recycle();
        return colorArr;
    }

    /**
     * Read a typed array of colors defined as Int.
     */
    public static int[] colorFromInts(Resources parserRes, int arrColorInt) {
        TypedArray test = parserRes.obtainTypedArray(arrColorInt);
        int[] colorArr = new int[test.length()];
        for (int i = 0; i < test.length(); i++) {
            colorArr[i] = test.getInt(i, 0);

        }
        test.recycle();
        return colorArr;
    }
}
