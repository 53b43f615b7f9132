// Stand-in for the maker's video player library (com.ixleria.videoplayer), which no package
// registry serves. Written from the app's calls only.
package com.ixleria.videoplayer;

/**
 * What the controls may ask of the player.
 */
public interface MediaPlayerControl {

    void start();

    void pause();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int msec);

    boolean isPlaying();

    /** Buffered share of the stream, 0 to 100. */
    int getBufferPercentage();

    /** Buffered share of the stream, 0 to 100, as a float. */
    float getTotalBuffering();

    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();

    /** 1.0f is normal speed. */
    void setSpeed(float speed);
}
