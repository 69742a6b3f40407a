/*
 * Failure is reported synchronously inside loadAd, while the real load is asynchronous.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial (an ad service is not rebuilt here). It serves no ad:
 * every load fails with "no fill" (3), so show is never reached through the listener.
 */
public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(3);
        }
    }

    public void show() {
    }
}
