/*
 * Stand-in for the support library's ActionBarDrawerToggle: only the members the app calls. It
 * listens to the DrawerLayout, moves its arrow drawable (the app's own DrawerArrowDrawable) with
 * the drawer and makes the arrow the action bar's up indicator.
 */
package android.support.v7.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    public final DrawerLayout drawerLayout;
    /** The theme's up indicator. */
    public Drawable homeAsUpIndicator;
    public boolean drawerIndicatorEnabled = true;
    public boolean hasCustomUpIndicator;
    private final Activity activity;
    private final DrawerArrowDrawable arrow;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.arrow = new DrawerArrowDrawable(activity);
        this.homeAsUpIndicator = getThemeUpIndicator();
    }

    /** Syncs the arrow with the start drawer and, while the indicator is enabled, shows it in the action bar. */
    public void syncState() {
        View drawer = drawerLayout.findDrawerWithGravity(Gravity.START);
        setProgress(drawer != null && DrawerLayout.isDrawerOpen(drawer) ? 1f : 0f);
        if (drawerIndicatorEnabled) {
            activity.getActionBar().setHomeAsUpIndicator(arrow);
        }
    }

    public Drawable getThemeUpIndicator() {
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
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setProgress(0f);
    }

    private void setProgress(float progress) {
        if (progress == 1f) {
            arrow.setVerticalMirror(true);
        } else if (progress == 0f) {
            arrow.setVerticalMirror(false);
        }
        arrow.progress = progress;
        arrow.invalidateSelf();
    }
}
