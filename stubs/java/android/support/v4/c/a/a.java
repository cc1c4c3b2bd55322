/*
 * Stand-in for the support library's drawable helper, which no served package has under the
 * shrunk names the app calls.
 */
package android.support.v4.c.a;

import android.graphics.drawable.Drawable;

public final class a {
    /** The drawable's layout direction. */
    public static int g(Drawable drawable) {
        return drawable.getLayoutDirection();
    }
}
