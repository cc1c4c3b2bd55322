/*
 * Negative-button listener for the rename dialog. It only dismisses the stored dialog, so no
 * rename happens.
 */
package file.hider.locker.browser;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final TruesightFileBrowserFragment browser;
    final AlertDialog dialog;

    DismissDialogClickListener(TruesightFileBrowserFragment instance, AlertDialog ad) {
        this.browser = instance;
        this.dialog = ad;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        dialog.dismiss();
    }
}
