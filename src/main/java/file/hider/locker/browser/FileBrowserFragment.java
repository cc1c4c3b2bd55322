/*
 * List screen for browsing the device file system and acting on its entries. navigateTo sets
 * AppController.currentPath and starts LoadFilesTask, which fills adapter with visible names.
 * pathAt joins currentPath with an adapter row to rebuild a full path. Opening a directory pushes
 * the old path onto history so goBack can pop it. The context menu stores the chosen row in the
 * selected* fields, then hides, unhides, renames, locks, unlocks, deletes or shows properties,
 * partly through dialogs whose listeners call back into handleAction. A counter shared in
 * AppController paces interstitial ads.
 */
package file.hider.locker.browser;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ListFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;

public final class FileBrowserFragment
        extends ListFragment
{
    /**
     * Reflective handle to Fragment's private child-manager field. It is null if the lookup
     * failed, and then onDetach skips clearing it.
     */
    private static final Field childFragmentManagerField;
    private InterstitialAd interstitialAd;
    private String interstitialId;
    /**
     * Stack of previously visited directory paths, newest last. It is created in onCreateView.
     */
    private ArrayList history;
    /**
     * Text the user typed in the rename dialog. RenameClickListener sets it just before it calls
     * handleAction.
     */
    String newName;
    private String selectedPath;
    private File selectedFile;
    /**
     * Adapter row chosen through the context menu or a list tap. pathAt resolves it against
     * currentPath at the moment of use.
     */
    private int selectedPosition;
    private String selectedName;
    /**
     * Inflated root view. LoadFilesTask uses its context to build the adapter.
     */
    View view;
    /**
     * Replaced by LoadFilesTask on every load and attached to the list in that task's
     * onPostExecute.
     */
    ArrayAdapter adapter;

    static
    {
        // The field is looked up once when the class loads. setAccessible allows onDetach to write
        // the private field.
        Field tempField = null;
        try
        {
            tempField = Fragment.class.getDeclaredField("mChildFragmentManager");
            tempField.setAccessible(true);
        }
        catch (NoSuchFieldException e)
        {
            AppController.getInstance().logDebug("FB_Normal", "Error getting mChildFragmentManager field");
        }
        childFragmentManagerField = tempField;
    }

    /**
     * Builds a File from the row's full path. On an empty adapter this is a File made from an
     * empty path.
     */
    private File getFileAt(int pos) {
        String filePath = pathAt(pos);
        return new File(filePath);
    }

    /**
     * A directory is entered and recorded for goBack. Any other file is offered to apps that can
     * view its MIME type.
     */
    private void openFile(String path, File file) {
        if (file.isDirectory()) {
            // The current path is saved before navigateTo overwrites it.
            this.history.add(AppController.getInstance().currentPath);

            navigateTo(path);
        } else {
            String url = file.getName();
            // The extension comes from the file name, so "song.mp3" gives "mp3". An unknown
            // extension falls back to the wildcard type so the view intent can still match.
            String ext = MimeTypeMap.getFileExtensionFromUrl(url);
            try {
                String sType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                if (sType == null) {
                    sType = "*/*";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), sType);
                startActivity(intent);
            } catch (Exception e) {
                // startActivity throws when no app handles the intent. Zip files get their own
                // message.
                if (ext.equals("zip")) {
                    AppController.getInstance().showToast(Strings.getInstance().noOpenZipMessage);
                } else {
                    AppController.getInstance().showToast(Strings.getInstance().noOpenMessage);
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Single-button dialog that cannot be cancelled. Its listener reports the title to
     * handleAction, so a title equal to an action label would run that action.
     */
    private void showDialog(String title, String message, String button)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, button, new DialogActionListener(this, title));
        alertDialog.setCancelable(false);

        alertDialog.show();
    }

    /**
     * Two-button dialog. The positive button only closes it, while the neutral button sends the
     * title to handleAction, which is how the delete confirmation starts deletion.
     */
    private void showConfirmDialog(String title, String message, String button1, String button2)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, button1, new DismissDialogListener(this));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, button2, new FolderActionListener(this, title));
        alertDialog.show();
    }

    /**
     * Pops the newest history entry. With an empty history it shows a toast and returns rootPath,
     * so going back from the top stays at the root.
     */
    private String popHistory() {
        String parentPath;
        if (this.history.size() > 0) {
            int index = this.history.size() - 1;
            parentPath = (String)this.history.get(index);
            this.history.remove(index);
        } else {
            AppController.getInstance().showToast(Strings.getInstance().alreadyHomeMessage);
            parentPath = AppController.getInstance().rootPath;
        }
        return parentPath;
    }

    /**
     * Joins currentPath and the row name, adding a separator only when currentPath lacks a
     * trailing one. Both "/sdcard" and "/sdcard/" with "a.txt" give "/sdcard/a.txt". Returns an
     * empty string when the adapter is empty.
     */
    private String pathAt(int pos) {
        String pathTarget = "";
        if (!this.adapter.isEmpty()) {
            String rawName = (String)adapter.getItem(pos);
            pathTarget = AppController.getInstance().currentPath.endsWith(File.separator) ? AppController.getInstance().currentPath + rawName : AppController.getInstance().currentPath + File.separator + rawName;
        }
        return pathTarget;
    }

    /**
     * Requests the next interstitial. It is called during setup and again by
     * InterstitialAdListener each time an ad closes.
     */
    final void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_DEVICE_HASH").build();

        this.interstitialAd.loadAd(adRequest);
    }

    /**
     * Renames the entry at selectedPosition within its parent directory. The list is reloaded
     * whatever renameTo returns.
     */
    private void renameFile(String renamedFileName)
    {
        try
        {
            String pathTarget = pathAt(this.selectedPosition);
            File file = new File(pathTarget);
            File renamedFile = new File(file.getParentFile().getAbsolutePath(), renamedFileName);

            file.renameTo(renamedFile);
            AppController.getInstance().logDebug("FB_Normal", "Renamed to: " + renamedFile.getAbsolutePath());
            navigateTo(AppController.getInstance().currentPath);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts user actions and shows an interstitial once the count reaches adThreshold, then
     * raises the threshold by 8 and resets the count. With a threshold of 3, the third call
     * triggers, and the next one needs 11 calls. The threshold grows even when offline or when no
     * ad is loaded.
     */
    private void maybeShowAd()
    {
        AppController.getInstance().adCounter++;
        if (AppController.getInstance().adCounter >= AppController.getInstance().adThreshold)
        {
            if (AppController.getInstance().isNetworkAvailable())
            {
                if (this.interstitialAd.isLoaded()) this.interstitialAd.show();
            }
            AppController.getInstance().adThreshold += 8;
            AppController.getInstance().adCounter = 0;
        }
    }

    /**
     * Going back does not push onto history, so repeated calls walk back through earlier
     * directories.
     */
    public final void goBack()
    {
        String path = popHistory();
        navigateTo(path);
    }

    public final void navigateTo(String path)
    {
        try
        {
            // The path is stored in the shared controller, so pathAt and LoadFilesTask read it as
            // the directory being shown.
            AppController.getInstance().currentPath = path;
            getActivity().setTitle(Strings.getInstance().titlePrefix + AppController.getInstance().stripRootPath(AppController.getInstance().currentPath));
            // Replaced before the task is constructed, because LoadFilesTask reads fileList in its
            // field initializer.
            AppController.getInstance().fileList = new ArrayList();
            try {
                new LoadFilesTask(this).execute(new Void[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the label a dialog listener passes. Delete hands the selected row's path to
     * AppController.processFolder, rename uses newName, and lock or unlock act on selectedFile.
     * Any other label does nothing.
     */
    public final void handleAction(String action)
    {
        if (action.equals(Strings.getInstance().deleteTitle))
        {
            String path = pathAt(this.selectedPosition);
            AppController.getInstance().processFolder(path, this);
        }
        else if (action.equals(Strings.getInstance().renameAction))
        {
            renameFile(newName);
        }
        else
        {
            if (action.equals(Strings.getInstance().lockAction)) {
                try {
                    AppController.getInstance().encryptFile(this.selectedFile.getAbsolutePath(), this.selectedFile, this.selectedName, this);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else if (action.equals(Strings.getInstance().unlockAction)) {
                try {
                    this.selectedFile.getAbsolutePath();
                    AppController.getInstance().decryptFile(this.selectedFile, this.selectedName, this);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Long-pressing a list row opens the menu built in onCreateContextMenu.
        registerForContextMenu(getListView());

        AdView adView = (AdView)getActivity().findViewById(R.id.fb_normal_banner_adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner view is optional in the layout. Without it, no banner request is sent.
        if (adView != null) {
            adView.loadAd(adRequest);
        }
        this.interstitialAd = new InterstitialAd(getActivity());
        this.interstitialId = ((String)AppController.getInstance().resources.getText(R.string.fb_normal_interstitialadid));
        this.interstitialAd.setAdUnitId(this.interstitialId);

        loadAds();
        this.interstitialAd.setAdListener(new InterstitialAdListener(this));

        // First load of whatever currentPath holds after onCreateView has called resetToRoot.
        navigateTo(AppController.getInstance().currentPath);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item)
    {
        boolean processed = false;
        AdapterView.AdapterContextMenuInfo infoMenu = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        // The selection fields are set from the menu's row before the switch, so every branch and
        // any later dialog callback works on this row.
        this.selectedPosition = infoMenu.position;
        this.selectedPath = pathAt(this.selectedPosition);
        this.selectedFile = new File(this.selectedPath);
        this.selectedName = this.selectedFile.getName();
        switch (item.getItemId()) {
            case R.id.contextmenu_openwithapp:
                openFile(pathAt(this.selectedPosition), getFileAt(this.selectedPosition));
                processed = true;
                break;
            case R.id.contextmenu_back:
                goBack();
                processed = true;
                break;
            case R.id.contextmenu_hide:
                maybeShowAd();
                // Hiding prepends a dot, so "notes.txt" becomes ".notes.txt". A name that already
                // starts with a dot is left alone. LoadFilesTask skips dotted names, so the entry
                // leaves this list after the reload.
                if (!this.selectedName.startsWith(".")) {
                    String hiddenFileName = "." + this.selectedName;
                    renameFile(hiddenFileName);
                }
                processed = true;
                break;
            case R.id.contextmenu_unhide:
                maybeShowAd();
                // Unhiding drops the first character only when it is a dot, so ".notes.txt"
                // becomes "notes.txt".
                if (this.selectedName.startsWith(".")) {
                    String nonHiddenFileName = this.selectedName.substring(1);
                    renameFile(nonHiddenFileName);
                }
                processed = true;
                break;
            case R.id.contextmenu_lock:
                maybeShowAd();
                long selectedFileSizeInBytes = 0;
                try {
                    selectedFileSizeInBytes = AppController.getInstance().computeSize(this.selectedFile);
                    AppController.getInstance().logDebug("FB_Normal", "Fize Size in BYTES: " + selectedFileSizeInBytes);
                    // Only items under 8,388,608 bytes (8 MiB) are locked here. A directory gets a
                    // confirmation whose neutral button sends dirTitle to handleAction. Larger
                    // items get a size warning instead.
                    if (selectedFileSizeInBytes < 8388608) {
                        if (this.selectedFile.isDirectory()) {
                            showConfirmDialog(Strings.getInstance().dirTitle, Strings.getInstance().dirBody, Strings.getInstance().okButton, Strings.getInstance().cancelLabel);
                        } else {
                            try {
                                AppController.getInstance().encryptFile(this.selectedFile.getAbsolutePath(), this.selectedFile, this.selectedName, this);
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else {
                        showDialog(Strings.getInstance().sizeBigTitle, Strings.getInstance().sizeBigBody, Strings.getInstance().okButton);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                processed = true;
                break;
            case R.id.contextmenu_unlock:
                maybeShowAd();
                // A directory is not unlocked directly; it gets the same confirmation dialog as
                // locking.
                if (this.selectedFile.isDirectory()) {
                    showConfirmDialog(Strings.getInstance().dirTitle, Strings.getInstance().dirBody, Strings.getInstance().okButton, Strings.getInstance().cancelLabel);
                } else {
                    try {
                        this.selectedFile.getAbsolutePath();
                        AppController.getInstance().decryptFile(this.selectedFile, this.selectedName, this);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                processed = true;
                break;
            case R.id.contextmenu_info:
                try {
                    String pathTarget = pathAt(this.selectedPosition);
                    File file = new File(pathTarget);

                    // Integer division by 1024 means formatSize receives whole kilobytes. For
                    // example, 5,120 bytes gives 5 and 1,500 bytes gives 1.
                    long size = AppController.getInstance().computeSize(file) / 1024;
                    String sizeLabel = AppController.getInstance().formatSize(size);
                    Date lastModified = new Date(file.lastModified());

                    String title = Strings.getInstance().propertiesTitle;
                    String message = Strings.getInstance().sizeLabel + ":" + sizeLabel + Strings.getInstance().delimiter + Strings.getInstance().dateLabel + ":" + lastModified.toString();
                    String button = Strings.getInstance().okButton;

                    showDialog(title, message, button);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                processed = true;
                break;
            case R.id.contextmenu_rename:
                // The title and the positive label are both renameAction, so RenameClickListener
                // passes renameAction to handleAction, which then renames using the typed text.
                String title = Strings.getInstance().renameAction;
                String message = Strings.getInstance().renameMessage;
                String yesLabel = Strings.getInstance().renameAction;
                String noLabel = Strings.getInstance().cancelLabel;

                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle(title);
                alertDialog.setMessage(message);

                EditText inputEditText = new EditText(getActivity());
                if ((title.equals(Strings.getInstance().lockAction)) || (title.equals(Strings.getInstance().unlockAction))) {
                }
                alertDialog.setView(inputEditText);
                try {
                    String pathTarget = pathAt(this.selectedPosition);
                    File file = new File(pathTarget);

                    // The field is prefilled with the current name so it can be edited rather than
                    // retyped.
                    if (title.equals(Strings.getInstance().renameAction)) {
                        inputEditText.setText(file.getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, yesLabel, new RenameClickListener(this, inputEditText, title));
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, noLabel, new CancelClickListener(this, alertDialog));

                // The dialog cannot be cancelled, so only its two buttons close it.
                alertDialog.setCancelable(false);
                alertDialog.show();
                processed = true;
                break;
            case R.id.contextmenu_delete:
                // The title doubles as the message. The neutral button, labelled deleteButton,
                // sends deleteTitle to handleAction, while the positive button labelled cancel
                // only closes the dialog.
                showConfirmDialog(Strings.getInstance().deleteTitle, Strings.getInstance().deleteTitle, Strings.getInstance().cancelLabel,Strings.getInstance().deleteButton);
                processed = true;
                break;
        }
        // Items not handled here fall through to the superclass.
        processed = (processed) || (super.onContextItemSelected(item));
        return processed;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, view, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.fb_contextmenu, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.view = inflater.inflate(R.layout.fragment_fb_regular, container, false);
        // History starts empty each time the view is created.
        this.history = new ArrayList();
        // The title shows the path held before resetToRoot runs. navigateTo later replaces it with
        // the prefixed, root-stripped path.
        getActivity().setTitle(AppController.getInstance().currentPath);

        AppController.getInstance().resetToRoot();

        return this.view;
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();
        // Sets Fragment's private child-manager field to null through reflection on detach. A
        // failure is only logged.
        if (childFragmentManagerField != null) {
            try {
                childFragmentManagerField.set(this, null);
            } catch (Exception e) {
                AppController.getInstance().logDebug("FB_Normal", "Error setting mChildFragmentManager field");
            }
        }
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id)
    {
        // Each row tap counts toward ad pacing before the item is opened.
        maybeShowAd();
        this.selectedPosition = position;
        openFile(pathAt(this.selectedPosition), getFileAt(this.selectedPosition));
    }
}
