/*
 * Runnable that showToast posts to the main thread. It shows the stored message as a long Toast
 * using the UiPoster's application context.
 */
package file.hider.locker.browser;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final UiPoster holder;
    final String message;
    final int duration;

    ToastRunnable(UiPoster uiPoster, String o) {
        this.holder = uiPoster;
        this.message = o;
        this.duration = Toast.LENGTH_LONG;
    }

    @Override
    public final void run() {

        Toast.makeText(holder.context, message, duration).show();
    }
}
