/*
 * ListFragment that browses folders using AppController's shared state and offers open, info,
 * rename, delete, hide, unhide, lock and unlock on each entry. navigateTo sets currentPath and a
 * fresh fileList. DirectoryLoadTask then fills and sorts that list and installs the adapter.
 * getPathAt joins currentPath with an adapter item to form full paths. The context menu records
 * the chosen entry in selectedPosition, selectedFile and selectedName. Dialogs report back through
 * listener classes that call onDialogAction with the dialog title. List clicks and the lock,
 * unlock, hide and unhide items advance a counter that periodically shows a Google Mobile Ads
 * interstitial.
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
import android.view.MenuInflater;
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

public final class TruesightFileBrowserFragment extends ListFragment {
    View rootView;
    /**
     * Built by DirectoryLoadTask in the background and installed in its onPostExecute. getPathAt
     * reads names from it by position.
     */
    ArrayAdapter adapter;
    /**
     * Row of the last tap or long press. Rename and delete resolve it again through getPathAt when
     * their dialog returns.
     */
    private int selectedPosition;
    private String selectedPath;
    private File selectedFile;
    private String selectedName;
    /**
     * Directories left by opening a folder; goBack pops the newest. It is recreated in
     * onCreateView, so a new view starts with no history.
     */
    private ArrayList backStack;
    private InterstitialAd interstitialAd;
    /**
     * Rename text that TruesightRenameClickListener stores just before it calls onDialogAction.
     */
    String newName;
    private String interstitialAdId;
    /**
     * Reflective handle on Fragment's mChildFragmentManager, or null when that field is not found.
     * onDetach sets the field to null through this handle.
     */
    private final static Field childFragmentManagerField;

    static {
        Field f = null;
        try {
            f = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            AppController.getInstance().logDebug("FB_Hidden", "Error getting mChildFragmentManager field");
        }
        childFragmentManagerField = f;
    }

    private File getFileAt(int i) {
        return new File(getPathAt(i));
    }
    private void openFile(String selectedFileName, File frCurr) {
        if (frCurr.isDirectory()) {
            // navigate to that folder
            backStack.add(AppController.getInstance().currentPath);
            navigateTo(selectedFileName);
        }
        else
        {
            String extension =    // get file extension
                    android.webkit.MimeTypeMap.getFileExtensionFromUrl(frCurr.getName());
            try {
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (mime == null) {
                    mime = "*/*";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(frCurr), mime);
                startActivity(intent);
            } catch (Exception e) {
                // no app can open the file
                if (extension.equals("zip")) {
                    AppController.getInstance().showToast(Strings.getInstance().noOpenZipMessage);
                } else {
                    AppController.getInstance().showToast(Strings.getInstance().noOpenMessage);
                }
            }
        }
    }

    /**
     * Non-cancelable one-button dialog. Its button passes the title to onDialogAction, which only
     * acts on the delete, rename, lock and unlock strings.
     */
    private void showMessageDialog(String title, String message, String buttonLabel) {
        final String name = title;
        AlertDialog alertDialog = new AlertDialog.Builder(this.getActivity()).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, buttonLabel, new ActionClickListener(this, name));
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    /**
     * Two-button dialog. The positive button only closes it, while the neutral button sends the
     * title to onDialogAction. Callers choose the labels, so they decide which label the neutral
     * button shows.
     */
    private void showActionDialog(String title, String message, String positiveLabel, String negativeLabel) {
        final String name = title;
        AlertDialog alertDialog = new AlertDialog.Builder(this.getActivity()).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveLabel, new NoOpClickListener(this));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,  negativeLabel, new UnboundActionClickListener(this, name));
        alertDialog.show();
    }


    /**
     * Pops the most recent directory. With an empty stack it shows a toast and returns rootPath,
     * so repeated back presses stay at the root.
     */
    private String popBackDirectory() {
        String result;
        if (backStack.size() > 0) {
            int newSize = backStack.size() - 1;
            result = (String) backStack.get(newSize);
            backStack.remove(newSize);
        } else { // back at app root path
            AppController.getInstance().showToast(Strings.getInstance().alreadyHomeMessage);
            result = AppController.getInstance().rootPath;
        }
        return result;
    }

     /**
      * Adds a separator only when currentPath lacks a trailing one: "/sdcard" and "a.txt" give
      * "/sdcard/a.txt". Returns an empty string while the adapter has no items.
      */
     private String getPathAt(int position) {
        String result ="";
        if (!adapter.isEmpty()) {
            String name = (String) adapter.getItem(position);
            if (AppController.getInstance().currentPath.endsWith(File.separator)) {
                result = AppController.getInstance().currentPath + name;
            } else {
                result = AppController.getInstance().currentPath + File.separator + name;
            }
        }
        return result;
    }

    /**
     * Requests a new interstitial. FileBrowserAdListener calls this again after each close.
     */
    final void loadAd() {
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_DEVICE_HASH")
                        .build();
                interstitialAd.loadAd(adRequest);
    }

    /**
     * Renames within the same parent folder, then reloads the current directory. If renameTo
     * fails, the reload just shows the old name. An exception, such as one from a missing parent,
     * ends the method silently.
     */
    private void renameSelected(String new_name) {
        try {
            String selectedFileName = getPathAt(selectedPosition);
            File f = new File(selectedFileName);
            File to = new File(f.getParentFile().getAbsolutePath(), new_name);
            f.renameTo(to);
            AppController.getInstance().logDebug("FB_Hidden", "Renamed to: " + to.getAbsolutePath());
            navigateTo(AppController.getInstance().currentPath);
        } catch (Exception e) {
        }
    }

    /**
     * Counts one action. When the count reaches adThreshold, the interstitial shows if the network
     * is up and an ad is loaded. The threshold then rises by 8 whether or not it showed. With
     * threshold 5, the fifth action triggers it and the next trigger needs 13 more actions.
     */
    private void incrementAdCounter() {
        AppController.getInstance().adCounter++;
        if (AppController.getInstance().adCounter >= AppController.getInstance().adThreshold) {
            // display interstitialAd
            if (AppController.getInstance().isNetworkAvailable()) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
            // raise the threshold and reset the counter
            AppController.getInstance().adThreshold = AppController.getInstance().adThreshold + 8;
            AppController.getInstance().adCounter = 0;
        }
    }

     public final void goBack() {
        String backOne = popBackDirectory();
        navigateTo(backOne);
    }

    /**
     * currentPath and a new fileList must be set before the task is built, because
     * DirectoryLoadTask takes fileList at construction and reads currentPath in the background.
     * Any failure, such as having no attached activity for the title, is swallowed.
     */
    public final void navigateTo(String path) {
        try {
            AppController.getInstance().currentPath = path;
            getActivity().setTitle(Strings.getInstance().titlePrefix + AppController.getInstance().stripRootPath(AppController.getInstance().currentPath));
            AppController.getInstance().fileList = new ArrayList();
            // load the listing in the background
            try {
                new DirectoryLoadTask(this).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

/**
 * Dispatches on the dialog title string. Rename reads newName, which TruesightRenameClickListener
 * sets just before calling. Lock and unlock use selectedFile and selectedName from the last context
 * menu choice.
 */
public final void onDialogAction(String action) {
    // Delete resolves the row again from selectedPosition, so it acts on whatever entry sits at
    // that position in the current adapter.
    if (action.equals(Strings.getInstance().deleteTitle)) {
        String fileName =  getPathAt(selectedPosition);
        AppController.getInstance().processFolder(fileName, this);
    } else if (action.equals(Strings.getInstance().renameAction)) {
        renameSelected(newName);
    } else if (action.equals(Strings.getInstance().lockAction)) {
        // encrypt;
        AppController.getInstance().encryptFile(selectedFile.getAbsolutePath(), selectedFile, selectedName, this);
    } else if (action.equals(Strings.getInstance().unlockAction)) {
        // Uses selectedFile and selectedName from the last context-menu choice, not the row
        // position.
        AppController.getInstance().decryptFile(selectedFile, selectedName, this);
    }
}
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Long-pressing a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(this.getListView());

        // The banner lives in the activity's layout. Without it, only the interstitial is set up.
        AdView adView = (AdView) getActivity().findViewById(R.id.fb_hidden_banner_adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (adView != null) {
            adView.loadAd(adRequest);
        }

        // The unit id comes from the resources held by AppController, so those must be set before
        // this runs.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAdId = (String)AppController.getInstance().resources.getText(R.string.fb_hidden_interstitialadid);
        interstitialAd.setAdUnitId(interstitialAdId);
        loadAd();
        interstitialAd.setAdListener(new FileBrowserAdListener(this));

        // load contents of current directory
        navigateTo(AppController.getInstance().currentPath);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        boolean result;
        // Each item records the long-pressed entry first, so the branches and any later dialog
        // callback share selectedPath, selectedFile and selectedName.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        this.selectedPosition = info.position;
        selectedPath = getPathAt(selectedPosition);
        selectedFile = new File(selectedPath);
        selectedName = selectedFile.getName();

        switch (item.getItemId()) {
        // Shows bytes from computeSize divided by 1024, then formatted: 3,000,000 bytes is 2929
        // KB, shown as 2 MB. Any exception means no dialog appears.
        case R.id.contextmenu_info:
            try {
                String selectedFileName = getPathAt(this.selectedPosition);
                File frCurr = new File(selectedFileName);
                long size = AppController.getInstance().computeSize(frCurr);
                size = size / 1024L;
                String sizeString = AppController.formatSize(size);
                Date lastModDate = new Date(frCurr.lastModified());

                showMessageDialog(Strings.getInstance().propertiesTitle, Strings.getInstance().sizeLabel + ":" + sizeString + " --- " + Strings.getInstance().dateLabel + ":" + lastModDate.toString(), Strings.getInstance().okButton);
            } catch (Exception e) {
            }
            result = true;
            break;

        // Same path as a plain tap, but this item does not advance the ad counter.
        case R.id.contextmenu_openwithapp:
            openFile(getPathAt(this.selectedPosition), getFileAt(selectedPosition));
            result  = true;
            break;

            // Leaves the current folder regardless of which row was pressed.
            case R.id.contextmenu_back:
                // back to current directories parent
                goBack();
                result=true;
                break;
            // The EditText is prefilled with the current name. The positive button hands its text
            // to onDialogAction through TruesightRenameClickListener, and the negative button only
            // dismisses the dialog.
            case R.id.contextmenu_rename:
                String renameType = Strings.getInstance().renameAction; // default type
                String message = Strings.getInstance().renameMessage;
                String positiveButton =Strings.getInstance().renameAction;
                String negativeButton = Strings.getInstance().cancelLabel;
                AlertDialog alertDialog = new AlertDialog.Builder(this.getActivity()).create();
                alertDialog.setTitle(renameType);
                alertDialog.setMessage(message);
                final EditText input = new EditText(this.getActivity());
                if (renameType.equals(Strings.getInstance().lockAction)) {
                } else if (renameType.equals(Strings.getInstance().unlockAction)) {
                }
                alertDialog.setView(input);
                try {
                    String selectedFileName = getPathAt(this.selectedPosition);
                    File frCurr = new File(selectedFileName);
                    if (renameType.equals(Strings.getInstance().renameAction)) {
                        input.setText(frCurr.getName());
                    }
                } catch (Exception e) {
                }
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveButton, new TruesightRenameClickListener(this, input, renameType));
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, negativeButton, new DismissDialogClickListener(this, alertDialog));
                alertDialog.setCancelable(false);
                alertDialog.show();

                result = true;
                break;

            // cancelLabel goes to the positive button and deleteButton to the neutral one, so the
            // neutral button starts deletion through UnboundActionClickListener.
            case R.id.contextmenu_delete:
                String deleteType = Strings.getInstance().deleteTitle; // default type
                String deleteQuestion = Strings.getInstance().deleteTitle;
                String negativeDelete = Strings.getInstance().cancelLabel;
                String positiveDelete = Strings.getInstance().deleteButton;
                showActionDialog(deleteType, deleteQuestion, negativeDelete, positiveDelete);
                result = true;
                break;
            // Locks only files under 8388608 bytes (8 × 1024 × 1024). Folders under that size get
            // the directory dialog, and anything larger gets the size dialog. Failures are
            // printed.
            case R.id.contextmenu_lock:
                incrementAdCounter();
                try {
                    long fileSize = AppController.getInstance().computeSize(selectedFile);
                    AppController.getInstance().logDebug("FB_Hidden", "Fize Size in BYTES: " + fileSize);
                    if (fileSize < 8388608L) {
                        if (selectedFile.isDirectory()) {
                            showActionDialog(Strings.getInstance().dirTitle, Strings.getInstance().dirBody, Strings.getInstance().okButton, Strings.getInstance().cancelLabel);
                        } else {
                            AppController.getInstance().encryptFile(selectedFile.getAbsolutePath(), selectedFile, selectedName, this);
                        }
                    } else {
                        showMessageDialog(Strings.getInstance().sizeBigTitle, Strings.getInstance().sizeBigBody, Strings.getInstance().okButton);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                result = true;
                break;
            // No size limit applies here. Folders get the directory dialog instead of a task.
            case R.id.contextmenu_unlock:
                incrementAdCounter();
                if (selectedFile.isDirectory()) {
                    showActionDialog(Strings.getInstance().dirTitle, Strings.getInstance().dirBody, Strings.getInstance().okButton, Strings.getInstance().cancelLabel);
                } else {
                    AppController.getInstance().decryptFile(selectedFile, selectedName, this);
                }
                result = true;
                break;
            // Adds a leading dot, so "notes.txt" becomes ".notes.txt". Names already starting with
            // a dot are left alone.
            case R.id.contextmenu_hide:
                incrementAdCounter();
                if (!selectedName.startsWith(".")) {
                    String oldName = selectedName;
                    String newName = "." + oldName;
                    renameSelected(newName);
                }

                result = true;
                break;
            // Removes exactly one leading dot, so "..a" becomes ".a".
            case R.id.contextmenu_unhide:
                incrementAdCounter();
                if (selectedName.startsWith(".")) {
                    String newName = selectedName.substring(1);
                    renameSelected(newName);
                }

                result = true;
                break;

            default:
                result = super.onContextItemSelected(item);
        }

        return result;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.fb_contextmenu, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_fb_truesight, container, false);
        backStack = new ArrayList();
        // The title is set from currentPath before resetToRoot, so it shows the previous path
        // until navigateTo runs in onActivityCreated.
        getActivity().setTitle(AppController.getInstance().currentPath);
        AppController.getInstance().resetToRoot();

        return rootView;
    }

    /**
     * After detaching, sets the child fragment manager to null through reflection. This is skipped
     * when the field was not found, and failures are only logged.
     */
    @Override
public final void onDetach() {
        super.onDetach();

        if (childFragmentManagerField != null) {
            try {
                childFragmentManagerField.set(this, null);
            } catch (Exception e) {
                AppController.getInstance().logDebug("FB_Hidden", "Error setting mChildFragmentManager field");
            }
        }
    }

    /**
     * A tap counts toward the ad and opens the row: folders navigate, and files go to an external
     * viewer.
     */
    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        incrementAdCounter();
        this.selectedPosition = position;
        openFile(getPathAt(selectedPosition), getFileAt(selectedPosition));
    }
}
