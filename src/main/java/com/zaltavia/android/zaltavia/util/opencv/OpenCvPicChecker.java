package com.zaltavia.android.zaltavia.util.opencv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.zaltavia.android.zaltavia.util.ImageUtil;

/**
 * Decides whether a photo of an ID card side ("face" or "back") is good enough to send to OCR:
 * the picture must decode, be lit neither too dark nor washed out, show contrast, and be sharp
 * (enough edge energy). The checks run on a small grey copy of the picture in plain Java.
 */
public class OpenCvPicChecker {

    private static final String TAG = "OpenCvPicChecker";

    /** The grey copy is sampled down while its longest side stays at least this, in pixels. */
    private static final int WORK_SIZE = 320;
    private static final double MIN_MEAN = 40;
    private static final double MAX_MEAN = 230;
    private static final double MIN_STD_DEV = 18;
    /** Variance of the Laplacian below which the picture counts as blurred. */
    private static final double MIN_SHARPNESS = 30;

    private final String cardSide;

    public OpenCvPicChecker(Context context, String cardSide) {
        this.cardSide = cardSide;
    }

    /** True when the picture saved at path passes every check. */
    public boolean getOpenCVPic(String path) {
        Bitmap bitmap = ImageUtil.decodeSampled(path, WORK_SIZE);
        if (bitmap == null) {
            return false;
        }
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (w < 3 || h < 3) {
                return false;
            }
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            double[] grey = new double[w * h];
            double sum = 0;
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                grey[i] = 0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p);
                sum += grey[i];
            }
            double mean = sum / grey.length;
            double squares = 0;
            for (double g : grey) {
                squares += (g - mean) * (g - mean);
            }
            double stdDev = Math.sqrt(squares / grey.length);

            double lapSum = 0;
            double lapSquares = 0;
            int count = 0;
            for (int y = 1; y < h - 1; y++) {
                for (int x = 1; x < w - 1; x++) {
                    int i = y * w + x;
                    double lap = grey[i - w] + grey[i + w] + grey[i - 1] + grey[i + 1] - 4 * grey[i];
                    lapSum += lap;
                    lapSquares += lap * lap;
                    count++;
                }
            }
            double lapMean = lapSum / count;
            double sharpness = lapSquares / count - lapMean * lapMean;

            boolean ok = mean >= MIN_MEAN && mean <= MAX_MEAN && stdDev >= MIN_STD_DEV
                    && sharpness >= MIN_SHARPNESS;
            Log.d(TAG, "getOpenCVPic: side " + cardSide + " mean " + mean + " stdDev " + stdDev
                    + " sharpness " + sharpness + " -> " + ok);
            return ok;
        } finally {
            bitmap.recycle();
        }
    }
}
