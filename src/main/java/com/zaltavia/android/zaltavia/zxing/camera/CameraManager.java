/*
 * Drives the camera for scanning. openDriver opens and configures the camera once, then attaches
 * the surface. startPreview starts frames and, in AUTO focus mode, a focus loop that repeats
 * itself. Each requestPreviewFrame call arms a one-shot callback that posts a single frame to the
 * caller's handler, so a decoder must request again after every frame. stopPreview and closeDriver
 * tear this down in reverse order. The public methods are synchronized and share previewing,
 * focusing and previewHandler with the camera callbacks.
 */
package com.zaltavia.android.zaltavia.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * Owns the back camera for the QR scanner: opens and configures it (preview size close to the
 * screen's shape, focus, display orientation), runs the preview, hands single preview frames to a
 * decode handler on request, and switches the torch.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();
    /**
     * Preview sizes below 153,600 pixels or above 2,073,600 pixels (the product below) are never
     * picked.
     */
    private static final int MIN_PREVIEW_PIXELS = 480 * 320;
    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;
    /**
     * Both the pause between AUTO focus cycles and the wait before retrying a refused autoFocus
     * call.
     */
    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;

    private final Context context;
    /**
     * Bound to the main looper, so focusTask always runs there, whichever thread scheduled it.
     */
    private final Handler focusHandler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private Point cameraResolution;
    private boolean previewing;
    /**
     * True when the camera's frames are turned a quarter against the screen, so that decoding must
     * turn them back before using screen-based crop rectangles.
     */
    private boolean frameRotated;
    /**
     * True only when FOCUS_MODE_AUTO was chosen. Continuous mode focuses by itself and needs no
     * loop.
     */
    private boolean useAutoFocus;
    /**
     * Set while an autoFocus call is pending, so calls never overlap and stopPreview knows whether
     * a cancel is needed.
     */
    private boolean focusing;

    /**
     * Where the next frame goes, and with which message code. It is null whenever no frame has
     * been asked for.
     */
    private Handler previewHandler;
    private int previewMessage;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The handler is cleared before sending, so each request gives at most one message. A
            // frame that arrives after closeDriver or stopPreview, or with empty data, is dropped.
            Point resolution = cameraResolution;
            Handler handler = previewHandler;
            previewHandler = null;
            if (resolution != null && handler != null && data != null) {
                handler.obtainMessage(previewMessage, resolution.x, resolution.y, data).sendToTarget();
            }
        }
    };

    private final Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            startAutoFocus();
        }
    };

    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            focusing = false;
            // Schedules the next cycle only while previewing in AUTO mode, so the loop ends by
            // itself once the preview stops.
            if (previewing && useAutoFocus) {
                focusHandler.postDelayed(focusTask, AUTO_FOCUS_INTERVAL_MS);
            }
        }
    };

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the back camera (the first one if there is no back camera), configures it and shows
     * its preview on the holder's surface.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        // An already open camera is not configured again; only the new surface is attached.
        if (theCamera == null) {
            int cameraId = findBackCamera();
            // findBackCamera gives -1 on a device without cameras, which becomes the IOException
            // below.
            theCamera = cameraId >= 0 ? Camera.open(cameraId) : null;
            if (theCamera == null) {
                throw new IOException("No camera could be opened");
            }
            camera = theCamera;
            configure(theCamera, cameraId);
        }
        theCamera.setPreviewDisplay(holder);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // Stopping first cancels focus and clears the frame callback before the camera object
            // goes away.
            stopPreview();
            camera.release();
            camera = null;
            // Cleared so that getCameraResolution returns null once the camera is closed, and any
            // late frame is dropped.
            cameraResolution = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
            // Does nothing unless AUTO focus was chosen in configure.
            startAutoFocus();
        }
    }

    public synchronized void stopPreview() {
        // Removed first, even when not previewing, so no queued retry can start focusing later.
        focusHandler.removeCallbacks(focusTask);
        if (camera != null && previewing) {
            if (focusing) {
                try {
                    // If the cancel fails, the failure is logged and the preview still stops.
                    camera.cancelAutoFocus();
                } catch (RuntimeException e) {
                    Log.w(TAG, "cancelAutoFocus failed", e);
                }
                focusing = false;
            }
            // Disarms a pending one-shot request so no frame is sent after the stop.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
        // Also cleared when the camera is not previewing, so a request can never outlive a stop.
        previewHandler = null;
    }

    /**
     * Sends the next preview frame to the handler as message "what", with the frame width in
     * arg1, its height in arg2 and the NV21 bytes in obj.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        // Ignored while not previewing. The caller then gets no message at all and must ask again
        // after startPreview.
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            // A new request before the frame arrives replaces the earlier handler and message
            // code.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * The preview frame size in the camera's own orientation (usually wider than tall).
     */
    public synchronized Point getCameraResolution() {
        return cameraResolution;
    }

    public synchronized boolean isFrameRotated() {
        return frameRotated;
    }

    public synchronized void openLight() {
        setTorch(true);
    }

    public synchronized void offLight() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        // A mode the device does not list is skipped without notice, for example when turning the
        // torch on a camera that has no flash.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    private synchronized void startAutoFocus() {
        if (camera != null && previewing && useAutoFocus && !focusing) {
            try {
                camera.autoFocus(autoFocusCallback);
                // Set only after the call is accepted. The callback clears it when the cycle ends.
                focusing = true;
            } catch (RuntimeException e) {
                // Some drivers refuse to focus while busy; try again later.
                Log.w(TAG, "autoFocus failed", e);
                focusHandler.postDelayed(focusTask, AUTO_FOCUS_INTERVAL_MS);
            }
        }
    }

    private static int findBackCamera() {
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return -1;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        // No back-facing camera, so the first camera is used.
        return 0;
    }

    private void configure(Camera theCamera, int cameraId) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point screen = new Point();
        display.getSize(screen);

        int displayDegrees;
        switch (display.getRotation()) {
            case Surface.ROTATION_90:
                displayDegrees = 90;
                break;
            case Surface.ROTATION_180:
                displayDegrees = 180;
                break;
            case Surface.ROTATION_270:
                displayDegrees = 270;
                break;
            default:
                displayDegrees = 0;
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int orientation;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // A front camera's image is mirrored, so the angle is reversed. For example, a sensor
            // at 270 with display rotation 0 gives (360 - 270) % 360 = 90.
            orientation = (360 - (info.orientation + displayDegrees) % 360) % 360;
        } else {
            // A back camera turns by the sensor angle minus the display rotation. A sensor at 90
            // gives 90 in portrait (0) and 0 in landscape (90).
            orientation = (info.orientation - displayDegrees + 360) % 360;
        }
        // For example, a sensor at 90 on a portrait screen gives 90, so this is true.
        frameRotated = orientation % 180 != 0;

        Camera.Parameters parameters = theCamera.getParameters();
        Point previewSize = findBestPreviewSize(parameters, screen);
        parameters.setPreviewSize(previewSize.x, previewSize.y);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is preferred because it needs no loop. AUTO needs the manual loop, and
        // with neither mode no focusing is done.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            useAutoFocus = false;
        } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            useAutoFocus = true;
        } else {
            useAutoFocus = false;
        }
        try {
            theCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            // Drivers may reject a combination; the camera keeps its own defaults then.
            Log.w(TAG, "Camera rejected the parameters, using its defaults", e);
        }
        theCamera.setDisplayOrientation(orientation);

        // Reads the size back because setParameters may have been rejected. The chosen size is
        // used only if the camera reports none.
        Camera.Size actual = theCamera.getParameters().getPreviewSize();
        cameraResolution = actual != null ? new Point(actual.width, actual.height) : previewSize;
    }

    /**
     * Picks the supported preview size whose shape is closest to the screen's (both taken as
     * landscape), preferring more pixels among equally close ones.
     */
    private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        // The camera's current size, used when nothing better can be picked.
        Camera.Size fallback = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        int screenLong = Math.max(screen.x, screen.y);
        int screenShort = Math.min(screen.x, screen.y);
        // With no supported sizes listed, or a zero screen side, no ratio can be compared.
        if (sizes == null || sizes.isEmpty() || screenShort == 0) {
            return new Point(fallback.width, fallback.height);
        }
        float screenRatio = screenLong / (float) screenShort;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        int bestPixels = 0;
        for (Camera.Size size : sizes) {
            int pixels = size.width * size.height;
            if (pixels < MIN_PREVIEW_PIXELS || pixels > MAX_PREVIEW_PIXELS) {
                continue;
            }
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            // An exact match of sides returns at once, skipping the ratio search.
            if (longSide == screenLong && shortSide == screenShort) {
                return new Point(size.width, size.height);
            }
            float diff = Math.abs(longSide / (float) shortSide - screenRatio);
            // Ratios within 0.01 of each other count as equal, and then more pixels win. For a
            // 2340x1080 screen (2.167): 1280x720 (diff 0.389) is taken first. 1920x1080 has the
            // same diff but more pixels, so it replaces it. 1440x720 (2.0, diff 0.167) is closer,
            // so it wins.
            if (diff < bestDiff - 0.01f || (Math.abs(diff - bestDiff) <= 0.01f && pixels > bestPixels)) {
                best = size;
                bestDiff = diff;
                bestPixels = pixels;
            }
        }
        if (best == null) {
            // Every listed size fell outside the pixel bounds.
            return new Point(fallback.width, fallback.height);
        }
        return new Point(best.width, best.height);
    }
}
