package file.hider.locker.browser;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Loads the listing of AppController.currentPath off the UI thread into the fileList that
 * navigateTo made for this task, so that no other load adds to it. The progress
 * dialog appears only if loading takes over a second.
 */
final class DirectoryLoadTask extends AsyncTask<Void, Void, Void> {
    final TruesightFileBrowserFragment browser;
    ProgressDialog progressDialog;
    final CountDownTimer delayTimer = new DirectoryProgressDelayTimer(this);
    final List<String> files = AppController.getInstance().fileList;

    DirectoryLoadTask(TruesightFileBrowserFragment browser) {
        this.browser = browser;
    }

    private Void loadDirectoryListing() {
        File dir = new File(AppController.getInstance().currentPath);
        // warn when the directory can't be read
        if (!dir.canRead()) {
            AppController.getInstance().showToast(Strings.getInstance().inaccessibleMessage);
        }
        // null when the path is not a readable directory. The list then stays empty.
        String[] children = dir.list();

        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                // skip names carrying either marker
                if (!children[i].contains(Strings.getInstance().thumbnailLabel) && !children[i].contains(Strings.getInstance().systemInternalLabel)) {
                    files.add(children[i]);
                }
            }
        }

        // sort the file_list
        Collections.sort(files);
        // The adapter is built here but attached only in onPostExecute, on the UI thread.
        browser.adapter = new ArrayAdapter<String>(browser.rootView.getContext(), android.R.layout.simple_list_item_1, files);
        // if still trying to execute then cancel display of progress bar
        delayTimer.cancel();
        return null;
    }
    @Override
    protected final Void doInBackground(Void... params) {
            return loadDirectoryListing();
    }

    @Override
    protected final void onPostExecute(Void param) {
        //update the UI
        browser.setListAdapter(browser.adapter);
        browser.adapter.notifyDataSetChanged();
        // The dialog is shown only if the delay timer fired, so dismiss only when it is showing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected final void onPreExecute() {
        // Created before the timer starts, because DirectoryProgressDelayTimer.onFinish shows it.
        progressDialog = new ProgressDialog(browser.getActivity());
        progressDialog.setTitle(Strings.getInstance().loadingTitle);
        progressDialog.setMessage(Strings.getInstance().loadingMessage);

        // delay before showing progress bar on navigate to called directory
        delayTimer.start();
    }
}
