/*
 * Tests locking and unlocking files from the context menu. Locking replaces a file with one named
 * "locked_" plus the old name; its content is the 8 bytes of "FHLBEGIN" followed by a body that
 * differs from the original bytes. Unlocking from truesight restores the exact bytes under the old
 * name. Folders, files that are too large and empty files are refused with titled dialogs, and a
 * file without the header is left as it is.
 */
package file.hider.locker.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LockTest extends AppTestBase {

    /**
     * Searches every shown dialog, because the "Locking" progress dialog need not be the latest
     * one. Fails if no dialog has that title.
     */
    private Dialog shown(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a null title into "null" instead of throwing.
            if (title.equals(String.valueOf(shadowOf(dialog).getTitle()))) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    @Test
    public void lockThenUnlockGivesBackTheFile() throws Exception {
        byte[] plain = new byte[5000];
        // Seed 7 gives the same 5000 bytes on every run.
        new Random(7).nextBytes(plain);
        file("a.bin", plain);
        launch();

        contextPick("a.bin", R.id.contextmenu_lock);
        File locked = new File(root, "locked_a.bin");
        assertFalse(new File(root, "a.bin").exists());
        assertEquals(Arrays.asList("locked_a.bin"), listed());
        byte[] stored = Files.readAllBytes(locked.toPath());
        assertArrayEquals("FHLBEGIN".getBytes(), Arrays.copyOf(stored, 8));
        byte[] body = Arrays.copyOfRange(stored, 8, stored.length);
        // The body may be longer than the plain bytes but not shorter.
        assertTrue(body.length >= plain.length);
        // The body's first 5000 bytes differ from the original, so the content is not stored as it
        // was.
        assertFalse(Arrays.equals(plain, Arrays.copyOf(body, plain.length)));
        // After settle() the progress dialog is closed.
        assertFalse(shown("Locking").isShowing());

        pickDrawer(2);
        contextPick("locked_a.bin", R.id.contextmenu_unlock);
        // The unlocked file gets its name back without the prefix, and the locked file is removed.
        assertArrayEquals(plain, Files.readAllBytes(new File(root, "a.bin").toPath()));
        assertFalse(locked.exists());
        assertEquals(Arrays.asList("a.bin"), listed());
    }

    @Test
    public void lockRefusesFoldersLargeFilesAndEmptyFiles() throws Exception {
        file("d/inner.txt");
        // 8 * 1024 * 1024 = 8,388,608 bytes is refused as too large.
        file("big.bin", new byte[8 * 1024 * 1024]);
        file("empty.txt", new byte[0]);
        launch();

        contextPick("d", R.id.contextmenu_lock);
        assertEquals("Folder selected", shadowOf(dialog()).getTitle().toString());
        contextPick("big.bin", R.id.contextmenu_lock);
        assertEquals("File too large", shadowOf(dialog()).getTitle().toString());
        contextPick("empty.txt", R.id.contextmenu_lock);
        assertEquals("Empty file", shadowOf(dialog()).getTitle().toString());
        // None of the refused entries was renamed; the listing is unchanged.
        assertEquals(Arrays.asList("big.bin", "d", "empty.txt"), listed());
    }

    @Test
    public void unlockLeavesFilesWithoutTheHeaderAndRefusesFoldersAndEmptyFiles() throws Exception {
        file("plain.txt", "no header here".getBytes());
        file("d/inner.txt");
        file("empty.txt", new byte[0]);
        launch();
        pickDrawer(2);

        contextPick("plain.txt", R.id.contextmenu_unlock);
        // A file without the header keeps its content, and no locked file replaces it.
        assertArrayEquals("no header here".getBytes(), Files.readAllBytes(new File(root, "plain.txt").toPath()));
        contextPick("d", R.id.contextmenu_unlock);
        assertEquals("Folder selected", shadowOf(dialog()).getTitle().toString());
        contextPick("empty.txt", R.id.contextmenu_unlock);
        assertEquals("Empty file", shadowOf(dialog()).getTitle().toString());
        // Nothing was renamed or removed.
        assertEquals(Arrays.asList("d", "empty.txt", "plain.txt"), listed());
    }
}
