/*
 * Checks the banner helpers and the map fragments under Robolectric. Banners are created into a
 * group or found by id, and their load outcome is seen through a toast or an AdListener. The map
 * fragments hand their GoogleMap to a callback once location permission is granted, then fit a
 * route, measure distance and clear polylines. A and B are fixed points whose midpoint, (13.8,
 * 100.6), is where a fitted camera should centre.
 */
package com.talronia.perfect.lib_inherit;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapsAndAdsTest {
    private static final LatLng A = new LatLng(13.7, 100.5), B = new LatLng(13.9, 100.7);

    /**
     * Runs queued main-looper work, which is where the ad and map callbacks arrive.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannersAreAddedOrFoundLoadAndHearThatNoAdCame() {
        Activity ac = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout group = new FrameLayout(ac);
        ac.setContentView(group);
        // With false nothing is added; with true an AdView becomes the group's first child.
        Util_banner.callBannerAds2(ac, group, false, "unit");
        assertEquals(0, group.getChildCount());
        Util_banner.callBannerAds2(ac, group, true, "unit");
        assertTrue(group.getChildAt(0) instanceof AdView);
        idle();
        // No ad comes back in the test environment, and the helper is expected to say so in a
        // toast.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no ad was returned"));

        // An AdView already in the layout, found by id 77, as a view declared in XML would be.
        AdView xml = new AdView(ac);
        xml.setId(77);
        group.addView(xml);
        final int[] failed = {-1};
        xml.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                failed[0] = errorCode;
            }
        });
        Util_banner.callBannerAdsXML(ac, 77, true);
        Util_banner.callBanner_inter(ac, "inter");
        idle();
        // The listener must have seen a failure code, which is 0 or above.
        assertTrue(failed[0] >= 0);
    }

    @Test
    public void mapFragmentHandsOverItsMapFitsRoutesAndMeasures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        fm_map m = new fm_map();
        final GoogleMap[] ready = new GoogleMap[1];
        // connectMapReady is set before setupMapAsync, so the ready map reaches it.
        m.connectMapReady(map -> ready[0] = map);
        host.getFragmentManager().beginTransaction().add(android.R.id.content, m).commit();
        host.getFragmentManager().executePendingTransactions();
        m.setupMapAsync();
        idle();
        assertSame(m.gMap, ready[0]);
        // Zoom presets expected once the map is ready.
        assertEquals(10.5f, m.zoomCityLevel, 0.001f);
        assertEquals(16.8f, m.zoomRoadLevel, 0.001f);

        // Fitting bounds of A and B centres the camera on their midpoint.
        m.setFitRoute(new LatLngBounds.Builder().include(A).include(B));
        assertEquals(13.8, m.gMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(100.6, m.gMap.getCameraPosition().target.longitude, 1e-9);
        float[] d = new float[1];
        Location.distanceBetween(A.latitude, A.longitude, B.latitude, B.longitude, d);
        assertEquals(d[0], m.distanceBetween(A, B), 1f);
        // A bearing of 90 comes back unchanged.
        assertEquals(90f, m.improveBearing(90f, m.gMap), 0f);

        final int[] removed = {0};
        Polyline line = new Polyline() {
            @Override
            public void remove() {
                removed[0]++;
            }
        };
        // The same line listed twice is removed twice, and a null list is accepted and removes
        // nothing.
        m.clearArrayPoly(new ArrayList<>(Arrays.asList(line, line)));
        m.clearArrayPoly(null);
        assertEquals(2, removed[0]);
    }

    @Test
    public void supportMapFragmentNeedsLocationPermissionForItsMap() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fm_support_map m = new fm_support_map();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, m).commitNow();
        // Without any location permission, the map is never handed over.
        m.setupMapAsync();
        idle();
        assertNull(m.gMap);

        // Coarse location alone is enough for the support fragment.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        final GoogleMap[] ready = new GoogleMap[1];
        m.connectMapReady(map -> ready[0] = map);
        m.setupMapAsync();
        idle();
        assertSame(m.gMap, ready[0]);
        assertEquals(16.8f, m.zoomBuilding, 0.001f);
        m.setFitRoute(new LatLngBounds.Builder().include(A).include(B));
        assertEquals(13.8, m.gMap.getCameraPosition().target.latitude, 1e-9);
    }
}
