package com.zaltavia.android.zaltavia.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

/**
 * Picture helpers: thumbnails and the file path behind a picture Uri.
 */
public class ImageUtil {

    /**
     * The picture at path scaled down to fit in width x height, keeping its proportions; a
     * smaller picture keeps its size. Null when path is not a readable picture.
     */
    public static Bitmap loadImgThumbnail(String path, int width, int height) {
        if (StringUtils.isEmpty(path) || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = decodeSampled(path, Math.max(width, height));
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * The picture at path, decoded at the largest power-of-two sample that keeps its longest side
     * at least minLongestSide pixels (a smaller picture is decoded whole). Null when path is not a
     * readable picture.
     */
    public static Bitmap decodeSampled(String path, int minLongestSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longest / (sample * 2) >= minLongestSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The path of a file Uri that points into external storage (file:///sdcard/...,
     * file:///mnt/sdcard/... or the storage root), mapped onto the storage root. "" for any other
     * Uri.
     */
    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        if (uri == null || !ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return "";
        }
        String uriPath = Uri.decode(uri.toString());
        String root = Environment.getExternalStorageDirectory().getPath();
        String[] prefixes = {"file:///sdcard/", "file:///mnt/sdcard/", "file://" + root + "/"};
        for (String prefix : prefixes) {
            if (uriPath.startsWith(prefix)) {
                return root + "/" + uriPath.substring(prefix.length());
            }
        }
        return "";
    }

    /** The media store's DATA column for a content Uri, or null when it has none. */
    public static String getAbsoluteImagePath(Activity context, Uri uri) {
        if (context == null || uri == null || !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        return AppContextUtil.getRealFilePath(context, uri);
    }
}
