/*
 * Stand-in for the support library's attr ids: the one the drawer arrow reads, from the R that
 * aapt writes for stubs/res (--extra-packages android.support.v7.b).
 */
package android.support.v7.b;

public final class b {
    public static final int drawerArrowStyle = R.attr.drawerArrowStyle;
}
