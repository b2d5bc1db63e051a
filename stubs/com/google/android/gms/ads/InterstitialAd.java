// Stand-in for Google's ad service (not served by any registry here): a full-screen ad that never
// loads (see AdLoad), so there is never one to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final AdLoad load = new AdLoad();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        load.setAdListener(listener);
    }

    public void loadAd(AdRequest request) {
        load.loadAd();
    }

    /** Nothing has loaded, so nothing is shown. */
    public void show() {
    }
}
