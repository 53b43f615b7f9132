// Stand-in for the maker's video player library (com.ixleria.videoplayer), which no package
// registry serves. Written from the app's calls only; KooVideoView drives android.media.MediaPlayer.
package com.ixleria.videoplayer;

/**
 * The player as its listeners see it.
 */
public interface IMediaPlayer {

    void start();

    void pause();

    void seekTo(int msec);

    int getDuration();

    int getCurrentPosition();

    boolean isPlaying();

    /**
     * The platform player keeps no download cache, so the directory is only remembered.
     */
    void setCacheDir(String dir);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    /**
     * obj carries a readable message (a String) about the failure.
     */
    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra, Object obj);
    }

    /**
     * what uses the platform codes: 701 buffering start, 702 buffering end, 3 rendering start.
     */
    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
