// Stand-in for Google's maps service (not served by any registry here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    /** A move that shows the whole box; no map is drawn, so the padding in pixels has no effect. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds);
    }
}
