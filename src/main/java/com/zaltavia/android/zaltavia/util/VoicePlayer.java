/*
 * Plays the voice clip for one chat bubble and switches the bubble's icon-font text between a
 * still frame and a playing frame. Each tap starts playback through a new MediaPlayer. A tap while
 * this instance is playing stops and releases that player. The static instance field is set on
 * construction and again on each successful setup. Which frame set is used, left or right, depends
 * only on the TextView's resource id.
 */
package com.zaltavia.android.zaltavia.util;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;


/**
 * Click handler for one voice-message bubble. A tap on a playing bubble stops its own player. The
 * static instance points at the most recently constructed or started player.
 */
public class VoicePlayer implements View.OnClickListener {
    private static final String TAG = "u";
    private static final String AUDIO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleApp/AudioHolder/";
    /**
     * Set in the constructor and in startPlayRecord, so it points at whichever instance was
     * touched last.
     */
    public static VoicePlayer instance;
    MediaPlayer mediaPlayer = null;
    private String url;
    private int duration;
    private boolean playing = false;
    private String playingUrl;
    private TextView textView;
    private Context context;
    private final Typeface typeface;
    /**
     * startAnimation shows element 0 of these arrays; stopAnimation shows the third frame resource
     * directly.
     */
    private final int[] leftFrames;
    private final int[] rightFrames;
    private String userId;

    public VoicePlayer(Context c, String file, TextView anchorView) {
        this.context = c;
        this.url = file;
        Log.d(TAG, "MyAudioPlayListener: URL: "+url );
        this.textView = anchorView;
        userId = AppPrefs.getInstance().getSignInInfo().userId;
        instance = this;
        // The icon font is loaded from assets each time an instance is built, so the frame strings
        // draw as glyphs in the bubble.
        typeface = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
        textView.setTypeface(typeface);
        leftFrames = new int[]{
                R.string.sound_left_1,
                R.string.sound_left_2,
                R.string.sound_left_3
        };
        rightFrames = new int[]{
                R.string.sound_right_1,
                R.string.sound_right_2,
                R.string.sound_right_3
        };
    }

    @Override
    public void onClick(View view) {
        if (playing) {
            // Stops this bubble's own player.
            stopPlayback();
            // Tapping the clip that is already playing only stops it
            if (playingUrl != null && playingUrl.hashCode() == this.url.hashCode()) {
                playingUrl = null;
                return;
            }
        }
        startPlayRecord(url);
    }

    /**
     * The data source is the url field. playing, playingUrl and the start itself are set only
     * inside the prepared callback below.
     */
    public void startPlayRecord(String fileName) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        // Normal mode with the speakerphone on sends the clip to the loudspeaker rather than the
        // earpiece.
        mAudioManager.setSpeakerphoneOn(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);

            mediaPlayer.prepare();
            // Integer division gives whole seconds, so a 4500 ms clip yields 4.
            duration = mediaPlayer.getDuration() / 1000;
            Log.d(TAG, "startPlayRecord: duration: "+duration);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    playing = true;
                    playingUrl = url;
                    startAnimation();
                    mediaPlayer.start();
                }
            });
            // When the clip ends, the player is released and the bubble goes back to its still
            // frame.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayback();
                }
            });

            instance = this;

        } catch (Exception e) {
        }
    }

    /**
     * Can be called with no player. It stops before it releases, then nulls the field so that a
     * later start builds a fresh player.
     */
    private void stopPlayback() {
        stopAnimation();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = false;
    }

    
    private void stopAnimation() {
        Log.d(TAG, "stopRecordAnimation: ");
        int id = textView.getId();
        // Views with any other id keep whatever text they had.
        switch (id) {
            case R.id.chatfrom_content:
                textView.setText(R.string.sound_left_3);
                break;
            case R.id.chatto_content:
                textView.setText(R.string.sound_right_3);
                break;
        }
    }

    

    private void startAnimation() {
        Log.d(TAG, "startRecordAnimation: ");
        int id = textView.getId();
        switch (id) {
            case R.id.chatfrom_content:
                textView.setText(leftFrames[0]);
                break;
            case R.id.chatto_content:
                textView.setText(rightFrames[0]);
                break;
        }
    }
}
