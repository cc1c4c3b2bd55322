package file.hider.locker.browser;

import android.content.DialogInterface;

/**
 * Does nothing. AlertDialog buttons already close the dialog after a click.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener{
    final FileBrowserFragment2 browser;

    NoOpClickListener(FileBrowserFragment2 instance) {
        this.browser = instance;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {

    }
}
