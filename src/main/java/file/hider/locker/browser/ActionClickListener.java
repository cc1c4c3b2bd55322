/*
 * Button listener for the fragment's message dialog. A click passes the stored dialog title to
 * onDialogAction, which chooses the action by that string.
 */
package file.hider.locker.browser;

import android.content.DialogInterface;

final class ActionClickListener implements DialogInterface.OnClickListener {
    final TruesightFileBrowserFragment browser;
    final String path;

    ActionClickListener(TruesightFileBrowserFragment instance, String s) {
        this.browser = instance;
        this.path = s;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        browser.onDialogAction(path);
    }
}
