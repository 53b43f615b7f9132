/*
 * Callbacks the UI forwards from the player to the client; mError's returned ErrorEvent is passed
 * on to the video cycle manager.
 */
package com.ixleria.media.ui;

import com.ixleria.media.ui.common.ErrorEvent;
import com.ixleria.videoplayer.IMediaPlayer;

public interface MediaPlayerListener {
    void mBufferingUpdate(IMediaPlayer mp, int percent);

    void mCompletion(IMediaPlayer mp);

    void mPrepared(IMediaPlayer mp);

    void mInfo(IMediaPlayer mp, int what, int extra);

    ErrorEvent mError(IMediaPlayer mp, int what, int extra, Object obj);

}
