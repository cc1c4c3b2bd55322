package file.hider.locker.browser;

import android.content.Context;
import android.os.Handler;

public final class UiPoster {
    Context context;
    Handler handler;

    public UiPoster(Context context)
    {
        this.context = context;
        // The Handler binds to the constructing thread's Looper, so construct this only on a
        // thread that has one.
        this.handler = new Handler();
    }
}
