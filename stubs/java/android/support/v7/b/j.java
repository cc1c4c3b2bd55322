/*
 * Stand-in for the support library's style ids: the drawer arrow's default style, from the R that
 * aapt writes for stubs/res (--extra-packages android.support.v7.b).
 */
package android.support.v7.b;

public final class j {
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = R.style.Base_Widget_AppCompat_DrawerArrowToggle;
}
