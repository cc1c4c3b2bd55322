/*
 * No-op dialog click handler that holds an AppController. Clicking its button only closes the
 * dialog.
 */
package file.hider.locker.browser;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener
{
    final AppController app;

    DismissListener(AppController app)
    {
        this.app = app;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {}
}
