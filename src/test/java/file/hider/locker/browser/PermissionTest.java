/*
 * Tests how the app handles the answer to the permission request it makes at start. answer() takes
 * that request from the activity's started-for-result queue and returns one result per permission,
 * in the order requested: storage write, internet, network state. All granted shows no dialog. A
 * refusal with a rationale due explains and asks again with code 1, and a refusal without one
 * shows a dialog whose positive button finishes the activity.
 */
package file.hider.locker.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PermissionTest extends AppTestBase {
    /**
     * Extra keys of the platform's permission-request intent; the names come back as sent.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /** The host's answer to the permission request made at start. */
    private void answer(int... results) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = new Intent()
                .putExtra(NAMES, request.intent.getStringArrayExtra(NAMES))
                .putExtra(RESULTS, results);
        // Delivering the result to the activity runs its permission callback with these results.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        settle();
    }

    @Test
    public void allGrantedShowsNothing() {
        launch();
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertNull(dialog());
    }

    @Test
    public void refusalWithARationaleDueExplainsAndAsksAgain() {
        launch();
        // Set before the answer, so denying storage write counts as having a rationale due.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        answer(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals("Permission needed", shadowOf(dialog()).getTitle().toString());

        press(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A new request object shows that the positive button asked again.
        assertNotSame(first, again);
        assertEquals(1, again.requestCode);
    }

    @Test
    public void refusalWithNoRationaleDueClosesTheApp() {
        launch();
        // The internet permission is denied with no rationale set, so the app shows the refusal
        // dialog.
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED);
        assertEquals("Permission refused", shadowOf(dialog()).getTitle().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
