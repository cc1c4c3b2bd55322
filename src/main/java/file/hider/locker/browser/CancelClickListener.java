/*
 * Dialog click handler that closes the alert dialog it was built with. The rename dialog in
 * FileBrowserFragment attaches it to its negative button.
 */
package file.hider.locker.browser;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CancelClickListener
        implements DialogInterface.OnClickListener
{
    final FileBrowserFragment fragment;
    final AlertDialog dialog;

    CancelClickListener(FileBrowserFragment fragment, AlertDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface di, int id)
    {
        this.dialog.dismiss();
    }
}
