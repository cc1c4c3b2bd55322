/*
 * Process-wide singleton that holds the browser's shared state and the helpers the fragment calls.
 * The state covers the root and current paths, the listing list, the ad counters, the debug flag
 * and the context. Fragments read and write its public fields directly: navigateTo sets
 * currentPath and a fresh fileList before DirectoryLoadTask fills it. It builds AlertDialogs whose
 * button listeners call back into it, starts background tasks for lock, unlock and delete, and
 * shows toasts through a thread that posts to the main looper. The dialog, toast, URI, network and
 * permission helpers use context, and some of them return quietly when it is null.
 */
package file.hider.locker.browser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public final class AppController {
    /**
     * Created lazily. getInstance is synchronized, so concurrent first calls still create only one
     * instance.
     */
    private static AppController instance;
    public File storageDir;
    public Fragment currentFragment;
    /**
     * Top of navigation: resetToRoot copies it into currentPath, stripRootPath removes it from
     * titles, and an empty back stack returns to it.
     */
    public String rootPath;
    /**
     * The directory being listed. navigateTo sets it and DirectoryLoadTask reads it in the
     * background.
     */
    public String currentPath;
    /**
     * The last message passed to showToast, not a file path. An identical next message is skipped.
     */
    public String lastPath;
    public FragmentManager fragmentManager;
    /**
     * Holds raw names. navigateTo replaces it with a new list before each load, so each
     * DirectoryLoadTask adds to a list of its own.
     */
    public List fileList;
    public boolean debugEnabled;
    public Context context;
    /**
     * The fragment's incrementAdCounter uses these two. When adCounter reaches adThreshold an
     * interstitial may show, the threshold rises by 8 and the counter restarts at 0.
     */
    public int adCounter;
    public int adThreshold;
    public Resources resources;
    /**
     * When true, the next showCloseDialog call shows nothing and clears the flag, so exactly one
     * dialog is skipped.
     */
    public boolean suppressNextDialog;
    public byte[] spareBytes;
    public String spareText;
    public String spareName;
    public int spareCounter;


    public static synchronized AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    /**
     * Takes a size already in kilobytes. At 1024 or more it gives whole megabytes by integer
     * division: 2500 gives 2 plus the megabyte label, and 1023 gives 1023 plus the kilobyte label.
     */
    public static String formatSize(long sizeKB)
    {
        return (sizeKB>=1024)? sizeKB/1024+" "+ Strings.getInstance().megabytesLabel : sizeKB+" "+Strings.getInstance().kilobytesLabel;
    }

    /**
     * Returns bytes: a file's length, or for a directory the recursive sum over its children. An
     * empty folder gives 0.
     */
    public long computeSize(File file) {
        long result = 0;
        if (file.isDirectory()) {
            // null when the folder can't be listed or has gone; it then adds nothing
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    result += computeSize(child);
                }
            }
        } else {
            result = file.length();
        }
        return result;
    }

    /**
     * Builds a non-cancelable two-button dialog and passes the title to the neutral button's
     * listener. Does nothing without a context.
     */
    private void showConfirmDialog(String title, String message, String buttonLabelPositive, String buttonLabelNegative) {
        final String name = title;
        if (context ==null) return;
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, buttonLabelPositive, new DismissListener(this));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, buttonLabelNegative, new PathActionListener(this, name));
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    // opens the given URI with a view intent
    private void openUri(String aUri) {
        Uri uri = Uri.parse(aUri);

        Intent a = new Intent(android.content.Intent.ACTION_VIEW, uri);
        if (context ==null) return;
        context.startActivity(a);
    }

    /**
     * When the path contains rootPath, drops the first rootPath.length() characters: rootPath
     * "/sdcard" and "/sdcard/Pics" give "/Pics". Otherwise the path comes back unchanged.
     */
    public String stripRootPath(String p_path) {
        if (p_path.contains(rootPath)) {
            return p_path.substring(rootPath.length(), p_path.length());
        } else {
            return p_path;
        }
    }

    /**
     * Zero-length files get the empty-file dialog instead of a task. Otherwise DecryptTask runs,
     * and a failure to start it is printed and logged, not rethrown.
     */
    public void decryptFile(File f, String input, Fragment frag) {
        if (f.length() <= 0) {
            showConfirmDialog(Strings.getInstance().zeroTitle, Strings.getInstance().zeroBody, Strings.getInstance().okButton, Strings.getInstance().cancelLabel);
        } else {
            // start task for decryption
            try {
                new DecryptTask(this, f, input, frag).execute();
            } catch (Exception fe) {
                fe.printStackTrace();
                logDebug("Util", "issue in the asyntask of decript");
            }
        }
    }

    /**
     * Starts DeleteFileTask for the given path. onDialogAction calls this with the selected entry
     * when the delete title comes back.
     */
    public void processFolder(String selectedFileName, Fragment fr) {
        try {
            new DeleteFileTask(this, selectedFileName, fr).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same zero-length check as decryptFile. The fragment passes the file's absolute path as
     * which.
     */
    public void encryptFile(String which, File f, String input, Fragment fr) {
        if (f.length() <= 0) {
            showConfirmDialog(Strings.getInstance().zeroTitle, Strings.getInstance().zeroBody, Strings.getInstance().okButton, Strings.getInstance().cancelLabel);
        } else {
            // start task for encryption
            try {
                new EncryptFileTask(this, which, f, input, fr).execute();
            } catch (Exception e) {
                logDebug("Util", "issue in the asyntask of encrypt");
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes to Logcat only while debugEnabled is true.
     */
    public void logDebug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    /**
     * Needs context set, since this helper does not check for null. The button sends the title to
     * ConfirmActionListener.
     */
    public final void showMessageDialog(String title, String message, String buttonLabel) {
        final String name = title;
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, buttonLabel, new ConfirmActionListener(this, name));
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * onCreateView calls this, so each new fragment view starts listing from rootPath.
     */
    public void resetToRoot() {
        currentPath = rootPath;
    }

     /**
      * Dispatches on the dialog title that button listeners pass back. underDevTitle and
      * quickInstructionsTitle both open primaryUri. quickInstructionsTitle with secondOptionLabel
      * appended opens videoUrl. permissionTitle asks for permissions again. noPermissionTitle
      * finishes the activity, so context must be an Activity for that branch.
      */
     public  void handleAction(String actionName) {
        if (context ==null) return;

        if (actionName.equals(Strings.getInstance().underDevTitle)) {
            openUri(Strings.getInstance().primaryUri);

        } else if (actionName.equals(Strings.getInstance().quickInstructionsTitle)) {
            openUri(Strings.getInstance().primaryUri);
        } else if (actionName.equals(Strings.getInstance().quickInstructionsTitle + Strings.getInstance().secondOptionLabel)) {
            openUri(Strings.getInstance().videoUrl);
        } else if (actionName.equals(Strings.getInstance().permissionTitle)) {
            requestPermissions();
        } else if (actionName.equals(Strings.getInstance().noPermissionTitle)) {
            ((Activity)context).finish();
        }
    }

    /**
     * Shows the three-button quick-instructions dialog and hands its title to the neutral and
     * negative listeners. When suppressNextDialog is set, this call only clears it.
     */
    public void showCloseDialog() {
        // show close option;
        if (suppressNextDialog) {
            suppressNextDialog = false;
        } else {

            String message = Strings.getInstance().quickInstructionsBody;
            String title = Strings.getInstance().quickInstructionsTitle;
            String positiveButton = Strings.getInstance().okButton;
            String neutralButton = Strings.getInstance().visitWebsiteButton;
            String negativeButton = Strings.getInstance().viewVideoButton;

            if (context ==null) return;
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveButton, new EmptyClickListener(this));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, neutralButton, new ViewPathListener(this, title));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, negativeButton, new SuffixActionListener(this, title));
            alertDialog.show();
        }
    }

    /**
     * Displays a long Toast with the given message, unless it equals the previous one.
     *
     * @param s the message
     */
    public void showToast(String s) {
        // Skips a repeat of the last message. lastPath is updated even when no toast is shown, for
        // example when context is null.
        if (!s.equals(lastPath)) {
            try {
                if (context !=null) {
                    // UiPoster posts to the main thread, so any thread may call this.
                    // Failures here are printed, not rethrown.
                    UiPoster up = new UiPoster(context.getApplicationContext());
                    Runnable r = new ToastRunnable(up, s);
                    Thread t = new PostRunnableThread(up, r);
                    t.start();
                    t.interrupt();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        lastPath = s;
    }

    /**
     * Prevents cloning.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    /**
     * Check if a Internet Connection is available.
     *
     * @return boolean whether network is available or not; true if the check fails.
     */
    public boolean isNetworkAvailable() {
        boolean result;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting also counts as available.
            result = networkInfo != null && networkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            result = true;
            logDebug("Util", "error calling isconnected");
        }
        return result;
    }

    /**
     * Request Permissions to use Network and write external storage if
     * permission is denied.
     *
     * @return boolean true if all permissions are already granted
     */
    public boolean requestPermissions() {
        // Collects only the permissions not yet granted and asks for them together with request
        // code 1. The answer arrives later in the activity's permission callback, so false here
        // means "asked", not "denied". context must be an Activity.
        boolean result;
        int permissionCheckWrite = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheckInternet = ContextCompat.checkSelfPermission(context,
                Manifest.permission.INTERNET);
        int permissionCheckNetworkState = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_NETWORK_STATE);
        List<String> list = new ArrayList<String>();
        if (!(permissionCheckWrite== PackageManager.PERMISSION_GRANTED)) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!(permissionCheckInternet== PackageManager.PERMISSION_GRANTED)) {
            list.add(Manifest.permission.INTERNET);
        }
        if (!(permissionCheckNetworkState== PackageManager.PERMISSION_GRANTED)) {
            list.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (!list.isEmpty())
        {
            ActivityCompat.requestPermissions((Activity)context, list.toArray(new String[list.size()]), 1);
            result = false;
        }
        else
        {
            result = true;
        }
        return result;
    }
}
