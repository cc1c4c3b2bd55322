/*
 * Stand-in for the support library's DrawableCompat: only the member the app calls.
 */
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {
    /** The drawable's layout direction. */
    public static int getLayoutDirection(Drawable drawable) {
        return drawable.getLayoutDirection();
    }
}
