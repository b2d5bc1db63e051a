// Stand-in for Google's ad service (not served by any registry here). There is no ad to give and
// no address is contacted: a load answers the listener, a moment later on the main thread, that no
// ad was returned (ERROR_CODE_NO_FILL), as the service does when it has nothing to show. The
// answer comes after the caller's current work, so a listener set after the call still hears it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

class AdLoad {
    private AdListener listener;

    void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
