// Stand-in for Google's maps service (not served by any registry here): a fragment whose view is a
// plain grey surface in place of the map, and whose map reaches getMapAsync's callback once that
// view exists.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends android.support.v4.app.Fragment {
    private final MapReady ready = new MapReady();

    public void getMapAsync(OnMapReadyCallback callback) {
        ready.getMapAsync(callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout surface = new FrameLayout(inflater.getContext());
        surface.setBackgroundColor(Color.LTGRAY);
        return surface;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ready.viewCreated();
    }

    @Override
    public void onDestroyView() {
        ready.viewDestroyed();
        super.onDestroyView();
    }
}
