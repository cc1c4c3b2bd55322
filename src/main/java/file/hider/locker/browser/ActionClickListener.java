package file.hider.locker.browser;

import android.content.DialogInterface;

final class ActionClickListener implements DialogInterface.OnClickListener {
    final FileBrowserFragment2 browser;
    final String path;

    ActionClickListener(FileBrowserFragment2 instance, String s) {
        this.browser = instance;
        this.path = s;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        // path holds the dialog title, and onDialogAction picks the action from it.
        browser.onDialogAction(path);
    }
}
