/*
 * Thin static wrappers around framework calls from later API levels, each marked with @TargetApi
 * for the level it needs. Only recreate, setLayerType and setUiOptions check the running SDK
 * version, and below it they return without doing anything. overridePendingTransition,
 * getThumbnail and getExternalCacheDir call straight through on every device.
 */
package com.zaltavia.android.zaltavia.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import java.io.File;


public class CompatUtils {
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void overridePendingTransition(Activity a, int enterAnim, int exitAnim) {
        // There is no version check here, so the annotation only tells lint the level; the call
        // itself always runs.
        a.overridePendingTransition(enterAnim,exitAnim);
    }
    @TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
    public static Bitmap getThumbnail(ContentResolver cr, long origId, int kind, BitmapFactory.Options options) {
        return MediaStore.Images.Thumbnails.getThumbnail(cr, origId, kind, options);
    }
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File getExternalCacheDir(Context c) {
        return c.getExternalCacheDir();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void recreate(Activity a) {
        // Below Honeycomb the activity is left as it is, and the caller gets no sign that nothing
        // happened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            a.recreate();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setLayerType(View v, int layerType, Paint paint) {
        // Below Honeycomb the view keeps its current layer type and the paint is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            v.setLayerType(layerType, paint);
        }
    }



    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void setUiOptions(Window w, int uiOptions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            w.setUiOptions(uiOptions);
        }
    }

}
