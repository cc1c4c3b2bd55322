/*
 * List click handler that passes the tapped row's position to Activity_Main.selectDrawerItem.
 */
package file.hider.locker.browser;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener
        implements AdapterView.OnItemClickListener
{
    final Activity_Main activity;

    ItemClickListener(Activity_Main activity)
    {
        this.activity = activity;
    }

    /**
     * Extra constructor whose byte argument is ignored. It behaves exactly like the one-argument
     * form.
     */
    ItemClickListener(Activity_Main activity, byte unused)
    {
        this(activity);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        this.activity.selectDrawerItem(position);
    }
}
