/*
 * Dialog click handler that appends Strings.secondOptionLabel to its stored path before passing it
 * to AppController.handleAction. This yields a different action string from the listeners that
 * pass the plain path.
 */
package file.hider.locker.browser;

import android.content.DialogInterface;
import android.view.View;

final class SuffixActionListener
        implements DialogInterface.OnClickListener
{
    final AppController app;
    final String path;
    final View view;

    SuffixActionListener(AppController app, String path)
    {
        this.app = app;
        this.path = path;
        this.view = null;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        this.app.handleAction(this.path + Strings.getInstance().secondOptionLabel );
    }
}
