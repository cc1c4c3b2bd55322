/*
 * Ad callback that asks the fragment to load a new interstitial each time the shown one is closed,
 * so the next one can be requested ahead of use.
 */
package file.hider.locker.browser;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener
        extends AdListener
{
    final FileBrowserFragment fragment;

    InterstitialAdListener(FileBrowserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onAdClosed()
    {
        this.fragment.loadAds();
    }
}
