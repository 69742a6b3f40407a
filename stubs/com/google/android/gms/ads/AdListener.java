/*
 * Lacks some callbacks of the real listener, such as onAdOpened.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (an ad service is not rebuilt here): the callbacks the
 * app overrides, doing nothing by default.
 */
public class AdListener {

    /** An ad has loaded; the stand-in never loads one. */
    public void onAdLoaded() {
    }

    /** An ad was closed. */
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
