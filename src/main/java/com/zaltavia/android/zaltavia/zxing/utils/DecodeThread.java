/*
 * Configures which formats to decode and runs a looper on its own thread, where a DecodeHandler
 * decodes the frames. The decode mode is a set of bits. BARCODE_MODE adds nine one-dimensional
 * formats, QRCODE_MODE adds QR, and ALL_MODE adds both. getHandler waits on a latch until run has
 * created the handler, so start must be called before getHandler or the caller blocks.
 */
package com.zaltavia.android.zaltavia.zxing.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.zaltavia.android.zaltavia.zxing.act.CaptureActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Background thread with its own looper on which preview frames are decoded.
 */
final class DecodeThread extends Thread {

    /**
     * One-dimensional product and industrial bar codes.
     */
    static final int BARCODE_MODE = 0x100;
    static final int QRCODE_MODE = 0x200;
    static final int ALL_MODE = BARCODE_MODE | QRCODE_MODE;

    private final CaptureActivity activity;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureActivity activity, int decodeMode) {
        super("DecodeThread");
        this.activity = activity;
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                    BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        }
        if ((decodeMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        // A mode with neither bit set, such as 0, falls back to decoding QR codes only.
        if (formats.isEmpty()) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    /**
     * Waits until the thread's looper runs, then returns the handler that decodes frames.
     */
    Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            // On interrupt, the flag is restored and the handler is returned, which may still be
            // null.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        // Counted down only after the handler is assigned, so waiting callers see a non-null
        // handler.
        handlerReady.countDown();
        // Blocks until QUIT makes DecodeHandler quit this looper, after which run returns and the
        // thread ends.
        Looper.loop();
    }
}
