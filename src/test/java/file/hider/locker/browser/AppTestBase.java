/*
 * Base for Robolectric tests that start Activity_Main on emulated external storage and drive it
 * through drawer taps, list taps, context-menu picks and dialog buttons. Each test first clears
 * the AppController and Strings singletons and routes AsyncTask work to a paused executor, so no
 * listing runs until a test lets it. launch() must come before any helper that reads activity.
 * Every helper that acts ends with settle(), so assertions see the app after all queued work has
 * finished.
 */
package file.hider.locker.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** Starts Activity_Main as the host does and drives it the way a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * AsyncTasks submitted here stay queued until runAll(), which returns how many it ran.
     */
    final PausedExecutorService background = new PausedExecutorService();
    ActivityController<Activity_Main> controller;
    Activity_Main activity;
    File root;

    @Before
    public void freshProcess() {
        // the singletons live as long as the process, and each test is a new start
        ReflectionHelpers.setStaticField(AppController.class, "instance", null);
        ReflectionHelpers.setStaticField(Strings.class, "instance", null);
        // Has to happen before launch(), or the first listing would run on the real AsyncTask
        // executor and settle() could not wait for it.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Paths given to file() resolve against this folder, and the app's root path is expected
        // to equal its absolute path.
        root = Environment.getExternalStorageDirectory();
    }

    /**
     * Creates any missing parent folders and overwrites an existing file, then returns the File so
     * tests can check it afterwards.
     */
    File file(String path, byte[] content) throws IOException {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content);
        }
        return f;
    }

    /**
     * The default content is never empty; for example "c.txt" gets the 13 bytes of "text of
     * c.txt".
     */
    File file(String path) throws IOException {
        return file(path, ("text of " + path).getBytes());
    }

    /**
     * setup() takes the activity through its start-up callbacks, and settle() then runs the first
     * folder listing that start-up queues.
     */
    void launch() {
        controller = Robolectric.buildActivity(Activity_Main.class).setup();
        activity = controller.get();
        settle();
    }

    /** Runs the background tasks, the toasts' threads and the main thread until all is done. */
    void settle() {
        boolean busy;
        // One pass can create more work: a finished background task posts to the main looper, and
        // that can start another task or thread. The loop stops only after a pass that joined no
        // thread and ran no task.
        do {
            busy = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t instanceof PostRunnableThread) {
                    try {
                        // Only live threads are returned, so each PostRunnableThread found is
                        // waited on until it ends.
                        t.join();
                    } catch (InterruptedException e) {
                        // An interrupted wait fails the test.
                        throw new AssertionError(e);
                    }
                    busy = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            busy |= background.runAll() > 0;
        } while (busy);
    }

    /** A tap on a drawer entry. */
    void pickDrawer(int position) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Passes the row view at that position, with the position doubling as the item id.
        drawer.performItemClick(drawer.getChildAt(position), position, position);
        settle();
    }

    ListView list() {
        return activity.findViewById(android.R.id.list);
    }

    /**
     * Each adapter item is cast to String, so the list's adapter must hold entry names.
     */
    List<String> listed() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getCount(); i++) {
            names.add((String) list().getItemAtPosition(i));
        }
        return names;
    }

    void tap(String name) {
        // The name must be listed at the moment of the call.
        int position = listed().indexOf(name);
        list().performItemClick(null, position, position);
        settle();
    }

    /** A pick from the entry's context menu in the shown browser. */
    void contextPick(String name, int itemId) {
        // Only the position is set; the view is null and the id is 0.
        final ContextMenu.ContextMenuInfo info =
                new AdapterView.AdapterContextMenuInfo(null, listed().indexOf(name), 0);
        MenuItem item = new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        };
        // The real context menu is never built; the pick goes straight to whichever fragment
        // AppController holds as current.
        AppController.getInstance().currentFragment.onContextItemSelected(item);
        settle();
    }

    AlertDialog dialog() {
        // Returns the most recently shown alert dialog, or null if none has been shown yet in this
        // test.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    void press(int button) {
        AlertDialog dialog = dialog();
        // The argument is one of the AlertDialog.BUTTON_ constants.
        dialog.getButton(button).performClick();
        settle();
    }
}
