// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served in Maven Central): keeps the URL, play state and position; the picture is a renderer and is not rebuilt.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

/**
 * GSY's state numbers: 0 normal (stopped), 2 playing, 5 paused. The position runs with the clock
 * while playing. The duration is not known without decoding the video, so it is 0 and progress
 * is 0 percent.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int CURRENT_STATE_NORMAL = 0;
    private static final int CURRENT_STATE_PLAYING = 2;
    private static final int CURRENT_STATE_PAUSE = 5;

    private String url;
    private int state = CURRENT_STATE_NORMAL;
    private long position;
    private long playingSince;
    private GSYVideoProgressListener progressListener;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    /** Keeps url, stopped at the start. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        release();
        return true;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.progressListener = listener;
    }

    /** In milliseconds; 0 while unknown. */
    public long getDuration() {
        return 0;
    }

    private long currentPosition() {
        return state == CURRENT_STATE_PLAYING ? position + SystemClock.uptimeMillis() - playingSince : position;
    }

    /** Moves to position (ms) and reports the progress. */
    public void seekTo(long position) {
        this.position = Math.max(0, position);
        playingSince = SystemClock.uptimeMillis();
        if (progressListener != null) progressListener.onProgress(0, 0, currentPosition(), 0);
    }

    public int getCurrentState() {
        return state;
    }

    /** Plays from the current position when there is a url. */
    public void onVideoResume() {
        if (url == null || url.isEmpty() || state == CURRENT_STATE_PLAYING) return;
        playingSince = SystemClock.uptimeMillis();
        state = CURRENT_STATE_PLAYING;
    }

    public void onVideoPause() {
        if (state == CURRENT_STATE_PLAYING) {
            position = currentPosition();
            state = CURRENT_STATE_PAUSE;
        }
    }

    /** Stops and goes back to the start. */
    public void release() {
        position = 0;
        state = CURRENT_STATE_NORMAL;
    }
}
