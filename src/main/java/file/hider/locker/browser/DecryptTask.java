/*
 * Background task that turns a locked file back into a plain file in the same directory. It reads
 * a header of app.spareCounter bytes and the body that follows it. If the header contains
 * Strings.beginId, it AES-decrypts the body into a file whose name has app.spareName removed, then
 * deletes the locked file. onPreExecute shows an indeterminate progress dialog. onPostExecute
 * reloads app.currentPath in the browser fragment picked by its tag, then dismisses the dialog.
 */
package file.hider.locker.browser;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

final class DecryptTask extends AsyncTask
{
    final AppController app;
    ProgressDialog progressDialog;
    final File file;
    final Fragment fragment;
    final String fileName;

    DecryptTask(AppController app, File file, String filepath, Fragment fragment)
    {
        this.app = app;
        this.file = file;
        this.fileName = filepath;
        this.fragment = fragment;
    }

    @SuppressLint("TrulyRandom")
    private Void decryptFile() {
        try {
            // The file starts with a header of spareCounter bytes, followed by the encrypted data
            RandomAccessFile raf = new RandomAccessFile(this.file, "r");
            byte[] spareByte = new byte[this.app.spareCounter];
            raf.seek(0L);
            raf.read(spareByte);
            String spareString = new String(spareByte);

            // The body length is the file length minus the header. For example, a 1,040-byte file
            // with a 16-byte header gives a 1,024-byte body, which is held whole in memory.
            byte[] dataByte = new byte[(int)(this.file.length() - this.app.spareCounter)];
            raf.seek(this.app.spareCounter);
            raf.read(dataByte);
            raf.close();

            // Only a header that contains the marker counts as locked. Any other file is logged
            // and left untouched.
            if (spareString.contains(Strings.getInstance().beginId)) {
                ByteArrayInputStream inCrypto = new ByteArrayInputStream(dataByte);
                String decryptedFN = this.fileName;
                // Every occurrence of spareName is removed from the output name. The plain file is
                // written next to the locked one.
                if (this.fileName.contains(this.app.spareName)) {
                    decryptedFN = decryptedFN.replace(this.app.spareName, "");
                }
                FileOutputStream out = new FileOutputStream(this.file.getParentFile().getAbsolutePath() + "/" + decryptedFN);

                SecretKeySpec sks1 = new SecretKeySpec("KEY_PLACEHOLDER_".getBytes(), "AES");
                // Cipher.getInstance("AES") uses the provider's default mode and padding, so the
                // encrypting side must produce data in that same form.
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, sks1);
                CipherInputStream in = new CipherInputStream(inCrypto, cipher);
                // Decrypted bytes are copied in 1 MiB chunks until the cipher stream reports end
                // of data.
                byte[] buffer = new byte[1048576];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                out.flush();
                out.close();
                in.close();
                inCrypto.close();

                // The locked file is deleted only after the output has been written and closed. An
                // exception before this point leaves it in place.
                this.file.delete();
            }
            else {
                this.app.logDebug("Util", "This file is not locked");
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so onPostExecute still runs, refreshes the
            // listing and closes the dialog.
            this.app.logDebug("Util", "issue inside asyntask of decrypt");
            e.printStackTrace();
        }

        return null;
    }

    @SuppressLint("TrulyRandom")
    @Override
    protected final Object doInBackground(Object[] params)
    {
        return decryptFile();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // The tag decides which browser type to refresh. A null fragment or null tag skips the
        // refresh, but the dialog is still dismissed.
        if ((fragment != null) && (fragment.getTag() != null)) {
            if (fragment.getTag().equals(Strings.getInstance().regularTag)) {
                ((FileBrowserFragment)fragment).navigateTo(this.app.currentPath);
            } else if (fragment.getTag().equals(Strings.getInstance().hiddenTag)) {
                ((TruesightFileBrowserFragment)fragment).navigateTo(this.app.currentPath);
            }
        }

        this.progressDialog.dismiss();
    }

    @Override
    protected final void onPreExecute()
    {
        // Runs on the UI thread before doInBackground, so progressDialog is assigned before
        // onPostExecute dismisses it.
        this.progressDialog = ProgressDialog.show(this.app.context, Strings.getInstance().unlockProgressTitle, Strings.getInstance().unlockProgressBody, true);
    }
}
