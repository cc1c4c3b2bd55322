/*
 * Navigation drawer toggle that makes the main activity rebuild its options menu each time the
 * drawer finishes opening or closing, so menu items match the drawer's state.
 */
package file.hider.locker.browser;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

final class DrawerToggle
        extends ActionBarDrawerToggle
{
    final Activity_Main mainActivity;

    DrawerToggle(Activity_Main activity, Activity drawerActivity, DrawerLayout drawerLayout)
    {
        // The superclass receives drawerActivity, which need not be the activity whose menu gets
        // invalidated.
        super(drawerActivity, drawerLayout);
        this.mainActivity = activity;
    }

    @Override
    public final void onDrawerClosed(View drawerView)
    {
        super.onDrawerClosed(drawerView);
        mainActivity.invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerOpened(View drawerView)
    {
        super.onDrawerOpened(drawerView);
        mainActivity.invalidateOptionsMenu();
    }
}
