/*
 * Dialog click handler that sends its stored name to FileBrowserFragment.handleAction.
 * showConfirmDialog attaches it to the neutral button, passing the dialog title as the name.
 */
package file.hider.locker.browser;

import android.content.DialogInterface;
import android.view.View;

final class FolderActionListener
        implements DialogInterface.OnClickListener
{
    final FileBrowserFragment fragment;
    final String name;
    final View view;

    FolderActionListener(FileBrowserFragment fragment, String name)
    {
        this.fragment = fragment;
        this.name = name;
        this.view = null;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        this.fragment.handleAction(this.name);
    }
}
