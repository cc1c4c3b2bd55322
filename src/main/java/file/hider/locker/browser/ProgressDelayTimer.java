/*
 * One-shot timer that shows the loading task's progress dialog once one second has passed.
 */
package file.hider.locker.browser;

import android.os.CountDownTimer;

final class ProgressDelayTimer extends CountDownTimer
{
    final LoadFilesTask task;
    ProgressDelayTimer(LoadFilesTask task)
    {
        // The interval is longer than the total duration, so no tick fires before onFinish.
        super(1000L, 1001L);
        this.task = task;
    }

    @Override
    public final void onFinish()
    {
        this.task.progressDialog.show();
    }

    @Override
    public final void onTick(long millisUntilFinished) {}
}
