/*
 * Runs on the decode thread's looper. Each DECODE message carries a preview frame in obj, its
 * width in arg1 and its height in arg2. The frame is turned upright if the camera reports it
 * rotated, cut to the activity's crop rectangle, and decoded. Then DECODE_SUCCEEDED or
 * DECODE_FAILED is posted to the activity's handler. QUIT stops the looper.
 */
package com.zaltavia.android.zaltavia.zxing.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zaltavia.android.zaltavia.zxing.act.CaptureActivity;
import com.zaltavia.android.zaltavia.zxing.camera.CameraManager;

import java.util.Map;

/**
 * Decodes one preview frame per DECODE message, within the activity's crop rectangle, and reports
 * DECODE_SUCCEEDED (with the Result) or DECODE_FAILED to the activity's handler.
 */
final class DecodeHandler extends Handler {

    private final CaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Once QUIT has been handled, any messages still queued are ignored.
     */
    private boolean running = true;

    DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        // Binds to the calling thread's looper, so this handler must be constructed on the decode
        // thread after Looper.prepare.
        super(Looper.myLooper());
        this.activity = activity;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == CaptureActivityHandler.DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == CaptureActivityHandler.QUIT) {
            running = false;
            Looper looper = Looper.myLooper();
            if (looper != null) {
                looper.quit();
            }
        }
    }

    private void decode(byte[] data, int width, int height) {
        CameraManager cameraManager = activity.getCameraManager();
        if (cameraManager != null && cameraManager.isFrameRotated()) {
            // Turns the luminance plane a quarter clockwise so that it lines up with the screen,
            // which is what the crop rectangle is measured against.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Source pixel (x, y) lands in row x, column height-1-y. For a 4×2 frame,
                    // pixel (0,0) goes to index 1, which is the top-right of the new 2×4 image.
                    // Only width*height bytes are copied, so the chroma data after the luminance
                    // plane is dropped.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            int swap = width;
            width = height;
            height = swap;
        }

        int left = 0;
        int top = 0;
        int cropWidth = width;
        int cropHeight = height;
        Rect crop = activity.getCropRect();
        if (crop != null) {
            Rect bounded = new Rect(crop);
            // The crop is clipped to the frame. For example, (100,100,900,900) on a 720×1280 frame
            // becomes (100,100,720,900), which is 620×800. If there is no overlap or the result is
            // empty, the whole frame is decoded.
            if (bounded.intersect(0, 0, width, height) && bounded.width() > 0 && bounded.height() > 0) {
                left = bounded.left;
                top = bounded.top;
                cropWidth = bounded.width();
                cropHeight = bounded.height();
            }
        }

        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                left, top, cropWidth, cropHeight, false);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // Nothing readable in this frame.
        } finally {
            // Clears the reader's per-frame state whether or not decoding succeeded. The hints set
            // in the constructor stay in place.
            reader.reset();
        }

        Handler handler = activity.getHandler();
        // With no handler to receive it, the result is dropped and no message is sent. That means
        // nothing here asks for another frame.
        if (handler == null) {
            return;
        }
        if (result != null) {
            Message.obtain(handler, CaptureActivityHandler.DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            Message.obtain(handler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
