/*
 * Beeps on the music stream and vibrates for 200 ms each time playBeepSoundAndVibrate runs, but
 * beeps only while the ringer is in normal mode. The tone generator is created on the first beep
 * and reused until close releases it. Both methods are synchronized on the shared generator field.
 */
package com.zaltavia.android.zaltavia.zxing.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.util.Log;

/**
 * Beeps and vibrates briefly when a code has been read. The beep is left out while the phone is
 * set to silent or vibrate.
 */
public final class BeepManager {

    private static final String TAG = BeepManager.class.getSimpleName();
    private static final int BEEP_DURATION_MS = 150;
    private static final long VIBRATE_DURATION_MS = 200L;

    private final Activity activity;
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        this.activity = activity;
        // The volume keys now set the same stream the beep plays on while this activity is in
        // front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public synchronized void playBeepSoundAndVibrate() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // If no AudioManager is returned, the beep still plays. Silent and vibrate modes skip only
        // the beep, and the vibration below still runs.
        if (audioManager == null || audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            try {
                if (toneGenerator == null) {
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
                }
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION_MS);
            } catch (RuntimeException e) {
                // The audio system may refuse a tone generator; the scan still counts.
                Log.w(TAG, "Could not play the beep", e);
                // Dropping the failed generator makes the next scan try to create a fresh one
                // instead of reusing a broken one.
                toneGenerator = null;
            }
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            try {
                vibrator.vibrate(VIBRATE_DURATION_MS);
            } catch (SecurityException e) {
                Log.w(TAG, "No permission to vibrate", e);
            }
        }
    }

    /**
     * After this, the next beep creates a new generator.
     */
    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
