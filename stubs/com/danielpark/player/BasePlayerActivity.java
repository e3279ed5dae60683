/*
 * Replacement for com.danielpark.player's BasePlayerActivity (the absent player library), written from its caller:
 * an activity whose subclass lays out its views in initViews() and puts its PlayerView in mPlayerView; the video is
 * the Intent's data URI (sent to the replacement server when the setting is set), played from onStart and released
 * in onStop. It listens to the player's controller and fullscreen button, and offers hideSystemUI/showSystemUI for a
 * fullscreen layout.
 */
package com.danielpark.player;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public abstract class BasePlayerActivity extends AppCompatActivity
        implements View.OnClickListener, PlayerView.ControllerVisibilityListener, PlayerView.FullscreenListener {

    protected PlayerView mPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /** Sets the content view and finds mPlayerView. */
    protected abstract void initViews();

    public abstract void onBuyLearningTicketClick();

    @Override
    protected void onStart() {
        super.onStart();
        Uri uri = getIntent() != null ? getIntent().getData() : null;
        if (mPlayerView != null && uri != null) {
            String url = uri.toString();
            if (url.startsWith("http://") || url.startsWith("https://")) {
                uri = Uri.parse(server.ServerSetting.rewrite(url));
            }
            mPlayerView.play(uri);
        }
    }

    @Override
    protected void onStop() {
        if (mPlayerView != null) {
            mPlayerView.release();
        }
        super.onStop();
    }

    /** The player's own controls handle their clicks; a subclass handles its views and calls this first. */
    @Override
    public void onClick(View view) {
    }

    /** Keeps the system bars hidden while the controller is hidden in fullscreen. */
    @Override
    public void onVisibilityChange(int visibility) {
        if (visibility != View.VISIBLE && (getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) {
            hideSystemUI();
        }
    }

    protected void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    protected void showSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
