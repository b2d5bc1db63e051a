// Stand-in for Google's maps service (not served by any registry here): a line drawn on a map.
// The stand-in map draws nothing, so removing a line has nothing to take away.
package com.google.android.gms.maps.model;

public class Polyline {
    public void remove() {
    }
}
