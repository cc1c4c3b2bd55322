package file.hider.locker.browser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UiPoster {
    Context context;
    Handler handler;

    public UiPoster(Context context)
    {
        this.context = context;
        // The Handler binds to the main Looper, so this can be built on any thread.
        this.handler = new Handler(Looper.getMainLooper());
    }
}
