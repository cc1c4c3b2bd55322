/*
 * Deletes a file or a folder tree off the UI thread behind a blocking progress dialog, then
 * refreshes the browser fragment it was started from. AsyncTask fixes the order: onPreExecute
 * shows the dialog, doInBackground deletes, and onPostExecute reloads the fragment's listing at
 * AppController.currentPath and dismisses the dialog. progressDialog is therefore set before it is
 * read.
 */
package file.hider.locker.browser;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;

/**
 * The fragment may be null; then only a log line follows the delete.
 */
final class DeleteFileTask extends AsyncTask<Object, Object, Object> {
    final AppController appState;
    final String filePath;
    final Fragment fragment;
    ProgressDialog progressDialog;

    DeleteFileTask(AppController appState, String filePath, Fragment fragment) {
        this.appState = appState;
        this.filePath = filePath;
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        appState.logDebug("Util", "File at: " + filePath + " is being deleted");
        File file = new File(filePath);
        // Folders go through deleteAll; a plain file gets a single delete, and its result is
        // ignored.
        if (file.isDirectory()) {
            deleteAll(file);
        } else
            file.delete();
        return null;
    }

    /**
     * A link or an empty folder goes at the first delete, which leaves a link's target alone.
     * A folder that still holds entries loses them first, its subfolders included.
     */
    private static void deleteAll(File file) {
        if (file.delete()) return;
        String[] children = file.list();
        // file.list() returns null when the folder cannot be read; then no entries are removed and
        // the final delete is still attempted.
        if (children != null) for (String child : children) deleteAll(new File(file, child));
        file.delete();
    }


    @Override
    protected final void onPostExecute(Object o) {
        // The tag picks the class to cast to and refresh. A tag matching neither regularTag nor
        // hiddenTag skips the refresh, but the dialog is still dismissed.
        if (this.fragment != null && this.fragment.getTag() != null) {
            if (this.fragment.getTag().equals(
                    Strings.getInstance().regularTag)) {
                ((FileBrowserFragment) this.fragment)
                        .navigateTo(this.appState.currentPath);
                appState
                        .logDebug(
                                "Util",
                                "FB Normal was passed to the deletefile call, setList called after delete");
            } else if (this.fragment.getTag().equals(
                    Strings.getInstance().hiddenTag)) {
                ((TruesightFileBrowserFragment) this.fragment)
                        .navigateTo(this.appState.currentPath);
                appState
                        .logDebug(
                                "Util",
                                "FB Hidden was passed to the deletefile call, setList called after delete");
            }
        } else
            appState.logDebug("Util",
                    "no fragment was passed to the deletefile call");

        this.progressDialog.dismiss();
    }


    @Override
    protected final void onPreExecute() {
        // The last argument makes the dialog indeterminate, so no progress figures are shown.
        this.progressDialog = ProgressDialog.show(this.appState.context,
                Strings.getInstance().deleteProgressTitle,
                Strings.getInstance().deleteProgressBody,
                true);
    }
}
