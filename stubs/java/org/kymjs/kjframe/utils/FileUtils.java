// Stand-in for the KJFrame library's FileUtils (not served): the two file helpers the app calls,
// a save folder on external storage and writing a bitmap to a file.
package org.kymjs.kjframe.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileUtils {

    private FileUtils() {
    }

    /** Returns {@code <external storage>/<folderName>}, creating the folder if it is missing. */
    public static String getSavePath(String folderName) {
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    /**
     * Writes the bitmap to path as PNG, creating the parent folders. Returns whether the file was
     * written; a null bitmap or path writes nothing and gives false.
     */
    public static boolean bitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return written;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // The result has already been decided.
                }
            }
        }
    }
}
