/*
 * Tests both file browsers: drawer position 1 is the regular browser and 2 is the truesight one.
 * They cover which names each lists, the delayed loading dialog, back presses during a load, a
 * folder that disappears, opening files by type, and the hide, unhide, rename, delete and info
 * actions from the context menu. Most tests do an action in the regular browser, switch with
 * pickDrawer(2), and repeat it there to show that both browsers behave alike.
 */
package file.hider.locker.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BrowserTest extends AppTestBase {

    @Test
    public void regularLeavesOutDotNamesTruesightLeavesOutTheMarkedNames() throws Exception {
        file("c.txt");
        file("a/inner.txt");
        file(".hidden");
        file(".thumbnails/t.jpg");
        file("x.android_secure");
        launch();
        // The regular browser drops every name that starts with a dot and keeps
        // "x.android_secure". Entries are sorted by name, with folders and files mixed together.
        assertEquals(Arrays.asList("a", "c.txt", "x.android_secure"), listed());

        pickDrawer(2);
        // Truesight shows ".hidden" but leaves out ".thumbnails" and "x.android_secure". ".hidden"
        // sorts first because '.' comes before letters.
        assertEquals(Arrays.asList(".hidden", "a", "c.txt"), listed());
    }

    @Test
    public void loadingShowsItsProgressOnlyAfterASecond() throws Exception {
        file("a/inner.txt");
        launch();
        // No settle() here, so the load of "a" stays queued in the paused executor while the main
        // looper runs.
        list().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the tap no progress dialog exists yet.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        // 1001 ms is just past the one-second delay, so the "Loading" dialog shows while the load
        // is still queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("Loading", shadowOf(progress).getTitle().toString());
        assertTrue(progress.isShowing());

        // Running the load closes the dialog and fills the list.
        settle();
        assertFalse(progress.isShowing());
        assertEquals(Arrays.asList("inner.txt"), listed());
    }

    @Test
    public void twoBacksBeforeTheFolderLoadsListItOnce() throws Exception {
        file("a/b/inner.txt");
        file("c.txt");
        launch();
        for (int browser = 1; browser <= 2; browser++) {
            pickDrawer(browser);
            tap("a");
            tap("b");
            // The two back presses come with no settle() between them, so two loads are queued.
            // The root must still be listed once, with no entries doubled.
            activity.onBackPressed();
            activity.onBackPressed();
            settle();
            assertEquals(Arrays.asList("a", "c.txt"), listed());
        }
    }

    private void missingFolderWarns(int browser) throws Exception {
        file("a/b/inner.txt");
        launch();
        pickDrawer(browser);
        tap("a");
        tap("b");
        // The file is deleted before its folders because File.delete fails on a folder that is not
        // empty.
        new File(root, "a/b/inner.txt").delete();
        new File(root, "a/b").delete();
        new File(root, "a").delete();

        // Back from "b" moves to "a", which no longer exists, so the browser shows the warning
        // toast and an empty list.
        activity.onBackPressed();
        settle();
        assertEquals("This folder cannot be read.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list().getCount());
    }

    @Test
    public void regularWarnsOfAFolderThatCannotBeRead() throws Exception {
        missingFolderWarns(1);
    }

    @Test
    public void truesightWarnsOfAFolderThatCannotBeRead() throws Exception {
        missingFolderWarns(2);
    }

    @Test
    public void tapsEnterFoldersAndOpenFilesWithTheirType() throws Exception {
        File doc = file("a/doc.txt");
        file("a/data.qqq");
        launch();

        tap("a");
        // The title shows the path relative to the root; DrawerTest shows the root's title as
        // "Folder: ".
        assertEquals("Folder: /a", activity.getTitle());
        tap("doc.txt");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(doc), view.getData());
        assertEquals("text/plain", view.getType());

        pickDrawer(2);
        tap("a");
        tap("data.qqq");
        assertEquals("*/*", shadowOf(activity).getNextStartedActivity().getType());
    }

    @Test
    public void regularToastsWhenNoAppOpensAFile() throws Exception {
        file("a.zip");
        file("b.txt");
        launch();
        // With activity checking on, an intent that no installed activity resolves is refused, so
        // the app's no-app path runs. A zip file gets its own message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        tap("a.zip");
        assertEquals("No app can open this zip file.", ShadowToast.getTextOfLatestToast());
        tap("b.txt");
        assertEquals("No app can open this file.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hideAddsADotAndUnhideTakesItOff() throws Exception {
        file("a.txt");
        launch();
        // Hiding renames the entry with a leading dot, so the regular browser no longer lists it.
        contextPick("a.txt", R.id.contextmenu_hide);
        assertTrue(new File(root, ".a.txt").exists());
        assertEquals(0, list().getCount());

        pickDrawer(2);
        // Only truesight lists the dotted name; unhide removes the dot again.
        contextPick(".a.txt", R.id.contextmenu_unhide);
        assertTrue(new File(root, "a.txt").exists());
        assertEquals(Arrays.asList("a.txt"), listed());
    }

    /**
     * Opens the rename dialog, checks that it is prefilled with the current name and types the new
     * one. The caller then presses a button.
     */
    private void rename(String from, String to) {
        contextPick(from, R.id.contextmenu_rename);
        assertEquals("Rename", shadowOf(dialog()).getTitle().toString());
        EditText input = (EditText) shadowOf(dialog()).getView();
        assertEquals(from, input.getText().toString());
        input.setText(to);
    }

    @Test
    public void renameRenamesWithinTheFolder() throws Exception {
        file("a.txt");
        launch();
        rename("a.txt", "b.txt");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("b.txt"), listed());

        pickDrawer(2);
        rename("b.txt", "c.txt");
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(new File(root, "c.txt").exists());
        assertEquals(Arrays.asList("c.txt"), listed());
    }

    @Test
    public void renameOtherButtonOnlyCloses() throws Exception {
        file("a.txt");
        launch();
        rename("a.txt", "b.txt");
        AlertDialog dialog = dialog();
        // The negative button closes the dialog and leaves the file under its old name.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertTrue(new File(root, "a.txt").exists());
        assertFalse(new File(root, "b.txt").exists());
    }

    @Test
    public void deleteRemovesAFolderWithItsFilesAndAFile() throws Exception {
        file("d/one.txt");
        file("d/two.txt");
        file("d/sub/three.txt");
        file("e.txt");
        launch();
        contextPick("d", R.id.contextmenu_delete);
        assertEquals("Delete this item?", shadowOf(dialog()).getTitle().toString());
        // The delete dialog confirms with its neutral button; the nested "sub" folder goes along
        // with "d".
        press(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(new File(root, "d").exists());
        assertEquals(Arrays.asList("e.txt"), listed());

        pickDrawer(2);
        contextPick("e.txt", R.id.contextmenu_delete);
        press(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(new File(root, "e.txt").exists());
        assertEquals(0, list().getCount());
    }

    @Test
    public void deleteOtherButtonDoesNothing() throws Exception {
        file("e.txt");
        launch();
        contextPick("e.txt", R.id.contextmenu_delete);
        // The positive button of the delete dialog deletes nothing, in either browser.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(new File(root, "e.txt").exists());

        pickDrawer(2);
        contextPick("e.txt", R.id.contextmenu_delete);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(new File(root, "e.txt").exists());
    }

    @Test
    public void infoShowsTheSizeInKilobytesThenWholeMegabytes() throws Exception {
        // 2048 bytes show as "2 KB". 1536 * 1024 = 1,572,864 bytes is 1.5 MB, shown as "1 MB"
        // because only whole megabytes appear. The date part is Date.toString of the file's
        // last-modified time.
        File small = file("small.bin", new byte[2048]);
        file("large.bin", new byte[1536 * 1024]);
        launch();
        contextPick("small.bin", R.id.contextmenu_info);
        assertEquals("Properties", shadowOf(dialog()).getTitle().toString());
        assertEquals("Size:2 KB --- Date:" + new java.util.Date(small.lastModified()),
                shadowOf(dialog()).getMessage().toString());

        pickDrawer(2);
        contextPick("large.bin", R.id.contextmenu_info);
        assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("Size:1 MB --- Date:"));
    }
}
