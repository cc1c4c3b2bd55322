/*
 * Stand-in for the support library's permission request, which no served package has under the
 * shrunk names the app calls.
 */
package android.support.v4.app;

import android.app.Activity;

public final class a {
    /** Asks the activity for the permissions with request code 1, the one it handles. */
    public static void a(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 1);
    }
}
