/*
 * Relays a MediaPlayer completion callback to a BackgroundSound. Instances come only from create,
 * because the constructor is private, and create binds the sound once.
 */
package unnamed;

import android.media.MediaPlayer;

import com.fenvonia.app.fendevo.page.misc.BackgroundSound;


public final class BackgroundSoundCompletionListener implements MediaPlayer.OnCompletionListener {
    private final BackgroundSound sound;

    private BackgroundSoundCompletionListener(BackgroundSound backgroundSound) {
        this.sound = backgroundSound;
    }

    public static MediaPlayer.OnCompletionListener create(BackgroundSound backgroundSound) {
        return new BackgroundSoundCompletionListener(backgroundSound);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Hands on the player that the completion callback names, not one stored in this listener.
        this.sound.releasePlayer(mediaPlayer);
    }
}
