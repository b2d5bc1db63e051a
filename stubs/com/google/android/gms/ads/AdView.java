// Stand-in for Google's ad service (not served by any registry here): a banner view that stays
// empty, as the service has no ad to fill it with (see AdLoad).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private final AdLoad load = new AdLoad();

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        load.setAdListener(listener);
    }

    public void loadAd(AdRequest request) {
        load.loadAd();
    }
}
