/*
 * Plays one sound resource off the UI thread. The resource id passed to execute becomes a
 * MediaPlayer, which is started and then released when playback completes. The player lives in a
 * field, and that field is cleared again once playback finishes.
 */
package com.fenvonia.app.fendevo.page.misc;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

/**
 * 배경음 재생 처리
 */
public class BackgroundSound extends AsyncTask<Integer, Void, Void> {

    Context context;

    /**
     * Media player instance
     */
    MediaPlayer mediaPlayer;

    /**
     * Constructor
     */
    public BackgroundSound(Context context) {
        this.context = context;
    }

    /*
     *
     * 스레드 내부 구현부 메소드
     */
    @Override
    protected Void doInBackground(Integer... params) {
        // Only the first argument is used. An id of 0 means there is nothing to play, so the task
        // returns at once.
        Integer resId = params[0];

        // must not be none resource
        if (resId == 0) {
            // Do nothing, if there is no resource to play
            return null;
        }

        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

        try {

            // If creation throws, the error is logged and the null check below skips playback.
            // MediaPlayer.create can also return null when the resource cannot be prepared.
            mediaPlayer = MediaPlayer.create(context, resId);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        } catch (Exception ex) {
            Log.e("BackgroundSound", "sound error on MediaPlayer create: " + ex.getMessage());
        }

        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1f, 1f);

            // On completion, releasePlayer resets and releases the player held in the field and
            // then sets that field to null.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    releasePlayer(player);
                }
            });

            mediaPlayer.start();
            Log.d("BackgroundSound", "sound played. ResourceID " + resId);

        }
        return null;
    }

    public void releasePlayer(MediaPlayer player){
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
