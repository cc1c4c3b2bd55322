/*
 * Tests the navigation drawer and the action-bar items. Drawer picks switch fragments by tag or
 * finish the activity, the home button opens and closes the drawer while the toolbar's arrow icon
 * follows, and a configuration change reloads the indicator. Quick instructions open links, and
 * back moves to the parent folder. Menu items are delivered straight to onOptionsItemSelected
 * through menu(), so no real options menu has to be opened.
 */
package file.hider.locker.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toolbar;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DrawerTest extends AppTestBase {

    private ListView drawer() {
        return activity.findViewById(R.id.left_drawer);
    }

    private void menu(int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        settle();
    }

    private Drawable upIndicator() {
        // The drawer toggle sets the toolbar's navigation icon, so the icon is found by searching
        // the window's views for the Toolbar.
        return findToolbar(activity.getWindow().getDecorView()).getNavigationIcon();
    }

    /**
     * Searches depth first, returns the first Toolbar in child order, and returns null if there is
     * none.
     */
    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar found = findToolbar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private float arrowProgress() {
        // The tests expect 1 while the drawer is open and 0 while it is closed.
        return ((DrawerArrowDrawable) upIndicator()).progress;
    }

    @Test
    public void drawerPicksShowEachBrowserAndExit() {
        launch();
        pickDrawer(2);
        // Each browser fragment is found by its tag: "fb_truesight" or "fb_regular".
        assertTrue(activity.getFragmentManager().findFragmentByTag("fb_truesight") instanceof TruesightFileBrowserFragment);
        assertEquals(2, drawer().getCheckedItemPosition());
        // A pick also closes the drawer.
        assertFalse(DrawerLayout.isDrawerOpen(drawer()));

        pickDrawer(1);
        assertTrue(activity.getFragmentManager().findFragmentByTag("fb_regular") instanceof FileBrowserFragment);
        assertEquals(1, drawer().getCheckedItemPosition());

        pickDrawer(3);
        // Position 3 is Exit, which finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeButtonTogglesTheDrawerAndTheArrowFollows() {
        launch();
        assertTrue(upIndicator() instanceof DrawerArrowDrawable);
        // The drawer starts open, so the arrow starts at 1.
        assertEquals(1f, arrowProgress(), 0f);
        Menu options = shadowOf(activity).getOptionsMenu();
        // The extra item is gone after each toggle, so toggling rebuilds the options menu, which
        // holds three items.
        options.add("extra");

        // the drawer was opened with LEFT at start; home looks it up with START
        menu(android.R.id.home);
        assertFalse(DrawerLayout.isDrawerOpen(drawer()));
        assertEquals(0f, arrowProgress(), 0f);
        assertEquals(3, options.size());

        options.add("extra");
        menu(android.R.id.home);
        assertTrue(DrawerLayout.isDrawerOpen(drawer()));
        assertEquals(1f, arrowProgress(), 0f);
        assertEquals(3, options.size());
    }

    @Test
    public void onlyTheHomeButtonTogglesTheDrawer() {
        launch();
        // action_back is not home, so the drawer stays open.
        menu(R.id.action_back);
        assertTrue(DrawerLayout.isDrawerOpen(drawer()));
    }

    @Test
    public void configurationChangeReloadsTheIndicatorAndSyncsTheToggle() {
        launch();
        // Reads the activity's drawerToggle field by reflection to compare its indicator before
        // and after the change.
        ActionBarDrawerToggle toggle = ReflectionHelpers.getField(activity, "drawerToggle");
        Drawable themeIndicator = toggle.homeAsUpIndicator;
        ((DrawerArrowDrawable) upIndicator()).progress = 0.5f;

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);

        // The same activity instance shows it handled the change itself rather than being
        // recreated.
        assertSame(activity, controller.get());
        // The toggle loaded a new indicator drawable.
        assertNotSame(themeIndicator, toggle.homeAsUpIndicator);
        // The drawer is still open, so syncing puts the arrow back at 1.
        assertEquals(1f, arrowProgress(), 0f);
    }

    @Test
    public void quickInstructionsOfferTheWebsiteAndTheVideo() {
        launch();
        // No dialog is shown at start.
        assertNull(dialog());
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission request made at start
        }

        // Position 0 opens the quick instructions dialog.
        pickDrawer(0);
        assertEquals("Quick instructions", shadowOf(dialog()).getTitle().toString());
        // Its neutral button opens the website with an ACTION_VIEW intent.
        press(AlertDialog.BUTTON_NEUTRAL);
        Intent website = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("https://example.org/", website.getDataString());

        menu(R.id.action_instruction);
        // The negative button opens the video link.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("https://example.org/video", shadowOf(activity).getNextStartedActivity().getDataString());

        menu(R.id.action_instruction);
        // The positive button only closes the dialog and starts nothing.
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backReturnsToTheParentFolderInBothBrowsers() throws Exception {
        file("a/inner.txt");
        launch();

        tap("a");
        assertEquals("Folder: /a", activity.getTitle());
        activity.onBackPressed();
        settle();
        // At the root the title is "Folder: " with an empty relative path.
        assertEquals("Folder: ", activity.getTitle());
        assertEquals(Arrays.asList("a"), listed());

        // A back press at the root only shows a toast; currentPath stays the root's absolute path.
        activity.onBackPressed();
        settle();
        assertEquals("Already at the home folder.", ShadowToast.getTextOfLatestToast());
        assertEquals(root.getAbsolutePath(), AppController.getInstance().currentPath);

        pickDrawer(2);
        tap("a");
        assertEquals(Arrays.asList("inner.txt"), listed());
        // In truesight the action_back item goes to the parent folder, as the back key does.
        menu(R.id.action_back);
        assertEquals(root.getAbsolutePath(), AppController.getInstance().currentPath);
        assertEquals(Arrays.asList("a"), listed());
    }

    @Test
    public void exitFinishesTheActivity() {
        launch();
        menu(R.id.action_exit);
        assertTrue(activity.isFinishing());
    }
}
