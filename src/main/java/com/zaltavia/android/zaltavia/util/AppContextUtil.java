package com.zaltavia.android.zaltavia.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaltavia.android.zaltavia.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Application-wide helpers: the app Context, toasts from any thread, and picture files.
 */
public class AppContextUtil {

    /** A compressed picture is sampled down while its longest side stays at least this, in pixels. */
    private static final int COMPRESS_MAX_SIDE = 1280;

    public static Context getContext() {
        return MyApplication.getContext();
    }

    private static boolean isRunInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runInMainThread(Runnable runnable) {
        if (isRunInMainThread()) {
            runnable.run();
        } else {
            MyApplication.getMainHandler().post(runnable);
        }
    }

    /** A short toast in the middle of the screen. */
    public static void showCenter(final String message) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * A centred toast kept on screen for about durationMs milliseconds; a toast lasts at most
     * a few seconds, so it is shown again until the time is up.
     */
    public static void showCenterWithTime(final String message, final int durationMs) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                final Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                new CountDownTimer(durationMs, 3000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        toast.show();
                    }

                    @Override
                    public void onFinish() {
                        toast.cancel();
                    }
                }.start();
            }
        });
    }

    public static void showInfo(Context context, String message) {
        Toast.makeText(context != null ? context : getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** A short toast that may be asked for from any thread. */
    public static void showToastSafe(final String message) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static String mapToJson(Map map) {
        return new Gson().toJson(map);
    }

    /**
     * The file path behind a Uri: the path itself for file Uris (or no scheme), the media
     * store's DATA column for content Uris; null when neither gives one.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Writes a JPEG copy of the picture at path into the cache folder, sampled down by a power of
     * two as long as its longest side stays at least COMPRESS_MAX_SIDE, at the given quality
     * (0..100). Null when the path is empty or is not a readable picture.
     */
    public static File compress(Context context, String path, int quality) {
        if (StringUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        Bitmap bitmap = ImageUtil.decodeSampled(path, COMPRESS_MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        File dir = context != null ? context.getCacheDir() : getContext().getCacheDir();
        File out = new File(dir, "compressed_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
