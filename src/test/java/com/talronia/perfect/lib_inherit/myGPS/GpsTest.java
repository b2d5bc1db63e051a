/*
 * Tests Util_gps coordinate conversions and clamping, address lookup through a shadowed Geocoder,
 * Util_map file reading and map style loading, and GpsSimulate replaying a track file in real
 * time. track writes its lines to one cache file, replacing whatever an earlier call wrote. The
 * simulation tests wait on wall-clock time and cancel the replay thread before they finish.
 */
package com.talronia.perfect.lib_inherit.myGPS;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import com.talronia.perfect.lib_inherit.ViewTesting;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GpsTest {
    private final Context con = RuntimeEnvironment.getApplication();

    /**
     * Writes one line per argument to the same track.txt each call, since FileWriter truncates the
     * file.
     */
    private File track(String... lines) throws IOException {
        File f = new File(con.getCacheDir(), "track.txt");
        try (FileWriter w = new FileWriter(f)) {
            for (String l : lines) w.write(l + "\n");
        }
        return f;
    }

    @Test
    public void conversionsParsingAndLimits() {
        LatLng p = Util_gps.stringToLatLng("13.7,100.5");
        assertEquals(13.7, p.latitude, 0);
        assertEquals(100.5, p.longitude, 0);
        // A string with no comma yields latitude 0 instead of failing.
        assertEquals(0, Util_gps.stringToLatLng("13.7").latitude, 0);
        assertEquals("13.7,100.5", Util_gps.latLngToString(p));
        // The array holds distance in metres first and bearing second. Moving 0.1 degree north is
        // about 11 km at bearing 0.
        float[] d = Util_gps.getDistance(p, new LatLng(13.8, 100.5));
        assertEquals(11000, d[0], 150);
        assertEquals(0, d[1], 0.5);
        // kmToLong(11.0574) is 0.1, which means 110.574 km per degree. kmToLat is expected to
        // divide by 111.32 times cos(0.1).
        assertEquals(0.1, Util_gps.kmToLong(11.0574), 1e-9);
        assertEquals(11.0574 / (111.32 * Math.cos(0.1)), Util_gps.kmToLat(11.0574), 1e-9);
        // 10 times 3.6 gives 36.
        assertEquals(36, Util_gps.convertToKm(10), 0.001);
        // Latitude is clamped to -90..90 and longitude to -180..180, and in-range values pass
        // through unchanged.
        assertEquals(90, Util_gps.improveLimitLatitude(95), 0);
        assertEquals(-90, Util_gps.improveLimitLatitude(-100), 0);
        assertEquals(45, Util_gps.improveLimitLatitude(45), 0);
        assertEquals(-180, Util_gps.improveLimitLongitude(-200), 0);
        assertEquals(180, Util_gps.improveLimitLongitude(181), 0);
        // With a plain GoogleMap, a bearing of 30 comes back unchanged.
        assertEquals(30, Util_gps.improveBearing(30, new GoogleMap()), 0);
    }

    @Test
    public void locationAddressJoinsAllItsLines() {
        Geocoder geocoder = new Geocoder(con, Locale.US);
        Marker at = new Marker(new LatLng(13.7, 100.5));
        // When the geocoder returns no address, the method returns this fixed text.
        assertEquals("no address in here", Util_gps.getLocationAddress(geocoder, at));
        Address a = new Address(Locale.US);
        a.setAddressLine(0, "1 Main Road");
        a.setAddressLine(1, "Bangkok");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(a));
        // Address lines are joined with the system line separator in index order.
        assertEquals("1 Main Road" + System.getProperty("line.separator") + "Bangkok",
                Util_gps.getLocationAddress(geocoder, at));
    }

    @Test
    public void mapFilesAreReadAndStylesChecked() throws IOException {
        assertEquals(Arrays.asList("a", "b"), Util_map.readFileMap(track("a", "b")));
        // A missing file yields null, not an empty list.
        assertNull(Util_map.readFileMap(new File(con.getCacheDir(), "none")));
        GoogleMap map = new GoogleMap();
        // Both id 0 and a raw resource that is not a valid style return false.
        assertFalse(Util_map.drawStyle(con, map, 0));
        assertFalse(Util_map.drawStyle(con, map, android.R.raw.loaderror));
        // Wraps the context so that every raw resource opens as a fixed one-rule JSON style, which
        // lets id 7 succeed.
        Context withStyle = new android.content.ContextWrapper(con) {
            @Override
            public android.content.res.Resources getResources() {
                android.content.res.Resources base = super.getResources();
                return new android.content.res.Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public java.io.InputStream openRawResource(int id) {
                        return new java.io.ByteArrayInputStream("[{\"stylers\":[{\"lightness\":-40}]}]".getBytes());
                    }
                };
            }
        };
        assertTrue(Util_map.drawStyle(withStyle, map, 7));
    }

    @Test
    public void simulationReplaysEachPointAboutOnceASecond() throws Exception {
        final List<Float> speeds = new ArrayList<>();
        final List<Location> places = new ArrayList<>();
        // Each line holds latitude, longitude and three more numbers, and the listener receives
        // the fourth field as the speed.
        GpsSimulate sim = new GpsSimulate(track("13.70,100.50,10,36,0", "13.71,100.51,11,72,1", "13.72,100.52,12,18,2"),
                (speed, location) -> {
                    speeds.add(speed);
                    places.add(location);
                }, con);
        ViewTesting.waitReal(800);
        // Within 800 ms only the first callback has arrived, and it carries speed 0 before any
        // line is replayed.
        assertEquals(Collections.singletonList(0f), speeds);
        ViewTesting.waitReal(3000);
        assertEquals(Arrays.asList(0f, 36f, 72f, 18f), speeds);
        assertEquals(13.72, places.get(3).getLatitude(), 1e-9);
        // The last line's speed field of 18 reaches the Location as 18 / 3.6 = 5.
        assertEquals(5f, places.get(3).getSpeed(), 0.001f);
        sim.cancelThread();
    }

    @Test
    public void cancelThreadStopsTheReplay() throws Exception {
        final List<Float> speeds = new ArrayList<>();
        String[] lines = new String[10];
        // Ten lines whose speed field is each line's index, so the callbacks count up from 0.
        for (int i = 0; i < 10; i++) lines[i] = "13.7,100.5,10," + i + "," + i;
        GpsSimulate sim = new GpsSimulate(track(lines), (speed, location) -> speeds.add(speed), con);
        ViewTesting.waitReal(1500);
        sim.cancelThread();
        int heard = speeds.size();
        ViewTesting.waitReal(1500);
        assertEquals(heard, speeds.size());
        assertTrue(heard >= 2 && heard < 10);
        assertArrayEquals(new Object[]{0f, 0f}, speeds.subList(0, 2).toArray());
    }
}
