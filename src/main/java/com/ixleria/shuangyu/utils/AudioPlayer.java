/*
 * Wraps one MediaPlayer to play audio from a path. setDataSourse configures it and prepares it
 * asynchronously, and playback starts by itself once preparation finishes. Completion and error
 * events go to optional listeners. release frees the player and nulls the field, after which the
 * guarded queries return false or 0.
 */
package com.ixleria.shuangyu.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer implements MediaPlayer.OnCompletionListener {

    private MediaPlayer mMediaPlayer = new MediaPlayer();
    private OnAudioErrorListener onAudioErrorListener;
    private OnAudioCompletionListener mOnCompletionListener;

    public interface OnAudioErrorListener {
        void onError();
    }

    public void setOnAudioErrorListener(OnAudioErrorListener onAudioErrorListener) {
        this.onAudioErrorListener = onAudioErrorListener;
    }

    public interface OnAudioCompletionListener {
        void onCompletion();
    }

    public void setOnAudioCompletionListener(OnAudioCompletionListener onAudioCompletionListener) {
        this.mOnCompletionListener = onAudioCompletionListener;
    }

    /**
     * 给mediaplayer设置路径
     *
     * @param path
     * @throws IOException
     * @throws IllegalStateException
     */
    public void setDataSourse(String path) throws IOException, IllegalStateException {
        mMediaPlayer.setDataSource(path);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Preparation finishes asynchronously, so playback is started from this callback rather
        // than after prepareAsync returns.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                play();
            }
        });
        mMediaPlayer.prepareAsync();// 异步
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (onAudioErrorListener != null) {
                    onAudioErrorListener.onError();
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener for it.
                return true;
            }
        });
        mMediaPlayer.setOnCompletionListener(this);

    }

    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    public void play() {
        mMediaPlayer.start();
        // A value of 1 for left and right is full level relative to the stream volume.
        mMediaPlayer.setVolume(1, 1);
    }

    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void replay() {
        // Only a playing track is rewound. A paused one resumes from its current position when
        // play is called.
        if (isPlaying()) {
            mMediaPlayer.seekTo(0);
        }
        play();
    }

    public int getTotalTime() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    public int getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public void seekTo(int position) {
        mMediaPlayer.seekTo(position);
    }

    public void reset() {
        mMediaPlayer.reset();
    }

    public void stop() {
        mMediaPlayer.stop();
    }

    public void release() {
        // Reset returns the player to idle before it is freed. Nulling the field afterwards is
        // what isMediaPlayerNull and the guarded getters detect.
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion();
        }
    }


    public boolean isMediaPlayerNull() {
        if (mMediaPlayer == null) {
            return true;
        }
        return false;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }
}
