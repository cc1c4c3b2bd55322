/*
 * Checks the state right after launch: the root path, the regular browser, the listing without dot
 * names, the window title and an open drawer whose four rows each have a title and an icon. It
 * also checks the single permission request with code 1, whose order PermissionTest relies on. It
 * then closes the drawer and checks that the list is laid out with a row drawn for each entry,
 * first in the regular browser and then in truesight.
 */
package file.hider.locker.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import android.support.v4.widget.DrawerLayout;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

public class StartTest extends AppTestBase {

    @Test
    public void startListsTheRootTitlesTheWindowOpensTheDrawerAndAsksForPermissions() throws Exception {
        file("b.txt");
        file("a/inner.txt");
        file(".secret");

        launch();

        assertEquals(root.getAbsolutePath(), AppController.getInstance().rootPath);
        assertTrue(activity.getFragmentManager().findFragmentByTag("fb_regular") instanceof FileBrowserFragment);
        // ".secret" is left out by the regular browser.
        assertEquals(Arrays.asList("a", "b.txt"), listed());
        assertEquals("Folder: ", activity.getTitle());

        ListView drawer = activity.findViewById(R.id.left_drawer);
        assertTrue(DrawerLayout.isDrawerOpen(drawer));
        int[] icons = {R.drawable.drawer_quickinstructions, R.drawable.drawer_fb_regular,
                R.drawable.drawer_fb_truesight, R.drawable.drawer_exit};
        String[] titles = {"Quick instructions", "Regular browser", "Truesight browser", "Exit"};
        assertEquals(4, drawer.getCount());
        for (int i = 0; i < 4; i++) {
            // A null convertView makes the adapter build a new row for each position.
            android.view.View row = drawer.getAdapter().getView(i, null, drawer);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.listitem_drawer_title)).getText().toString());
            ImageView icon = row.findViewById(R.id.listitem_drawer_icon);
            // The image's drawable must come from the expected resource id.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE}, request.requestedPermissions);

        // with the drawer closed, each browser's list takes the screen and draws a row for each entry
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // The home item closes the drawer that launch() left open.
        assertRowsDrawn();
        pickDrawer(2);
        assertRowsDrawn();
    }

    /**
     * 100 ms of main-looper time lets layout run. A nonzero height and one child per entry mean
     * every entry was drawn, which holds while all entries fit on screen.
     */
    private void assertRowsDrawn() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(list().getHeight() > 0);
        assertEquals(list().getCount(), list().getChildCount());
    }
}
