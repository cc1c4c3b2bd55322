/*
 * Stand-in for the ad service's ad request (an ad service is not rebuilt here): it only lets the
 * app's code run.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        /** Names a test device; the stand-in serves no ads, so it has no use for it. */
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
