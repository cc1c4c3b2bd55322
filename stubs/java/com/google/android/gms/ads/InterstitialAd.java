/*
 * Stand-in for the ad service's interstitial (an ad service is not rebuilt here): an ad counts as
 * loaded once loadAd is called, and show() stands for the ad shown and closed by the user, so the
 * listener hears it closed at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    private AdListener listener;
    int shown;

    public InterstitialAd(Context context) {
    }

    /** The stand-in serves no ad units. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.listener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public void show() {
        loaded = false;
        shown++;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /** Whether an ad has loaded. */
    public boolean isLoaded() {
        return loaded;
    }
}
