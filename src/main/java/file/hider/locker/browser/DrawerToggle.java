package file.hider.locker.browser;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

final class DrawerToggle
        extends android.support.v7.a.d
{
    final Activity_Main mainActivity;

    DrawerToggle(Activity_Main activity, Activity drawerActivity, DrawerLayout drawerLayout)
    {
        super(drawerActivity, drawerLayout);
        this.mainActivity = activity;
    }

    @Override
    public final void a()
    {
        mainActivity.invalidateOptionsMenu();
    }

    @Override
    public final void b()
    {
        mainActivity.invalidateOptionsMenu();
    }
}
