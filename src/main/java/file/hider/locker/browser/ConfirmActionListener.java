/*
 * Dialog click handler that passes its stored path to AppController.handleAction when pressed,
 * whatever the dialog or button.
 */
package file.hider.locker.browser;

import android.content.DialogInterface;

final class ConfirmActionListener
        implements DialogInterface.OnClickListener
{
    final AppController app;
    final String path;

    ConfirmActionListener(AppController app, String path)
    {
        this.app = app;
        this.path = path;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        this.app.handleAction(this.path);
    }
}
