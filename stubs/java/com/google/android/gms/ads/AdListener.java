/*
 * Stand-in for the ad service's ad listener (an ad service is not rebuilt here).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when the ad has closed. */
    public void onAdClosed() {
    }
}
