// Stand-in for Google's maps service (not served by any registry here): a map style, the JSON
// text of a raw resource.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    /** Throws Resources.NotFoundException when there is no such resource. */
    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId);
             Scanner text = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new MapStyleOptions(text.hasNext() ? text.next() : "");
        } catch (IOException e) {
            throw new Resources.NotFoundException(e.getMessage());
        }
    }
}
