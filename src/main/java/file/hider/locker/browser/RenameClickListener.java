/*
 * Positive-button handler for the rename dialog. It copies the typed text into the fragment's
 * newName, then calls handleAction with its stored label, so newName is set before renameFile
 * reads it.
 */
package file.hider.locker.browser;

import android.content.DialogInterface;
import android.widget.EditText;

final class RenameClickListener
        implements DialogInterface.OnClickListener
{
    final FileBrowserFragment fragment;
    final EditText input;
    final String originalName;

    RenameClickListener(FileBrowserFragment fragment, EditText input, String originalName)
    {
        this.fragment = fragment;
        this.input = input;
        this.originalName = originalName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        this.fragment.newName = this.input.getText().toString();

        this.fragment.handleAction(this.originalName);
    }
}
