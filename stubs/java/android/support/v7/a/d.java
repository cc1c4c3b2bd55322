/*
 * Stand-in for the support library's drawer toggle, which no served package has under the shrunk
 * names the app calls. It listens to the DrawerLayout, moves its arrow drawable (the app's own
 * android.support.v7.d.a.b) with the drawer, makes the arrow the action bar's up indicator, and
 * calls the hooks a() when a drawer has closed and b() when one has opened.
 */
package android.support.v7.a;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

public class d implements DrawerLayout.DrawerListener {
    /** The drawer layout. */
    public final DrawerLayout a;
    /** The theme's up indicator. */
    public Drawable b;
    /** Whether the drawer indicator is enabled. */
    public boolean c = true;
    /** Whether a custom up indicator is set. */
    public boolean d;
    private final Activity activity;
    private final android.support.v7.d.a.b arrow;

    public d(Activity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.a = drawerLayout;
        this.arrow = new android.support.v7.d.a.b(activity);
        this.b = d();
    }

    /** Called when a drawer has closed. */
    public void a() {
    }

    /** Called when a drawer has opened. */
    public void b() {
    }

    /** Syncs the arrow with the start drawer and, while c is set, shows it in the action bar. */
    public void c() {
        View drawer = a.b(Gravity.START);
        setProgress(drawer != null && DrawerLayout.f(drawer) ? 1f : 0f);
        if (c) {
            activity.getActionBar().setHomeAsUpIndicator(arrow);
        }
    }

    /** The theme's up indicator. */
    public Drawable d() {
        TypedArray attributes = activity.obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
        Drawable indicator = attributes.getDrawable(0);
        attributes.recycle();
        return indicator;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        setProgress(Math.min(1f, Math.max(0f, slideOffset)));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setProgress(1f);
        b();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setProgress(0f);
        a();
    }

    private void setProgress(float progress) {
        if (progress == 1f) {
            arrow.a(true);
        } else if (progress == 0f) {
            arrow.a(false);
        }
        arrow.a_3 = progress;
        arrow.invalidateSelf();
    }
}
