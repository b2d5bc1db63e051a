/*
 * Static helpers that place ads from the mobile ads SDK in an activity. callBannerAds2 builds a
 * smart banner in code and adds it to a given ViewGroup, callBannerAdsXML loads an AdView already
 * in the layout, and callBanner_inter loads an interstitial and shows it as soon as it arrives.
 * The two banner helpers do nothing unless isDebugTest is true.
 */
package com.talronia.perfect.lib_inherit;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Util_banner {
    static void callBannerAds2(final Activity ac, ViewGroup vGrp, boolean isDebugTest, String adUnitId) {
        // ** Create an ad request. ** //
        if (isDebugTest) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            AdView mAdView = new AdView(ac);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(adUnitId);
            // ** Load ad into the banner view ** //
            mAdView.loadAd(adRequest);
            // The listener is attached after loadAd is called; a failure shows a long toast
            // describing the error code, and a code outside the four handled ones gives an empty
            // message.
            mAdView.setAdListener(new AdListener() {
                boolean setOnce = false;

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    String errorDetail = "";
                    switch (errorCode) {
                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                            errorDetail = " invalid response was received from the ad server.";
                            break;
                        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                            errorDetail = "he ad unit ID was incorrect";
                            break;
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                            errorDetail = "unsuccessful due to network connectivity";
                            break;
                        case AdRequest.ERROR_CODE_NO_FILL:
                            errorDetail = "The ad request was successful, but no ad was returned due to lack of ad inventory.";
                            break;
                    }

                    Toast.makeText(ac, errorDetail, Toast.LENGTH_LONG).show();
                }
            });
            // Full parent width, with the height chosen by the banner.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            vGrp.addView(mAdView, layoutParams);
        }
    }

    static void callBanner_inter(final Activity ac, String adUnitId) {


        // ** Create an ad request. ** //
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // A new interstitial is created on each call and shows itself on load, so each call can
        // put one full-screen ad in front of the activity.
        final InterstitialAd mInterstitialAd = new InterstitialAd(ac);
        mInterstitialAd.setAdUnitId(adUnitId);

        // ** Show the interstitial as soon as it is loaded ** //
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                mInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

        // Loading starts only once the listener is in place.
        mInterstitialAd.loadAd(adRequest);


    }

    static void callBannerAdsXML(Activity ac, int viewId, boolean isDebugTest) {
        // ** Create an ad request. ** //
        if (isDebugTest) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // The id must name an AdView in the activity's current layout; size and unit id are
            // not set here, so they must already be configured on that view.
            AdView mAdView = ac.findViewById(viewId);
            mAdView.loadAd(adRequest);
        }
    }
}
