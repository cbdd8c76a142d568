package com.zaltavia.android.zaltavia.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.zaltavia.android.zaltavia._interface.VoiceRecordListener;

import java.io.File;

/**
 * The voice-message cache folder, and the recorder that writes voice messages into it.
 * <p>
 * The folder is one string under three names: IMService downloads into audioDir, ChatAdapter
 * reads from path, ChatMessageAdapter from VOICE_PATH. Each conversation has its own sub-folder
 * (the friend, room or user id followed by "/").
 */
public class AudioCacheDir {

    private static final String TAG = "AudioCacheDir";

    /** The voice cache folder, ending in "/". */
    public static final String path =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleApp/AudioHolder/";
    public static final String VOICE_PATH = path;
    public static final String audioDir = path;

    /** The recorded file name in the user's sub-folder. */
    private static final String RECORD_FILE_NAME = "voice_record.aac";
    /** How often the volume is sampled, in milliseconds. */
    private static final long TICK_MS = 200;
    /** Loudest amplitude MediaRecorder reports. */
    private static final int MAX_AMPLITUDE = 32767;

    private static AudioCacheDir instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private VoiceRecordListener listener;
    private String recordingFilePath;
    private long startTime;
    private int lastReportedSecond;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            if (listener != null) {
                listener.onVolumnChanged(currentVolume());
                int second = elapsedSeconds();
                if (second != lastReportedSecond) {
                    lastReportedSecond = second;
                    listener.onTimeChanged(second, recordingFilePath);
                }
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    private AudioCacheDir() {
    }

    public static synchronized AudioCacheDir getInstance(Context context) {
        if (instance == null) {
            instance = new AudioCacheDir();
        }
        return instance;
    }

    /** Volume changes (0..4) and each whole second of a recording go to this listener. */
    public void setOnRecordChangeListener(VoiceRecordListener listener) {
        this.listener = listener;
    }

    /** The file a recording of userId is written to (and read from for the upload). */
    public String getRecordFilePath(String userId) {
        return path + userId + "/" + RECORD_FILE_NAME;
    }

    /**
     * Starts recording AAC into getRecordFilePath(userId), replacing an earlier recording. A
     * recording still running is cancelled first. Throws when the microphone cannot be used.
     */
    public void startRecording(String userId) {
        if (recorder != null) {
            cancelRecording();
        }
        File file = new File(getRecordFilePath(userId));
        File folder = file.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        recordingFilePath = file.getAbsolutePath();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordingFilePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            mediaRecorder.release();
            throw new IllegalStateException("cannot record: " + e.getMessage(), e);
        }
        recorder = mediaRecorder;
        startTime = SystemClock.elapsedRealtime();
        lastReportedSecond = 0;
        handler.postDelayed(ticker, TICK_MS);
    }

    /**
     * Ends the recording and keeps the file. Returns its length in whole seconds; 0 (and the file
     * is deleted) when it was shorter than a second, -1 when nothing was being recorded or the
     * recorder failed.
     */
    public int stopRecording() {
        if (recorder == null) {
            return -1;
        }
        int seconds = elapsedSeconds();
        boolean ok = releaseRecorder();
        if (!ok) {
            deleteRecordedFile();
            return -1;
        }
        if (seconds < 1) {
            deleteRecordedFile();
            return 0;
        }
        return seconds;
    }

    /** Ends the recording and deletes the file. */
    public void cancelRecording() {
        releaseRecorder();
        deleteRecordedFile();
    }

    private boolean releaseRecorder() {
        handler.removeCallbacks(ticker);
        if (recorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when no audio was captured yet.
            Log.d(TAG, "stop: " + e.getMessage());
            ok = false;
        }
        recorder.release();
        recorder = null;
        return ok;
    }

    private void deleteRecordedFile() {
        if (recordingFilePath != null) {
            new File(recordingFilePath).delete();
        }
    }

    private int elapsedSeconds() {
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    /** The current amplitude on a 0..4 scale. */
    private int currentVolume() {
        int amplitude;
        try {
            amplitude = recorder.getMaxAmplitude();
        } catch (RuntimeException e) {
            return 0;
        }
        int volume = amplitude * 5 / (MAX_AMPLITUDE + 1);
        return Math.max(0, Math.min(4, volume));
    }
}
