/*
 * Replacement for com.danielpark.player's PlayerView (the absent player library), written from its caller: a video
 * view on Android's MediaPlayer, with a title and a controller (play/pause, position bar, fullscreen button) that a
 * tap shows and that hides itself 3 s later while playing. A source that can't be opened is reported in the title
 * line.
 */
package com.danielpark.player;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class PlayerView extends FrameLayout {

    /** Told when the controller is shown (View.VISIBLE) or hidden (View.GONE). */
    public interface ControllerVisibilityListener {
        void onVisibilityChange(int visibility);
    }

    public interface FullscreenListener {
        void onFullscreenButtonClick();
    }

    private static final long HIDE_DELAY_MILLIS = 3000;
    private static final long PROGRESS_MILLIS = 500;

    private final SurfaceView surfaceView;
    private final TextView titleView;
    private final LinearLayout controller;
    private final ImageButton playPauseButton;
    private final SeekBar seekBar;
    private final ImageButton fullscreenButton;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaPlayer player;
    private boolean prepared;
    private SurfaceHolder surfaceHolder;
    private String title = "";
    private ControllerVisibilityListener controllerVisibilityListener;
    private FullscreenListener fullscreenListener;

    private final Runnable hideController = new Runnable() {
        @Override
        public void run() {
            setControllerVisible(false);
        }
    };

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared) {
                seekBar.setMax(Math.max(0, player.getDuration()));
                seekBar.setProgress(player.getCurrentPosition());
            }
            if (controller.getVisibility() == VISIBLE && player != null && prepared && player.isPlaying()) {
                handler.postDelayed(this, PROGRESS_MILLIS);
            }
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        float density = getResources().getDisplayMetrics().density;

        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        int padding = (int) (12 * density);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        controller = new LinearLayout(context);
        controller.setOrientation(LinearLayout.HORIZONTAL);
        controller.setGravity(Gravity.CENTER_VERTICAL);
        controller.setBackgroundColor(0x80000000);
        playPauseButton = new ImageButton(context);
        playPauseButton.setBackgroundColor(Color.TRANSPARENT);
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null && prepared) {
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                handler.removeCallbacks(hideController);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                scheduleHide();
            }
        });
        fullscreenButton = new ImageButton(context);
        fullscreenButton.setBackgroundColor(Color.TRANSPARENT);
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullscreenListener != null) {
                    fullscreenListener.onFullscreenButtonClick();
                }
            }
        });
        controller.addView(playPauseButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        controller.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        controller.addView(fullscreenButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setFullscreenIcon(false);
        setClickable(true);
    }

    public void setControllerVisibilityListener(ControllerVisibilityListener listener) {
        controllerVisibilityListener = listener;
    }

    public void setFullscreenListener(FullscreenListener listener) {
        fullscreenListener = listener;
    }

    /** The fullscreen button shows "leave fullscreen" when the layout is fullscreen, "enter" otherwise. */
    public void setFullscreenIcon(boolean fullscreen) {
        fullscreenButton.setImageResource(fullscreen
                ? android.R.drawable.ic_menu_close_clear_cancel : android.R.drawable.ic_menu_zoom);
    }

    public void setPlayerTitle(String title) {
        this.title = title == null ? "" : title;
        titleView.setText(this.title);
    }

    /** The MediaPlayer playing the video, or null before play() and after release(). */
    public MediaPlayer getPlayer() {
        return player;
    }

    /** Opens the video and starts it once it is prepared. */
    void play(Uri uri) {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
                playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
                setControllerVisible(true);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playPauseButton.setImageResource(android.R.drawable.ic_media_play);
                setControllerVisible(true);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showError("(" + what + ", " + extra + ")");
                return true;
            }
        });
        try {
            player.setDataSource(getContext(), uri);
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.prepareAsync();
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    void release() {
        handler.removeCallbacks(hideController);
        handler.removeCallbacks(updateProgress);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
    }

    private void showError(String reason) {
        titleView.setText(title + (title.isEmpty() ? "" : "\n") + "Cannot play this video"
                + (reason == null ? "" : ": " + reason));
        setControllerVisible(true);
    }

    private void togglePlayPause() {
        if (player == null || !prepared) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        } else {
            player.start();
            playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
        }
        scheduleHide();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            setControllerVisible(controller.getVisibility() != VISIBLE);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void setControllerVisible(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        handler.removeCallbacks(hideController);
        handler.removeCallbacks(updateProgress);
        if (controller.getVisibility() != visibility) {
            controller.setVisibility(visibility);
            titleView.setVisibility(visibility);
            if (controllerVisibilityListener != null) {
                controllerVisibilityListener.onVisibilityChange(visibility);
            }
        }
        if (visible) {
            handler.post(updateProgress);
            scheduleHide();
        }
    }

    private void scheduleHide() {
        handler.removeCallbacks(hideController);
        if (player != null && prepared && player.isPlaying()) {
            handler.postDelayed(hideController, HIDE_DELAY_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(hideController);
        handler.removeCallbacks(updateProgress);
        super.onDetachedFromWindow();
    }
}
