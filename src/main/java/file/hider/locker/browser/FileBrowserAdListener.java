/*
 * When an interstitial ad closes, asks the browser fragment to request a new one, so a later show
 * can find one loaded.
 */
package file.hider.locker.browser;

import com.google.android.gms.ads.AdListener;

final class FileBrowserAdListener extends AdListener {
   final TruesightFileBrowserFragment browser;

   FileBrowserAdListener(TruesightFileBrowserFragment browser) {
       this.browser = browser;
   }

    @Override
    public final void onAdClosed() {
        // request a new interstitial ad
        this.browser.loadAd();
    }
}
