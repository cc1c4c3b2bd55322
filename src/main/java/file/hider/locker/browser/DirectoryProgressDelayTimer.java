/*
 * Delays the load task's progress dialog: after one second onFinish shows it, unless
 * DirectoryLoadTask cancels the timer first.
 */
package file.hider.locker.browser;

import android.os.CountDownTimer;

final  class DirectoryProgressDelayTimer extends CountDownTimer {
    final DirectoryLoadTask task;

    DirectoryProgressDelayTimer(DirectoryLoadTask inst) {
        super(1000L, 1001L);
        this.task = inst;
    }

    @Override
    public final void onTick(long arg0) {
    }

    @Override
    public final void onFinish() {
        task.progressDialog.show();
    }
}
