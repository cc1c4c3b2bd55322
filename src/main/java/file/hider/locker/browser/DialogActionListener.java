/*
 * Dialog click handler that passes its stored name to FileBrowserFragment.handleAction. showDialog
 * passes the dialog title, so the title chooses which action runs.
 */
package file.hider.locker.browser;

import android.content.DialogInterface;

final class DialogActionListener
        implements DialogInterface.OnClickListener
{
    final FileBrowserFragment fragment;
    final String name;

    DialogActionListener(FileBrowserFragment fragment, String name)
    {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        this.fragment.handleAction(this.name);
    }
}
