// Stand-in for the video player surface (a renderer, not rebuilt): com.gallalio.simple.widget.listvideo.PsimListVideoView, the short-video list player (GSYVideoPlayer-based); keeps the URL, play state and position, draws nothing of the video.
package com.gallalio.simple.widget.listvideo;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

public class PsimListVideoView extends FrameLayout {

    private final Player player = new Player();

    public PsimListVideoView(Context context) {
        super(context);
    }

    public PsimListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PsimListVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Keeps url and resets to the start, stopped. */
    public void setUrl(String url) {
        player.url = url;
        player.position = 0;
        player.state = Player.CURRENT_STATE_NORMAL;
    }

    public String getUrl() {
        return player.url;
    }

    /** Plays the kept url from where it stands; nothing happens without one. */
    public void startPlay() {
        player.onVideoResume();
    }

    public void pause() {
        player.pause();
    }

    /** Stops and goes back to the start. */
    public void release() {
        player.position = 0;
        player.state = Player.CURRENT_STATE_NORMAL;
    }

    public Player getMediaPlayer() {
        return player;
    }

    @Override
    protected void onDetachedFromWindow() {
        player.pause();
        super.onDetachedFromWindow();
    }

    /**
     * The play state, with GSYVideoPlayer's state numbers: 0 normal (stopped), 2 playing, 5 paused.
     * The position runs with the clock while playing. The duration is not known without decoding
     * the video, so it is 0 unless set, and progress is then 0 percent.
     */
    public static class Player {
        public static final int CURRENT_STATE_NORMAL = 0;
        public static final int CURRENT_STATE_PLAYING = 2;
        public static final int CURRENT_STATE_PAUSE = 5;

        private String url;
        private int state = CURRENT_STATE_NORMAL;
        private long position;
        private long playingSince;
        private long duration;
        private GSYVideoProgressListener progressListener;

        public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
            this.progressListener = listener;
        }

        /** In milliseconds; 0 while unknown. */
        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = Math.max(0, duration);
        }

        private long currentPosition() {
            long now = position;
            if (state == CURRENT_STATE_PLAYING) {
                now += SystemClock.uptimeMillis() - playingSince;
            }
            return duration > 0 ? Math.min(now, duration) : now;
        }

        /** Moves to position (ms, kept within the duration when known) and reports the progress. */
        public void seekTo(long position) {
            long target = Math.max(0, position);
            this.position = duration > 0 ? Math.min(target, duration) : target;
            playingSince = SystemClock.uptimeMillis();
            notifyProgress();
        }

        public int getCurrentState() {
            return state;
        }

        /** Plays from the current position when there is a url. */
        public void onVideoResume() {
            if (url == null || url.isEmpty() || state == CURRENT_STATE_PLAYING) {
                return;
            }
            playingSince = SystemClock.uptimeMillis();
            state = CURRENT_STATE_PLAYING;
        }

        void pause() {
            if (state == CURRENT_STATE_PLAYING) {
                position = currentPosition();
                state = CURRENT_STATE_PAUSE;
            }
        }

        private void notifyProgress() {
            if (progressListener == null) {
                return;
            }
            long current = currentPosition();
            long percent = duration > 0 ? current * 100 / duration : 0;
            progressListener.onProgress(percent, percent, current, duration);
        }
    }
}
