package com.tx.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The live preview player: keeps the URL, play state and mute flag; the picture is not rendered. */
public class PsimPlayerView extends FrameLayout {

    private String url;
    private boolean playing;
    private boolean mute;

    public PsimPlayerView(Context context) {
        super(context);
    }

    public PsimPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PsimPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Keeps url without starting it; a different url stops what was playing. */
    public void setUrl(String url) {
        if (this.url == null ? url != null : !this.url.equals(url)) {
            playing = false;
        }
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Plays url from the start. An empty url plays nothing. */
    public void play(String url) {
        this.url = url;
        playing = url != null && !url.isEmpty();
    }

    public void pause() {
        playing = false;
    }

    /** Goes on with the kept url; nothing happens without one. */
    public void resume() {
        playing = url != null && !url.isEmpty();
    }

    /** Stops and forgets the url. */
    public void release() {
        playing = false;
        url = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A player taken off the screen stops.
        playing = false;
        super.onDetachedFromWindow();
    }
}
