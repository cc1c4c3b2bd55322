/*
 * Neutral-button listener for showActionDialog. It forwards the dialog title to onDialogAction,
 * which matches it against the delete, rename, lock and unlock strings. The view field is always
 * null.
 */
package file.hider.locker.browser;

import android.content.DialogInterface;
import android.view.View;

final class UnboundActionClickListener implements DialogInterface.OnClickListener{
    final TruesightFileBrowserFragment browser;
    final String path;
    final View view;


    UnboundActionClickListener(TruesightFileBrowserFragment instance, String string) {
        this.browser = instance;
        this.path = string;
        this.view =null;

    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        browser.onDialogAction(path);
    }
}
