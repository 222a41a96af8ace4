// Stand-in for GSYVideoPlayer (not served in Maven Central): told of playback progress (progress and secProgress in percent, positions in ms).
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
