/*
 * Background loader for the directory at AppController.currentPath. It lists the directory, skips
 * dot-prefixed names, and adds the rest to the list captured at construction. It then sorts that
 * list and builds a new ArrayAdapter on the fragment, which onPostExecute attaches.
 * ProgressDelayTimer shows the progress dialog only if loading lasts past one second.
 */
package file.hider.locker.browser;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.Collections;
import java.util.List;

final class LoadFilesTask extends AsyncTask
{
    final FileBrowserFragment fragment;
    ProgressDialog progressDialog;
    final CountDownTimer timer = new ProgressDelayTimer(this);
    // the list that navigateTo made for this load, so that no other load adds to it
    final List files = AppController.getInstance().fileList;

    LoadFilesTask(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    private Void loadFiles() {
        File home = new File(AppController.getInstance().currentPath);
        // An unreadable directory only triggers a toast, and listing is still attempted.
        if (!home.canRead()) {
            AppController.getInstance().showToast(Strings.getInstance().inaccessibleMessage);
        }
        String[] fileList = home.list();

        // When list() returns null, the list stays empty and an empty adapter is still built.
        if (null != fileList) {
            for (int i = 0; i < fileList.length; i++) {
                String fileName = fileList[i];
                if (fileName.startsWith(".")) {
                    continue;
                }
                files.add(fileName);
            }
        }
        // Natural String order, so uppercase names sort before lowercase ones.
        Collections.sort(files);
        fragment.adapter = new ArrayAdapter(fragment.view.getContext(), android.R.layout.simple_list_item_1, files);
        // Cancelling here keeps the progress dialog from appearing when loading finishes within
        // the delay.
        this.timer.cancel();

        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return loadFiles();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        fragment.setListAdapter(fragment.adapter);

        fragment.adapter.notifyDataSetChanged();
        // The dialog is dismissed only if the timer had already shown it.
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        progressDialog = new ProgressDialog(fragment.getActivity());
        this.progressDialog.setTitle(Strings.getInstance().loadingTitle);
        this.progressDialog.setMessage(Strings.getInstance().loadingMessage);
        timer.start();
    }
}
