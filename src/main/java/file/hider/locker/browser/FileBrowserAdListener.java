package file.hider.locker.browser;

import com.google.android.gms.ads.AdListener;

final class FileBrowserAdListener extends AdListener {
   final FileBrowserFragment2 browser;

   FileBrowserAdListener(FileBrowserFragment2 restrict) {
       this.browser = restrict;
   }

    /**
     * Called by the ad SDK. It requests the next interstitial through loadAd.
     */
    @Override
    public final void c() {
        // request a new interstitial ad
        this.browser.loadAd();
    }
}
