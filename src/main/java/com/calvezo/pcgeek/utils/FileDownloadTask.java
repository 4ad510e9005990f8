/*
 * Downloads a URL into a file on an AsyncTask worker thread and reports success to a callback on
 * the main thread. doInBackground creates the target directory and file when missing and copies
 * the response into the file. It returns false on any exception or when fewer bytes arrive than
 * the server announced. onPostExecute passes the result to notifyResult, which calls the callback.
 */
package com.calvezo.pcgeek.utils;

import android.os.AsyncTask;

import com.calvezo.pcgeek.BuildPCApplication;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloadTask extends AsyncTask<Void, Void, Boolean> {

    public interface DownloadCallback {
        void onDownloadComplete(boolean isSuccessful);
    }

    private String url;
    private DownloadCallback callback;
    private File targetDir;
    private File targetFile;

    /**
     * A null targetFile makes opening the output fail; that failure is caught and reported as
     * false. callback is called without a null check, so it has to be set.
     */
    public FileDownloadTask(String url, File targetDir, File targetFile, DownloadCallback callback) {
        this.url = url;
        this.targetDir = targetDir;
        this.targetFile = targetFile;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            if (targetDir != null && !targetDir.exists())
                targetDir.mkdirs();
            if (targetFile != null && !targetFile.exists()) {
                targetFile.createNewFile();
            }
            URL downloadUrl = new URL(url);
            // This connection is used only to read Content-Length; the bytes come from a second
            // stream opened with openStream.
            URLConnection conn = downloadUrl.openConnection();
            int len = conn.getContentLength();
            DataInputStream stream = new DataInputStream(downloadUrl.openStream());
            DataOutputStream output = new DataOutputStream(new FileOutputStream(targetFile));
            byte[] buffer = new byte[8192];
            long total = 0;
            int read;
            try {
                // Copies in 8 KB chunks and counts the bytes for the length check below. The
                // finally block closes both streams even when a read or write fails.
                while ((read = stream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                    total += read;
                }
                output.flush();
            } finally {
                stream.close();
                output.close();
            }
            // A length of -1 means unknown and is accepted. Example: Content-Length 10000 with
            // 8192 bytes received returns false; 10000 or more returns true.
            if (len >= 0 && total < len) {
                return false;
            }
            return true;
        } catch (FileNotFoundException e) {
            System.out.println(BuildPCApplication.logPrefix + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println(BuildPCApplication.logPrefix + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println(BuildPCApplication.logPrefix + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        this.notifyResult(result);
    }

    protected void notifyResult(Boolean result) {
        super.onPostExecute(result);
        callback.onDownloadComplete(result);
    }
}
