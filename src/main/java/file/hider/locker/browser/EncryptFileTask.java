/*
 * Locks a file off the UI thread. It writes the header held in AppController.spareBytes, then
 * appends the AES-encrypted content read from inputPath, and deletes sourceFile once all streams
 * have closed. The output and the deletion go through sourceFile, while the data comes from
 * inputPath. The dialog and refresh follow the same AsyncTask order as DeleteFileTask.
 */
package file.hider.locker.browser;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

final class EncryptFileTask extends AsyncTask<Object, Object, Object> {
    final AppController appState;
    final String inputPath;
    final File sourceFile;
    final String suffix;
    final Fragment fragment;
    ProgressDialog progressDialog;

    EncryptFileTask(AppController appState, String inputPath, File sourceFile, String suffix, Fragment fragment) {
        this.appState = appState;
        this.inputPath = inputPath;
        this.sourceFile = sourceFile;
        this.suffix = suffix;
        this.fragment = fragment;
    }

    @SuppressLint("TrulyRandom")
    private Void encryptFile() {
        try {
            FileInputStream fileInputStream = new FileInputStream(this.inputPath);
            // The output goes beside the source, named spareName followed by suffix. For a source
            // in /sdcard/Pics with suffix "_1", it is /sdcard/Pics/ then spareName then "_1". An
            // existing file of that name is truncated.
            FileOutputStream fileOutputStream = new FileOutputStream(this.sourceFile.getParentFile().getAbsolutePath() + "/" + this.appState.spareName + this.suffix);
            // Written to the file stream before the cipher wraps it, so the header is not
            // encrypted and comes before the ciphertext.
            fileOutputStream.write(this.appState.spareBytes);
            SecretKeySpec secretKeySpec = new SecretKeySpec("KEY_PLACEHOLDER_".getBytes(), "AES");
            // Giving only "AES" leaves mode and padding to the provider's default.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            CipherOutputStream cipherOutputStream = new CipherOutputStream(fileOutputStream, cipher);
            // Copies in 1 MiB (1024 × 1024 byte) chunks. read returns -1 at end of input, and only
            // the bytes actually read are passed to the cipher.
            byte[] bytes = new byte[1048576];
            while (true) {
                int read = fileInputStream.read(bytes);
                if (read == -1) {
                    break;
                }
                cipherOutputStream.write(bytes, 0, read);
            }
            // Closing the cipher stream emits the final padded block. The source is deleted only
            // if every earlier step succeeded; any exception leaves it in place with only a log
            // line.
            cipherOutputStream.flush();
            cipherOutputStream.close();
            fileInputStream.close();
            fileOutputStream.close();
            this.sourceFile.delete();
        } catch (Exception e) {
            this.appState.logDebug("Util", "issue inside asyntask of encrypt");
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("TrulyRandom")
    @Override
    protected final Object doInBackground(Object[] objects) {
        return encryptFile();
    }


    @Override
    protected final void onPostExecute(Object result) {
        // Refreshes the calling browser as DeleteFileTask does, but logs nothing when there is no
        // fragment.
        if (this.fragment != null && this.fragment.getTag() != null) {
            if (this.fragment.getTag().equals(Strings.getInstance().regularTag)) {
                ((FileBrowserFragment) this.fragment).navigateTo(this.appState.currentPath);
            } else if (this.fragment.getTag().equals(Strings.getInstance().hiddenTag)) {
                ((TruesightFileBrowserFragment) this.fragment).navigateTo(this.appState.currentPath);
            }
        }
        this.progressDialog.dismiss();
    }


    @Override
    protected final void onPreExecute() {
        this.progressDialog = ProgressDialog.show(this.appState.context, Strings.getInstance().lockProgressTitle, Strings.getInstance().lockProgressBody, true);
    }
}
