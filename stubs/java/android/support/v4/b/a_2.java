/*
 * Stand-in for the support library's context permission check, which no served package has under
 * the shrunk names the app calls.
 */
package android.support.v4.b;

import android.content.Context;
import android.os.Process;

public final class a_2 {
    /** The context's permission state for this process. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
