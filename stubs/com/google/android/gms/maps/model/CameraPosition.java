// Stand-in for Google's maps service (not served by any registry here): where the camera looks.
package com.google.android.gms.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float bearing;

    public CameraPosition(LatLng target, float bearing) {
        this.target = target;
        this.bearing = bearing;
    }
}
