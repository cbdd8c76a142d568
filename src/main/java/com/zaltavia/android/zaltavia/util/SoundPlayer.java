/*
 * Plays one sound file at a time through a single MediaPlayer. The player is created on the first
 * playSound and reset on each later call. pause and resume work as a pair through the paused flag,
 * so resume only restarts playback that pause stopped. release drops the player, and the next
 * playSound builds a new one.
 */
package com.zaltavia.android.zaltavia.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;


public class SoundPlayer {
    private MediaPlayer mediaPlayer;
    private boolean paused;

    public void playSound(String path, MediaPlayer.OnCompletionListener completion) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resetting returns the player to its idle state; returning false makes
                    // MediaPlayer also call the completion listener.
                    mediaPlayer.reset();
                    return false;
                }
            });
        } else {
            // reset puts the reused player back to idle, where setDataSource is allowed again.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completion);
            mediaPlayer.setDataSource(path);
            // prepare is synchronous and blocks the calling thread until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        // isPlaying guards against pausing a player that is idle or already paused, which would
        // leave paused set for nothing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    public void resume() {
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    /**
     * After release the field is nulled, so pause, resume and stop do nothing until playSound
     * creates a new player.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }
}
