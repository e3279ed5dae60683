/*
 * Shows a full-screen black layout with a VideoView centred in it and the platform's
 * MediaController attached. onCreate reads the intent's URI, resolves it and hands it to the
 * VideoView. Playback itself starts in onResume, which first seeks to the remembered position;
 * onPause records that position and pauses. The position survives recreation of the activity
 * through the saved state, under the key "position".
 */
package com.fenvonia.app.studyroom2.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import server.ServerSetting;

/**
 * Plays a lesson video: the intent's data URI on Android's media player, with the platform's
 * playback controls (a web URI goes through the server setting). Closes when the video ends or cannot be played.
 */
public class PlayerActivity extends Activity {
    private VideoView mVideoView;
    /**
     * Holds the playback position in milliseconds. It is 0 on a fresh start and is read back in
     * onResume.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a data URI there is nothing to play, so the activity closes at once. In that
        // case mVideoView stays null, which onResume and onPause both check.
        Uri uri = getIntent() != null ? getIntent().getData() : null;
        if (uri == null) {
            finish();
            return;
        }
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt("position");
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        mVideoView = new VideoView(this);
        root.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        MediaController controller = new MediaController(this);
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Returns the starting intent as the result, so the caller can tell which video
                // finished.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog before the activity closes.
                finish();
                return true;
            }
        });
        String url = uri.toString();
        // Only http and https addresses pass through ServerSetting.rewrite; any other URI is used
        // as given.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            uri = Uri.parse(ServerSetting.rewrite(url));
        }
        mVideoView.setVideoURI(uri);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            // Seeking before start makes playback continue from where onPause or the saved state
            // left it.
            mVideoView.seekTo(mPosition);
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        if (mVideoView != null) {
            // The position is read before pausing, so returning to the activity resumes from this
            // point.
            mPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the position last taken in onPause, or the restored one, so a recreated activity
        // resumes from it.
        outState.putInt("position", mPosition);
    }
}
