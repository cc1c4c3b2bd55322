/*
 * Runs a drawer-driven file browser. onCreate copies every user-facing text from resources into
 * the shared Strings singleton, seeds the AppController singleton with the context, storage root
 * and counters, then wires the drawer and shows the regular browser fragment. Drawer clicks,
 * action bar items and the back key end up in selectDrawerItem or handleBack, which act on
 * AppController.currentFragment. That field and the fragment's tag must stay in step, because the
 * tag, compared with Strings.regularTag or Strings.hiddenTag, decides which browser class the
 * fragment is cast to. Permission answers return here and become one of two message dialogs.
 */
package file.hider.locker.browser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The suppressed lint check covers the Gravity.LEFT call that opens the drawer at the end of
 * onCreate.
 */
@SuppressLint("RtlHardcoded")
public class Activity_Main extends Activity {

    /**
     * Built in onCreate and registered as the drawer listener. onConfigurationChanged,
     * onPostCreate and onOptionsItemSelected all dereference it, so they rely on onCreate having
     * run, and they read its drawerLayout and indicator fields directly.
     */
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    /**
     * Holds the drawer rows; selectDrawerItem checks the chosen row and closes the drawer by
     * passing this view.
     */
    private ListView drawerList;
    /**
     * Labels from R.array.fb_drawer. Their order must match the positions that selectDrawerItem
     * acts on and that DrawerAdapter draws icons for.
     */
    private String[] drawerItems;

