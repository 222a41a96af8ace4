package com.gallalio.simple.widget.listvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** The short-video list player: one GSY player inside, playing the kept url. */
public class PsimListVideoView extends FrameLayout {

    private final StandardGSYVideoPlayer player;
    private String url;

    public PsimListVideoView(Context context) {
        this(context, null);
    }

    public PsimListVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PsimListVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        player = new StandardGSYVideoPlayer(context);
        addView(player);
    }

    /** Keeps url and resets to the start, stopped. */
    public void setUrl(String url) {
        this.url = url;
        player.setUp(url, true, "");
    }

    public String getUrl() {
        return url;
    }

    /** Plays the kept url from where it stands; nothing happens without one. */
    public void startPlay() {
        player.onVideoResume();
    }

    public void pause() {
        player.onVideoPause();
    }

    /** Stops and goes back to the start. */
    public void release() {
        player.release();
    }

    public StandardGSYVideoPlayer getMediaPlayer() {
        return player;
    }

    @Override
    protected void onDetachedFromWindow() {
        player.onVideoPause();
        super.onDetachedFromWindow();
    }
}
