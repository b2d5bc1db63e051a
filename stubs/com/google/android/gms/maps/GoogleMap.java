// Stand-in for Google's maps service (not served by any registry here). It draws no map: it keeps
// where its camera was moved, so code that reads the camera back sees it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

import org.json.JSONArray;
import org.json.JSONException;

public class GoogleMap {
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);

    /** No map is drawn, so there is no location dot to show. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public float getMaxZoomLevel() {
        return 21f;
    }

    /** Centres the camera on the update's box; the bearing stays. */
    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.bounds.getCenter(), camera.bearing);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** A style is a JSON array of rules; anything else is refused with false. */
    public boolean setMapStyle(MapStyleOptions options) {
        try {
            new JSONArray(options.getJson());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
