/*
 * Positive-button listener for the rename dialog. It copies the EditText's text into the
 * fragment's newName and then calls onDialogAction with the stored action name. Setting newName
 * first is what lets renameSelected read the typed name.
 */
package file.hider.locker.browser;

import android.content.DialogInterface;
import android.widget.EditText;

final class TruesightRenameClickListener implements DialogInterface.OnClickListener {
    final TruesightFileBrowserFragment browser;
    final EditText input;
    final String actionName;

    TruesightRenameClickListener(TruesightFileBrowserFragment browser, EditText input, String actionName) {
        this.browser = browser;
        this.input = input;
        this.actionName = actionName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        browser.newName = input.getText().toString();
        browser.onDialogAction(actionName);
    }
}
