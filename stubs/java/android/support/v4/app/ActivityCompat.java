/*
 * Stand-in for the support library's ActivityCompat: only the members the app calls.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    /** Asks the activity itself for the permissions. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /** The activity's own answer. */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
