/*
 * Runs the app under Robolectric and checks banner loading and interstitial pacing through the
 * shared counter and threshold in AppController. It reads private ad fields by reflection.
 */
package file.hider.locker.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class AdsTest extends AppTestBase {

    /**
     * Reads the current fragment's field, so after pickDrawer it follows the newly selected
     * fragment.
     */
    private InterstitialAd interstitial() {
        return ReflectionHelpers.getField(AppController.getInstance().currentFragment, "interstitialAd");
    }

    private int shown() {
        return ReflectionHelpers.getField(interstitial(), "shown");
    }

    private void taps(int count) {
        for (int i = 0; i < count; i++) {
            tap("a.txt");
        }
    }

    @Test
    public void bannersLoadAndTheInterstitialShowsAtTheThresholdThenReloads() throws Exception {
        file("a.txt");
        launch();
        assertNotNull(ReflectionHelpers.getField(activity.findViewById(R.id.fb_normal_banner_adview), "request"));

        // The fifth tap reaches a threshold of 5, shows once and raises the threshold to 13.
        taps(4);
        assertEquals(0, shown());
        taps(1);
        assertEquals(1, shown());
        assertTrue(interstitial().isLoaded());
        assertEquals(13, AppController.getInstance().adThreshold);
        assertEquals(0, AppController.getInstance().adCounter);

        // The counter and threshold live in AppController, so they carry over here: 13 taps show
        // the next ad and raise the threshold to 21.
        pickDrawer(2);
        assertNotNull(ReflectionHelpers.getField(activity.findViewById(R.id.fb_hidden_banner_adview), "request"));
        taps(12);
        assertEquals(0, shown());
        taps(1);
        assertEquals(1, shown());
        assertTrue(interstitial().isLoaded());
        assertEquals(21, AppController.getInstance().adThreshold);
    }

    @Test
    public void withTheNetworkDownNothingShowsAndTheCountRestarts() throws Exception {
        file("a.txt");
        launch();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the availability check fails. The threshold is still raised and
        // the count reset.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        taps(5);
        assertEquals(0, shown());
        assertEquals(13, AppController.getInstance().adThreshold);
        assertEquals(0, AppController.getInstance().adCounter);
    }
}
