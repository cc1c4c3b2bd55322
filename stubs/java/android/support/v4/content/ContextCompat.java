/*
 * Stand-in for the support library's ContextCompat: only the member the app calls.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {
    /** The context's permission state for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
