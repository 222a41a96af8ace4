/*
 * Shares one MediaPlayer-based player across the process, holding at most one clip and one
 * callback at a time. startPlay stops whatever is playing before it builds a new player. Natural
 * completion, stopPlay and a failed setup all go through finish, which releases the player and
 * hands the result to the stored callback exactly once.
 */
package com.tx.im.component;

import android.media.MediaPlayer;

/** Plays one voice file at a time. */
public class AudioPlayer {

    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer player;
    private Callback callback;

    public interface Callback {
        void onCompletion(Boolean success);
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Stops the current clip; its callback hears onCompletion(false). */
    public void stopPlay() {
        finish(false);
    }

    public void startPlay(String path, Callback callback) {
        // Stopping first means the previous caller hears onCompletion(false) before the new
        // callback replaces it.
        stopPlay();
        this.callback = callback;
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> finish(true));
            // prepare is synchronous; a bad path or an unsupported file throws here and goes to
            // the catch, which reports false.
            player.prepare();
            player.start();
        } catch (Exception e) {
            finish(false);
        }
    }

    private void finish(boolean success) {
        if (player != null) {
            player.release();
            player = null;
        }
        // The callback is cleared before it runs, so a later finish call notifies no one. A
        // callback that starts a new clip also does not re-enter itself through stopPlay.
        Callback c = callback;
        callback = null;
        if (c != null) {
            c.onCompletion(success);
        }
    }
}
