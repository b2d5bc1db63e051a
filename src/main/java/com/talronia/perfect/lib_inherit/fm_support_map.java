/*
 * Extends the support map fragment with permission-gated setup and map helpers. setupMapAsync asks
 * for the map; onMapReady keeps it only if a location permission is held, turns on the my-location
 * layer, derives three zoom presets and then notifies the iOnMapReady listener. The remaining
 * methods measure distance and bearing, fit the camera to bounds and remove polylines, and
 * setFitRoute relies on gMap having been set.
 */
package com.talronia.perfect.lib_inherit;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;

public class fm_support_map extends SupportMapFragment implements OnMapReadyCallback, cTouchableWrapper.iTouchMap{
    public GoogleMap gMap;

    iOnMapReady iMap;

    public float zoomBuilding, zoomCityLevel, zoomRoadLevel;

    public void setupMapAsync(){
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Without fine or coarse location the map is not stored and the listener is never told, so
        // gMap stays null.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        gMap = googleMap;
        // With a maximum zoom of 21, building and road levels become 16.8 and city level 10.5.
        zoomBuilding = gMap.getMaxZoomLevel() * 0.8f;
        zoomCityLevel = gMap.getMaxZoomLevel() * 0.5f;
        zoomRoadLevel = gMap.getMaxZoomLevel() * 0.8f;

        if (iMap != null){
            iMap.mapReady(googleMap);
        }
    }

    public void connectMapReady(iOnMapReady iMap){
        this.iMap = iMap;
    }

    public void clearArrayPoly(ArrayList<Polyline> arrayRoute){
        if (arrayRoute != null) {
            for (Polyline line : arrayRoute){
                line.remove();
            }
        }
    }

    public void setFitRoute(LatLngBounds.Builder boundsBuilder){
        // The 40 is padding in pixels around the route bounds.
        gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 40));
    }

    /**
     * Kept and reused so distanceBetween does not allocate two Locations on every call.
     */
    Location firstLocation, secondLocation;

    /**
     * Distance in meters via Location.distanceTo, reusing the two cached Location objects.
     */
    public float distanceBetween(LatLng first, LatLng second){
        if (firstLocation == null){
            firstLocation = new Location("");
        }
        if (secondLocation == null){
            secondLocation = new Location("");
        }

        firstLocation.setLatitude(first.latitude);
        firstLocation.setLongitude(first.longitude);

        secondLocation.setLatitude(second.latitude);
        secondLocation.setLongitude(second.longitude);

        return firstLocation.distanceTo(secondLocation);
    }

    public float improveBearing(float directionPrev, GoogleMap map){
        // Example: direction 90 with camera bearing 30 gives 60; no wrap is applied, so 10 against
        // 350 gives -340.
        return directionPrev - map.getCameraPosition().bearing;
    }

    @Override
    public void touchMapMove(boolean isStart, MotionEvent motionEvent) {

    }

    private Location prevLocation;

    /**
     * The first call measures a point against itself; afterwards each call gives the bearing from
     * the previous location.
     */
    protected float directionGo(Location loc){
        if (prevLocation == null){
            prevLocation = loc;
        }
        float direction = prevLocation.bearingTo(loc);
        prevLocation = loc;
        return direction;
    }

    /**
     * With no points the builder's build throws IllegalStateException.
     */
    protected LatLngBounds createBoundFocus(LatLng... latLngs){
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (LatLng latLng : latLngs){
            bounds.include(latLng);
        }
        return bounds.build();
    }

    public interface iOnMapReady{
        void mapReady(GoogleMap gMap);
    }
}
