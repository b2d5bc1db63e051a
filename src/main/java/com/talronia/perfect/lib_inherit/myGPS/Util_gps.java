/*
 * Stateless static helpers for map and location work. They cover camera-relative bearing, distance
 * between points, conversion between LatLng and "lat,lng" text, rough kilometre-to-degree
 * conversion, reverse geocoding into display strings, m/s to km/h, and clamping coordinates to
 * valid ranges. The geocoding helpers call Geocoder on the calling thread and turn failures into
 * fallback strings instead of exceptions.
 */
package com.talronia.perfect.lib_inherit.myGPS;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Util_gps {
    /**
     * The result is not normalised; a bearing of 90 with the camera at 30 gives 60, and with the
     * camera at 120 gives -30.
     */
    public static float improveBearing(float bearing,GoogleMap map) {
        return bearing - map.getCameraPosition().bearing;
    }

    public static float[] getDistance(LatLng loc1, LatLng loc2) {
        // Location.distanceBetween fills index 0 with the distance in metres and, when the array
        // is long enough, indexes 1 and 2 with the initial and final bearings, so three slots
        // return all of them.
        float[] results = new float[3];
        Location.distanceBetween(loc1.latitude, loc1.longitude,
                loc2.latitude, loc2.longitude,
                results);
        return results;
    }

    public static LatLng stringToLatLng(String str) {
        // A comma at index 0 or no comma yields (0,0); fields after the second are ignored, and a
        // non-numeric part throws NumberFormatException.
        if (str.indexOf(",") > 0) {
            String[] split = str.split(",");
            return new LatLng(Double.parseDouble(split[0]),
                    Double.parseDouble(split[1]));
        } else {
            return new LatLng(0, 0);
        }
    }

    /**
     * Produces the same "lat,lng" form that stringToLatLng parses.
     */
    public static String latLngToString(LatLng point) {
        return point.latitude + "," + point.longitude;
    }

    /**
     * km/110.574 is passed to Math.cos, which takes radians. For 1 km this gives cos(0.0090437) ≈
     * 0.99996 and a result of about 0.0089835.
     */
    public static double kmToLat(double km) {
        double radiusLong = kmToLong(km);
        return km / (111.32 * Math.cos(radiusLong));
    }

    /**
     * Divides by 110.574 km per degree, so 5 km gives about 0.04522.
     */
    public static double kmToLong(double km) {
        return km / 110.574;
    }

    /**
     * Returns the first line of the first match, or "" when the lookup throws or finds nothing.
     */
    public static String getAlienAddress(Geocoder geocoder, LatLng latLng) {
        List<Address> addresses=null;
        try {
            addresses = geocoder.getFromLocation(latLng.latitude,
                    latLng.longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses!=null&&addresses.size()!=0) {
            return addresses.get(0).getAddressLine(0);
        } else {
            return "";
        }
    }

    /**
     * Joins every line of the first match with the platform line separator. When the lookup
     * throws, addresses stays null, so the later check replaces "error address" with "no address
     * in here". Both failures therefore return that second message.
     */
    public static String getLocationAddress(Geocoder geocoder, Marker mCurrentLocation) {
        LatLng markPos = mCurrentLocation.getPosition();
        List<Address> addresses = null;
        String errorMessage = "";

        try {

            addresses = geocoder.getFromLocation(
                    markPos.latitude, markPos.longitude,
                    // get just a single address.
                    1);
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            errorMessage = "error address";
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            errorMessage = "no address in here";
        } else {
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            // Fetch the address lines using getAddressLine.
            for(int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }

            return TextUtils.join(System.getProperty("line.separator"), addressFragments);

        }
        return errorMessage;
    }

    public static String getMainAddress(Geocoder geoCoder,LatLng latLng) {
        Address address = null;
        List<Address> addresses = null;
        try {
            addresses =geoCoder.getFromLocation(latLng.latitude,
                    latLng.longitude, 1);
            // Only the first result is requested and used; address stays null on an IOException or
            // an empty result, which returns "" below.
            if (addresses != null && !addresses.isEmpty()) address = addresses.get(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (address==null)return "";

       // Falls back from feature name to admin area to sub-admin area, ending at "" when all are
       // null.
       String name = address.getFeatureName();
        if (name ==null) name = address.getAdminArea();
        if (name==null) name = address.getSubAdminArea();
        if (name==null) name = "";

        return name;
    }

    /**
     * 10 m/s becomes 36 km/h.
     */
    public static float convertToKm(float speedMs) {
        return (speedMs * 3600) / 1000;
    }


    /**
     * Clamps instead of wrapping, so -95 becomes -90.
     */
    public  static double improveLimitLatitude(double latitude){
        if (latitude < -90.0D) {
           return -90.0D;
        } else if (latitude > 90.0D) {
           return  90.0D;
        }
        return latitude;
    }

    /**
     * Clamps instead of wrapping, so 190 becomes 180 and not -170.
     */
    public  static double improveLimitLongitude(double longitude){
        if (longitude < -180.0D) {
            return -180.0D;
        } else if (longitude > 180.0D) {
            return 180.0D;
        }
        return longitude;
    }
}
