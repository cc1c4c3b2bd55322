/*
 * Positive-button listener for showActionDialog. A click does nothing beyond the dialog closing
 * itself.
 */
package file.hider.locker.browser;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener{
    final TruesightFileBrowserFragment browser;

    NoOpClickListener(TruesightFileBrowserFragment instance) {
        this.browser = instance;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {

    }
}
