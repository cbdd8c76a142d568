// Stand-in for Fresco's pipeline controller (Fresco's native pipeline can't run here): loads the
// request's image for a SimpleDraweeView. The image (a file URI) is decoded off the main thread
// with BitmapFactory, sampled down to the resize options and turned upright from its EXIF
// orientation when auto-rotate is on. The bitmap is set on the main thread if the view still
// shows this controller.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class PipelineDraweeController implements DraweeController {

    private static final ExecutorService DECODER = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "drawee-decode");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ImageRequest request;

    PipelineDraweeController(ImageRequest request) {
        this.request = request;
    }

    /** Starts loading into the view; called by SimpleDraweeView.setController. */
    public void attach(final SimpleDraweeView view) {
        if (request == null || request.getSourceUri() == null) {
            return;
        }
        final Uri uri = request.getSourceUri();
        final Context context = view.getContext().getApplicationContext() != null
                ? view.getContext().getApplicationContext() : view.getContext();
        // Each attach decodes the file again, with no memory or disk cache and no placeholder,
        // whereas Fresco's pipeline caches decoded images.
        DECODER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    bitmap = decode(context, uri, request.getResizeOptions(), request.isAutoRotateEnabled());
                } catch (IOException | RuntimeException | OutOfMemoryError e) {
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view.getController() == PipelineDraweeController.this) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static InputStream openStream(Context context, Uri uri) throws IOException {
        // Only URIs that the ContentResolver opens (file, content, android.resource) load here,
        // whereas Fresco also fetches network URIs.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        return in;
    }

    private static Bitmap decode(Context context, Uri uri, ResizeOptions resize, boolean autoRotate)
            throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = openStream(context, uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (resize != null && resize.width > 0 && resize.height > 0 && bounds.outWidth > 0 && bounds.outHeight > 0) {
            while (bounds.outWidth / (options.inSampleSize * 2) >= resize.width
                    && bounds.outHeight / (options.inSampleSize * 2) >= resize.height) {
                options.inSampleSize *= 2;
            }
        }
        in = openStream(context, uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (bitmap == null || !autoRotate) {
            return bitmap;
        }
        int degrees = exifDegrees(uri);
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static int exifDegrees(Uri uri) {
        try {
            // The orientation is read from uri.getPath(), so only file URIs are turned upright,
            // whereas Fresco reads the orientation from the image data itself.
            ExifInterface exif = new ExifInterface(uri.getPath());
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
