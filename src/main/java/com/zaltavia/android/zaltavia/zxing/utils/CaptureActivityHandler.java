package com.zaltavia.android.zaltavia.zxing.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.zxing.act.CaptureActivity;
import com.zaltavia.android.zaltavia.zxing.camera.CameraManager;

/**
 * Runs the scan loop on the main thread: starts the preview, feeds one preview frame at a time to
 * the decode thread, asks for the next frame after a miss, and hands a hit to
 * {@link CaptureActivity#handleDecode}. After a hit it waits for R.id.restart_preview before
 * scanning again.
 */
public final class CaptureActivityHandler extends Handler {

    static final int DECODE = 1;
    static final int DECODE_SUCCEEDED = 2;
    static final int DECODE_FAILED = 3;
    static final int QUIT = 4;

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final DecodeThread decodeThread;
    private State state;

    /**
     * @param decodeMode which codes to look for: {@link DecodeThread#BARCODE_MODE},
     *                   {@link DecodeThread#QRCODE_MODE} or both ({@link DecodeThread#ALL_MODE})
     */
    public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(activity, decodeMode);
        decodeThread.start();
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == DECODE_SUCCEEDED) {
            if (state == State.DONE) {
                return;
            }
            state = State.SUCCESS;
            activity.handleDecode((Result) message.obj, message.getData());
        } else if (message.what == DECODE_FAILED) {
            if (state == State.PREVIEW) {
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
            }
        }
    }

    /**
     * Stops the preview and the decode thread and waits (briefly) for that thread to end. No
     * decode result is delivered afterwards.
     */
    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(R.id.restart_preview);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
        }
    }
}