    /**
     * Sends back navigation to the current browser by tag: regularTag casts to
     * FileBrowserFragment, hiddenTag to TruesightFileBrowserFragment, and a null fragment, null
     * tag or any other tag does nothing. Any exception, such as a ClassCastException when tag and
     * class disagree, is printed and swallowed.
     */
    private static void handleBack() {
        try {
            if (AppController.getInstance().currentFragment != null
                    && AppController.getInstance().currentFragment.getTag() != null
                    && AppController.getInstance().currentFragment.getTag() != "") {
                if (Strings.getInstance().regularTag
                        .equals(AppController.getInstance().currentFragment.getTag())) {
                    ((FileBrowserFragment) AppController.getInstance().currentFragment)
                            .goBack();
                } else if (Strings.getInstance().hiddenTag
                        .equals(AppController.getInstance().currentFragment.getTag())) {
                    ((TruesightFileBrowserFragment) AppController.getInstance().currentFragment)
                            .goBack();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts on a drawer position. 0 shows AppController's close dialog, 1 and 2 swap in a new
     * regular or hidden browser tagged so handleBack can recognise it, and 3 finishes the
     * activity. Any other number only updates the list. In every case the row is checked and the
     * drawer closed afterwards.
     */
    final void selectDrawerItem(int item) {
        if (item == 0) {
            AppController.getInstance().showCloseDialog();
        } else if (item == 1) {
            // currentFragment is assigned before the transaction, so handleBack and the tasks
            // already see the new fragment; replace removes whatever was in content_frame.
            AppController.getInstance().currentFragment = new FileBrowserFragment();
            AppController.getInstance().fragmentManager
                    .beginTransaction()
                    .replace(R.id.content_frame,
                            AppController.getInstance().currentFragment,
                            Strings.getInstance().regularTag).commit();
        } else if (item == 2) {
            AppController.getInstance().currentFragment = new TruesightFileBrowserFragment();
            AppController.getInstance().fragmentManager
                    .beginTransaction()
                    .replace(R.id.content_frame,
                            AppController.getInstance().currentFragment,
                            Strings.getInstance().hiddenTag).commit();
        } else if (item == 3) {
            // finish() only schedules the close, so the two list calls below still run.
            this.finish();
        }
        drawerList.setItemChecked(item, true);
        drawerLayout.closeDrawer(drawerList);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never closes the activity; leaving
        // goes through drawer position 3 or the exit menu action.
        handleBack();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // reload the indicator unless a custom one is set, then sync the toggle
        if (!drawerToggle.hasCustomUpIndicator) {
            drawerToggle.homeAsUpIndicator = drawerToggle.getThemeUpIndicator();
        }
        drawerToggle.syncState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppController appState = AppController.getInstance();

        Resources localResources = getResources();

        // Fragments, dialogs and tasks read their texts from Strings, so this block runs before
        // any fragment is tagged or any dialog shown. getText returns a CharSequence, and the cast
        // to String holds only for resources without styling spans.
        Strings strings = Strings.getInstance();
        strings.disclaimerBody = (String) localResources.getText(R.string.fb_alertbody_disclaimer);
        strings.okButton = (String) localResources.getText(R.string.fb_alertbutton_ok);
        strings.termsTitle = (String) localResources.getText(R.string.fb_alerttitle_terms);
        strings.quickInstructionsTitle = (String) localResources.getText(R.string.fb_alerttitle_quickinstructions);
        strings.acceptButton = (String) localResources.getText(R.string.fb_alertbutton_accept);
        strings.visitWebsiteButton = (String) localResources.getText(R.string.fb_alertbutton_visitwebsite);
        strings.viewVideoButton = (String) localResources.getText(R.string.fb_alertbutton_viewvideo);

        strings.noOpenMessage = (String) localResources.getText(R.string.fb_str_noopen);
        strings.cancelLabel = (String) localResources.getText(R.string.fb_alertbutton_back);


        strings.quickInstructionsTitle = (String) localResources.getText(R.string.fb_alerttitle_quickinstructions);
        strings.quickInstructionsBody = (String) localResources.getText(R.string.fb_alertbody_quickinstructions);
        strings.inaccessibleMessage = (String) localResources.getText(R.string.fb_str_inaccessible);
        strings.notDirMessage = (String) localResources.getText(R.string.fb_str_notadir);

        strings.deleteTitle = (String) localResources.getText(R.string.fb_alerttitle_confirmdelete);
        strings.deleteButton = (String) localResources.getText(R.string.fb_alertbutton_delete);
        strings.alreadyHomeMessage = (String) localResources.getText(R.string.fb_str_alreadyathomedirectory);
        strings.appName = (String) localResources.getText(R.string.fb_app_name);
        strings.titlePrefix = (String) localResources.getText(R.string.fb_str_directory);
        strings.propertiesTitle = (String) localResources.getText(R.string.fb_alerttitle_properties);
        strings.deleteProgressTitle = (String) localResources.getText(R.string.fb_progresstitle_deleting);
        strings.deleteProgressBody = (String) localResources.getText(R.string.fb_progressbody_deleting);
        strings.loadingTitle = (String) localResources.getText(R.string.fb_progresstitle_loadlist);
        strings.loadingMessage = (String) localResources.getText(R.string.fb_progressbody_loadlist);
        strings.sizeLabel = (String) localResources.getText(R.string.fb_str_size);
        strings.dateLabel = (String) localResources.getText(R.string.fb_str_date);
        strings.renameAction = (String) localResources.getText(R.string.fb_alertbutton_rename);
        strings.renameMessage = (String) localResources.getText(R.string.fb_alertbody_rename);
        strings.thumbnailLabel = (String) localResources.getText(R.string.fb_str_thumbnail);
        strings.lockedLabel = (String) localResources.getText(R.string.fb_str_locked);
        strings.beginId = (String) localResources.getText(R.string.fb_str_beginid);
        strings.lockProgressTitle = (String) localResources.getText(R.string.fb_progresstitle_lock);
        strings.lockProgressBody = (String) localResources.getText(R.string.fb_progressbody_lock);
        strings.unlockProgressTitle = (String) localResources.getText(R.string.fb_progresstitle_unlock);
        strings.unlockProgressBody = (String) localResources.getText(R.string.fb_progressbody_unlock);
        strings.zeroBody = (String) localResources.getText(R.string.fb_alertbody_zero);
        strings.zeroTitle = (String) localResources.getText(R.string.fb_alerttitle_zero);
        strings.dirTitle = (String) localResources.getText(R.string.fb_alerttitle_dir);
        strings.dirBody = (String) localResources.getText(R.string.fb_alertbody_dir);
        strings.lockAction = (String) localResources.getText(R.string.fb_alerttitle_lock);
        strings.lockBody = (String) localResources.getText(R.string.fb_alertbody_lock);
        strings.unlockAction = (String) localResources.getText(R.string.fb_alerttitle_unlock);
        strings.unlockBody = (String) localResources.getText(R.string.fb_alertbody_unlock);
        strings.systemInternalLabel = (String) localResources.getText(R.string.fb_str_systeminternal);
        strings.kilobytesLabel = (String) localResources.getText(R.string.fb_str_kb);
        strings.megabytesLabel = (String) localResources.getText(R.string.fb_str_mb);

        strings.noOpenZipMessage = (String) localResources.getText(R.string.fb_str_noopenzip);
        // These two values become the fragment tags compared in handleBack and in both tasks. If
        // the two resources held equal text, every hidden-browser branch would be shadowed by the
        // regular one.
        strings.regularTag = (String) localResources.getText(R.string.fb_str_regular);
        strings.hiddenTag = (String) localResources.getText(R.string.fb_str_truesight);
        strings.secondOptionLabel = (String) localResources.getText(R.string.fb_str_alertsecondoption);
        strings.delimiter = (String) localResources.getText(R.string.fb_str_delim);
        strings.sizeBigTitle = (String) localResources.getText(R.string.fb_alerttitle_sizebig);
        strings.sizeBigBody = (String) localResources.getText(R.string.fb_alertbody_sizebig);

        // Titles and bodies for the two outcomes of a refused permission request in
        // onRequestPermissionsResult.
        strings.permissionTitle = (String) localResources.getText(R.string.tra_alerttitle_permission);
        strings.permissionBody = (String) localResources.getText(R.string.tra_alertbody_permission);
        strings.noPermissionTitle = (String) localResources.getText(R.string.tra_alerttitle_nopermission);
        strings.noPermissionBody = (String) localResources.getText(R.string.tra_alertbody_nopermission);

        strings.videoUrl = (String) localResources.getText(R.string.urlvideo_fb);
        strings.primaryUri = (String) localResources.getText(R.string.url_website);
        strings.binUrl = (String) localResources.getText(R.string.url_bin);
        strings.binPackageName = (String) localResources.getText(R.string.packagename_bin);

        strings.underDevTitle = (String) localResources.getText(R.string.fb_alerttitle_underdev);
        strings.underDevBody = (String) localResources.getText(R.string.fb_alertbody_underdev);


        // Resources and this activity become globals on AppController. Permission handling casts
        // context back to Activity, and both tasks use it as the owner of their progress dialogs.
        appState.resources = localResources;
        appState.context = this;

        // If reading the storage directory throws, rootPath falls back to an empty string, and
        // currentPath below inherits that as the starting folder.
        try {
            appState.storageDir = Environment.getExternalStorageDirectory();
            appState.rootPath = appState.storageDir.getAbsolutePath();
            appState.logDebug("Util", "Root path is: "
                    + appState.rootPath);
            if (appState.storageDir == null || appState.rootPath == "") {
                appState.logDebug("Util", "issue setting home path");
            }
        } catch (Exception e) {
            appState.logDebug("Util", "issue setting home path");
            appState.rootPath = "";
            e.printStackTrace();
        }

        appState.suppressNextDialog = true;

        appState.debugEnabled = false;


        // Browser state starts fresh on each create: an empty file list, the current path at the
        // storage root, and an ad counter at 0 against a threshold of 5.
        appState.fileList = new ArrayList<>();
        appState.currentPath = appState.rootPath;
        appState.adCounter=0;
        appState.adThreshold = 5;
        appState.spareName = Strings.getInstance().lockedLabel;
        appState.spareText = Strings.getInstance().beginId;

        // spareBytes is the header EncryptFileTask writes ahead of the encrypted data, and
        // spareCounter keeps its length. A 10-character ASCII beginId gives 10. getBytes uses the
        // default charset, so non-ASCII text can yield more bytes than characters.
        appState.spareBytes = appState.spareText.getBytes();
        appState.spareCounter = appState.spareBytes.length;
        // Must be set before selectDrawerItem or the transaction below use
        // AppController.fragmentManager.
        AppController.getInstance().fragmentManager = getFragmentManager();
        try {
            // Reflection sets ViewConfiguration's private sHasPermanentMenuKey to false, so a
            // device with a hardware menu key is treated as having none and the action bar shows
            // its overflow. If the field is absent, getDeclaredField throws and the catch only
            // prints the exception.
            ViewConfiguration localViewConfiguration = ViewConfiguration.get(this);
            Field localField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (localField != null) {
                localField.setAccessible(true);
                localField.setBoolean(localViewConfiguration, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Uses AppController.resources, so it depends on the assignment made earlier in this
        // method.
        drawerItems = AppController.getInstance().resources
                .getStringArray(R.array.fb_drawer);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        // DrawerAdapter draws each label with a position-based icon; ItemClickListener receives
        // the clicks with this activity passed in.
        drawerList.setAdapter(new DrawerAdapter(this, this,
                drawerItems));
        drawerList
                .setOnItemClickListener(new ItemClickListener(this));

        // Gives the action bar a home button, which onOptionsItemSelected turns into the drawer
        // toggle.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle = new DrawerToggle(this, this, drawerLayout);

        // With the toggle as listener, drawer slides and open/close events reach it.
        drawerLayout.setDrawerListener(drawerToggle);

        // Only on a fresh start does position 0 run, showing the close dialog and checking the
        // first row; a recreated activity skips it.
        if (savedInstanceState == null) {
            selectDrawerItem(0);
        }

        // Whatever the saved state, the regular browser replaces the content and becomes
        // currentFragment, so a restored hidden browser is replaced as well.
        AppController.getInstance().currentFragment = new FileBrowserFragment();
        AppController.getInstance().fragmentManager.beginTransaction()
                .replace(R.id.content_frame, AppController.getInstance().currentFragment,
                        Strings.getInstance().regularTag).commit();
        drawerLayout.openDrawer(Gravity.LEFT);

        // Runs last, once context is set; the answer comes back through
        // onRequestPermissionsResult.
        AppController.getInstance().requestPermissions();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.all_actionbarmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        boolean result = true;
        // the home button toggles the start drawer when the indicator is enabled
        if (item != null && item.getItemId() == android.R.id.home && drawerToggle.drawerIndicatorEnabled) {
            // An open drawer closes unless it is locked open; otherwise the drawer opens unless it
            // is locked closed. Example: closed and unlocked, so drawerOpen is false and
            // LOCK_MODE_UNLOCKED differs from LOCKED_CLOSED, so openDrawer runs.
            int lockMode = drawerToggle.drawerLayout.getDrawerLockMode(Gravity.START);
            View drawerView = drawerToggle.drawerLayout.findDrawerWithGravity(Gravity.START);
            boolean drawerOpen = false;
            if (drawerView != null) {
                drawerOpen = DrawerLayout.isDrawerOpen(drawerView);
            }
            if (drawerOpen && lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                View startDrawer = drawerToggle.drawerLayout.findDrawerWithGravity(Gravity.START);
                if (startDrawer == null) {
                    throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.gravityToString(Gravity.START));
                }
                drawerToggle.drawerLayout.closeDrawer(startDrawer);
            } else if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                drawerToggle.drawerLayout.openDrawer(Gravity.START);
            }
            handled = true;
        }
        // Items the drawer branch did not take are handled here: instructions show the close
        // dialog, back reuses handleBack, exit finishes. Unknown ids go to the framework and its
        // answer is returned; handled ones return true.
        if (!handled) {
            switch (item.getItemId()) {
                case R.id.action_instruction:
                    AppController.getInstance().showCloseDialog();
                    break;
                case R.id.action_back:
                    handleBack();
                    break;
                case R.id.action_exit:
                    this.finish();
                    break;
                default:
                    result = super.onOptionsItemSelected(item);
                    break;
            }
        }
        return result;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After a restore, the indicator is redrawn to match a drawer that was left open.
        drawerToggle.syncState();

    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        AppController appState = AppController.getInstance();

        // Only request code 1 is handled; any other code is ignored.
        switch (requestCode) {
            case 1: {
                // Each expected permission starts at 0, the value of
                // PackageManager.PERMISSION_GRANTED, so one absent from the result arrays counts
                // as granted.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.INTERNET, 0);
                perms.put(Manifest.permission.ACCESS_NETWORK_STATE, 0);
                // An empty grantResults, as when the request is interrupted, changes nothing and
                // shows no dialog.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        // The two arrays are parallel. Example: permissions
                        // {WRITE_EXTERNAL_STORAGE, INTERNET} with grants {-1, 0} leaves the
                        // storage entry at -1, so the check below fails.
                        perms.put(permissions[i], grantResults[i]);
                    }
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0
                            && perms.get(Manifest.permission.INTERNET) == 0
                            && perms.get(Manifest.permission.ACCESS_NETWORK_STATE) == 0) {
                        AppController.getInstance().logDebug("Util", "All permission granted");
                    } else {
                        // shouldShowRequestPermissionRationale returns false after a denial with
                        // don't ask again or a policy block. If none of the three would show a
                        // rationale, the no-permission dialog appears instead of the permission
                        // one. Both paths cast the stored context to Activity.
                        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) appState.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale((Activity) appState.context, Manifest.permission.INTERNET)
                                || ActivityCompat.shouldShowRequestPermissionRationale((Activity) appState.context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                            AppController.getInstance().showMessageDialog(Strings.getInstance().permissionTitle,
                                    Strings.getInstance().permissionBody,
                                    Strings.getInstance().okButton);
                        } else {
                            AppController.getInstance().showMessageDialog(Strings.getInstance().noPermissionTitle,
                                    Strings.getInstance().noPermissionBody,
                                    Strings.getInstance().okButton);
                        }
                    }
                }

            }
        }
    }
}
