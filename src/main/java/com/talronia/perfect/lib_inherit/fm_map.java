/*
 * Map fragment that, once setupMapAsync has loaded the map, turns on the my-location layer, keeps
 * the map in gMap, derives zoom levels from its maximum zoom and notifies the iOnMapReady
 * listener. gMap stays null until then, and also when no location permission is held, so
 * setFitRoute and the zoom fields depend on that callback having run. The other methods are
 * helpers for distance, bearing and camera bounds.
 */
package com.talronia.perfect.lib_inherit;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;

public class fm_map extends MapFragment
        implements OnMapReadyCallback, cTouchableWrapper.iTouchMap {
    public GoogleMap gMap;
    private Location prevLocation;
    public float zoomCityLevel;
    public float zoomRoadLevel;
    public float zoomBuilding;

    public void setupMapAsync() {
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap gMap) {
        // Without any location permission the map is left unconfigured
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        gMap.setMyLocationEnabled(true);
        this.gMap = gMap;
        // With a maximum zoom of 20, the building and road levels are 16 and the city level is 10.
        zoomBuilding = gMap.getMaxZoomLevel() * 0.8f;
        zoomCityLevel = this.gMap.getMaxZoomLevel() * 0.5f;
        zoomRoadLevel = this.gMap.getMaxZoomLevel() * 0.8f;
        // connectMapReady must be called before the map loads, or this notification is missed.
        if (iMap != null) iMap.mapReady(gMap);
    }

    public interface iOnMapReady {
        void mapReady(GoogleMap gMap);
    }

    iOnMapReady iMap;

    public void connectMapReady(iOnMapReady iMap) {
        this.iMap = iMap;
    }

    public void clearArrayPoly(ArrayList<Polyline> arrayPoly) {
        if (arrayPoly == null) return;
        for (Polyline line : arrayPoly) line.remove();
    }

    public void setFitRoute(LatLngBounds.Builder boundsBuilder) {
        // Leaves 40 pixels of padding around the bounds.
        gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 40));
    }

    Location firstLocation;
    Location secondLocation;

    /**
     * firstLocation and secondLocation are reused between calls instead of allocating new
     * Locations. The result is in meters.
     */
    public float distanceBetween(LatLng location1, LatLng location2) {
        if (firstLocation == null)
            firstLocation = new Location("");
        if (secondLocation == null)
            secondLocation = new Location("");

        firstLocation.setLatitude(location1.latitude);
        firstLocation.setLongitude(location1.longitude);

        secondLocation.setLatitude(location2.latitude);
        secondLocation.setLongitude(location2.longitude);

        return firstLocation.distanceTo(secondLocation);
    }

    public float improveBearing(float angle, GoogleMap gMap) {
        // Turns a heading into an angle relative to the screen: a heading of 90 with the camera
        // rotated to 30 gives 60.
        return angle - gMap.getCameraPosition().bearing;
    }

    protected float directionGo(Location newLocation) {
        // On the first call the bearing is measured from the location to itself.
        if (prevLocation == null) prevLocation = newLocation;
        float bearing = prevLocation.bearingTo(newLocation);
        prevLocation = newLocation;
        return bearing;
    }

    protected LatLngBounds createBoundFocus(LatLng... pairs) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // At least one point is needed, because build fails on an empty builder.
        for (LatLng pair : pairs) builder.include(pair);
        return builder.build();
    }

    @Override
    public void touchMapMove(boolean touchUser, MotionEvent event) {
    }
}
