/*
 * Stand-in for the support library's ActivityCompat: only the member the app calls.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    /** The activity's own answer. */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
