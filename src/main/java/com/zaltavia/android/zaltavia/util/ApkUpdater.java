/*
 * Fetches an APK over HTTP into the public Download folder and opens it in the package installer.
 * The constructor checks the storage permission and keeps the application context. downloadAPK
 * posts onStart to the main thread, then runs download on a thread named "ApkUpdater". download
 * streams to Download/<fileName>.apk and reports progress, completion or failure through
 * mainHandler, so listener calls land on the main thread in the order they were posted. The static
 * installAPK is separate and takes the path delivered by onComplete.
 */
package com.zaltavia.android.zaltavia.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new APK into the public Download folder and hands it to the package installer.
 * The listener methods run on the main thread.
 */
public class ApkUpdater {

    public interface DownloadListener {
        void onStart();

        /** Bytes received so far out of total; only reported when the size is known. */
        void onLoading(long total, long current);

        /** path is the saved APK. */
        void onComplete(String path);

        void onFail(Exception e);
    }

    public interface InstallListener {
        void onSuccess();

        void onFail(Exception e);
    }

    /**
     * Applies separately to connecting and to each read; a stalled read fails the download after
     * 15 seconds.
     */
    private static final int TIMEOUT_MS = 15000;

    private final Context context;
    private final String apkUrl;
    private final String fileName;
    private final DownloadListener listener;
    /**
     * Bound to the main looper, so listener callbacks run there whatever thread posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * fileName is the APK's name without ".apk". Throws a SecurityException naming
     * WRITE_EXTERNAL_STORAGE when that permission is missing, so the caller can ask for it.
     */
    public ApkUpdater(Context context, String apkUrl, String fileName, DownloadListener listener) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission denied: " + Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The application context keeps the worker thread from holding on to an activity.
        this.context = context.getApplicationContext();
        this.apkUrl = apkUrl;
        this.fileName = fileName;
        this.listener = listener;
    }

    /** The file the APK is saved to. */
    private File getApkFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return new File(dir, fileName + ".apk");
    }

    /** Starts the download on a worker thread. */
    public void downloadAPK() {
        // Posted before the thread starts, so onStart is queued ahead of every progress,
        // completion or failure callback.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "ApkUpdater").start();
    }

    private void download() {
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        final File apk = getApkFile();
        try {
            File dir = apk.getParentFile();
            // mkdirs runs only when the folder is missing; failing to create it ends in onFail.
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            connection = (HttpURLConnection) new URL(apkUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            // Any status other than 200 is treated as a failure, and no body is read.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + apkUrl);
            }
            // getContentLength gives -1 when the server sends no length; progress and the size
            // check are then skipped.
            final long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(apk);
            byte[] buf = new byte[16 * 1024];
            long current = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                if (total > 0) {
                    // For example, 20,000 of 2,000,000 bytes gives 2,000,000 / 2,000,000 = 1
                    // percent.
                    int percent = (int) (current * 100 / total);
                    // At most one callback per whole percent, about 101 in all, rather than one
                    // per 16 KB buffer.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        // A final copy is needed for the inner class, since current keeps
                        // changing.
                        final long done = current;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLoading(total, done);
                            }
                        });
                    }
                }
            }
            out.flush();
            // A stream that ends early is caught here, but only when the size is known.
            if (total > 0 && current != total) {
                throw new IOException("incomplete download: " + current + " of " + total + " bytes");
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(apk.getAbsolutePath());
                }
            });
        } catch (final Exception e) {
            // Removes whatever is at the path, so installAPK never sees a partial file.
            apk.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFail(e);
                }
            });
        } finally {
            // Runs on success and failure alike; close errors are ignored so they cannot replace
            // the outcome already posted.
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Opens the package installer for the APK at path; from Android 7 on through the
     * FileProvider named by authority.
     */
    public static void installAPK(Context context, String path, String authority, InstallListener listener) {
        try {
            File apk = new File(path);
            // A missing path, or a folder at the path, is reported through onFail and no intent is
            // started.
            if (!apk.isFile()) {
                throw new IOException("no APK at " + path);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets a non-activity context, such as the application, start the installer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, authority, apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            if (listener != null) {
                // Success means the installer was opened, not that the package was installed.
                listener.onSuccess();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(e);
            }
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
