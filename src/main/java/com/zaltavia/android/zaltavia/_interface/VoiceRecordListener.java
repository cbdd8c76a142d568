package com.zaltavia.android.zaltavia._interface;

/**
 * Progress of a voice recording.
 */
public interface VoiceRecordListener {

    /**
     * The current input level, from 0 (quiet) to 4 (loud).
     */
    void onVolumnChanged(int volumn);

    /**
     * The length recorded so far, in whole seconds, and the file being recorded into.
     */
    void onTimeChanged(int second, String voiceFilePath);
}
