package file.hider.locker.browser;

import android.content.DialogInterface;
import android.widget.EditText;

final class RenameClickListener2 implements DialogInterface.OnClickListener {
    final FileBrowserFragment2 browser;
    final EditText input;
    final String actionName;

    RenameClickListener2(FileBrowserFragment2 instance, EditText et, String anme) {
        this.browser = instance;
        this.input = et;
        this.actionName = anme;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // newName must be stored before onDialogAction, which passes it to renameSelected for the
        // rename title.
        browser.newName = input.getText().toString();
        browser.onDialogAction(actionName);
    }
}
