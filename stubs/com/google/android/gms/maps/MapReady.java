// Stand-in for Google's maps service (not served by any registry here): hands the fragment's map
// to the callbacks that asked for it, once the fragment's view exists, on the main thread.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

class MapReady {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private boolean viewExists;

    void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (viewExists) deliver();
    }

    void viewCreated() {
        viewExists = true;
        deliver();
    }

    void viewDestroyed() {
        viewExists = false;
    }

    private void deliver() {
        final List<OnMapReadyCallback> now = new ArrayList<>(waiting);
        waiting.clear();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (OnMapReadyCallback c : now) c.onMapReady(map);
            }
        });
    }
}
