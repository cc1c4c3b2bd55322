/*
 * Supplies the drawer rows: ArrayAdapter inflates R.layout.listitem_drawer and writes each label
 * into its title view, then getView adds an icon chosen by position 0 through 3, in the order
 * selectDrawerItem uses.
 */
package file.hider.locker.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

final class DrawerAdapter extends ArrayAdapter<String> {
    final Activity_Main activity;

    DrawerAdapter(Activity_Main activity, Context context, String[] objects) {
        super(context, R.layout.listitem_drawer, R.id.listitem_drawer_title, objects);
        this.activity = activity;
    }

    /**
     * Positions above 3 get no icon call, so a recycled row keeps its previous icon.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ImageView icon = (ImageView) view.findViewById(R.id.listitem_drawer_icon);
        if (position == 0) {
            icon.setImageResource(R.drawable.drawer_quickinstructions);
        } else if (position == 1) {
            icon.setImageResource(R.drawable.drawer_fb_regular);
        } else if (position == 2) {
            icon.setImageResource(R.drawable.drawer_fb_truesight);
        } else if (position == 3) {
            icon.setImageResource(R.drawable.drawer_exit);
        }
        return view;
    }
}
