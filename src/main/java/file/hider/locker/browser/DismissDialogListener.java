/*
 * Dialog click handler with an empty body. Pressing its button only closes the dialog and changes
 * nothing else.
 */
package file.hider.locker.browser;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
    final FileBrowserFragment fragment;

    DismissDialogListener(FileBrowserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {}
}
