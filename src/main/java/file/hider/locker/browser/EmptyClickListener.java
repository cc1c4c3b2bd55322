/*
 * Dialog click handler with an empty body. Its button only closes the dialog and leaves all state
 * unchanged.
 */
package file.hider.locker.browser;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener
{
    final AppController app;

    EmptyClickListener(AppController app)
    {
        this.app = app;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {}
}
