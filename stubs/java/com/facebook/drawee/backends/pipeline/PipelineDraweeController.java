// Stand-in for Fresco's pipeline controller (Fresco's native pipeline can't run here): loads the
// request's image for a SimpleDraweeView. Local images (file, content, resource URIs or plain
// paths) are decoded off the main thread with BitmapFactory, sampled down to the resize options
// and turned upright from their EXIF orientation when auto-rotate is on; network images go
// through Glide. The bitmap is set on the main thread if the view still shows this controller.
package com.facebook.drawee.backends.pipeline;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.FileInputStream;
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
    private final boolean autoPlayAnimations;
    private final ControllerListener<? super Bitmap> listener;
    private final String id = "controller_" + System.identityHashCode(this);

    PipelineDraweeController(ImageRequest request, boolean autoPlayAnimations,
                             ControllerListener<? super Bitmap> listener) {
        this.request = request;
        this.autoPlayAnimations = autoPlayAnimations;
        this.listener = listener;
    }

    public ImageRequest getImageRequest() {
        return request;
    }

    public boolean isAutoPlayAnimations() {
        return autoPlayAnimations;
    }

    /** Starts loading into the view; called by SimpleDraweeView.setController. */
    public void attach(final SimpleDraweeView view) {
        if (request == null || request.getSourceUri() == null) {
            return;
        }
        final Uri uri = request.getSourceUri();
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            loadWithGlide(view, uri);
            return;
        }
        final Context context = view.getContext().getApplicationContext() != null
                ? view.getContext().getApplicationContext() : view.getContext();
        DECODER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Throwable error = null;
                try {
                    bitmap = decode(context, uri, request.getResizeOptions(), request.isAutoRotateEnabled());
                    if (bitmap == null) {
                        error = new IOException("cannot decode " + uri);
                    }
                } catch (IOException | RuntimeException | OutOfMemoryError e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Throwable failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(view, result, failure);
                    }
                });
            }
        });
    }

    private void loadWithGlide(final SimpleDraweeView view, Uri uri) {
        ResizeOptions resize = request.getResizeOptions();
        int width = resize != null ? resize.width : SimpleTarget.SIZE_ORIGINAL;
        int height = resize != null ? resize.height : SimpleTarget.SIZE_ORIGINAL;
        Glide.with(view.getContext()).load(uri).asBitmap().into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                deliver(view, resource, null);
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                deliver(view, null, e != null ? e : new IOException("cannot load " + request.getSourceUri()));
            }
        });
    }

    private void deliver(SimpleDraweeView view, Bitmap bitmap, Throwable error) {
        if (view.getController() != this) {
            return;
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            if (listener != null) {
                listener.onFinalImageSet(id, bitmap, null);
            }
        } else if (listener != null) {
            listener.onFailure(id, error);
        }
    }

    private static InputStream openStream(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null) {
            return new FileInputStream(uri.getPath());
        }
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
        int degrees = exifDegrees(context, uri);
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

    private static int exifDegrees(Context context, Uri uri) {
        try {
            ExifInterface exif;
            String scheme = uri.getScheme();
            if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
                exif = new ExifInterface(uri.getPath());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                InputStream in = openStream(context, uri);
                try {
                    exif = new ExifInterface(in);
                } finally {
                    in.close();
                }
            } else {
                return 0;
            }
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
