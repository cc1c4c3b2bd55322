/*
 * Thread whose run only posts the given runnable to the UiPoster's main-looper handler, so the
 * runnable executes on the UI thread.
 */
package file.hider.locker.browser;

final class PostRunnableThread extends Thread {
    final UiPoster holder;
    final Runnable runnable;

    PostRunnableThread(UiPoster uiPoster, Runnable runnable2) {

        this.holder = uiPoster;
        this.runnable = runnable2;
    }

    @Override
    public final void run() {
        holder.handler.post(runnable);
    }
}
