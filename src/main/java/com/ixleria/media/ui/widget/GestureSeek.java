package com.ixleria.media.ui.widget;

import android.widget.RelativeLayout;

import com.ixleria.media.ui.R;
import com.ixleria.media.ui.controller.MediaController;
import com.ixleria.media.ui.utils.TimeUtils;
import com.ixleria.videoplayer.MediaPlayerControl;

/**
 * Seek by horizontal drag: the whole width of the player spans the whole video. While dragging it
 * shows the target and the length; on release the player seeks there.
 */
public class GestureSeek {

    private final GestureTip mTip;
    private final MediaController mMediaController;
    private boolean mSeeking = false;
    private int mStartPosition;
    private int mTarget;

    private GestureSeek(RelativeLayout anchor, MediaController mediaController) {
        mTip = new GestureTip(anchor);
        mMediaController = mediaController;
    }

    public static GestureSeek create(RelativeLayout anchor, MediaController mediaController) {
        return new GestureSeek(anchor, mediaController);
    }

    /** deltaX: horizontal distance from where the drag began, as a share of the player's width. */
    public void adjustSeekStart(float deltaX) {
        MediaPlayerControl player = mMediaController.getPlayer();
        if (player == null) {
            return;
        }
        int duration = player.getDuration();
        if (duration <= 0) {
            return;
        }
        if (!mSeeking) {
            mSeeking = true;
            mStartPosition = player.getCurrentPosition();
        }
        mTarget = (int) Math.min(Math.max(mStartPosition + deltaX * duration, 0), duration);
        mTip.show(deltaX >= 0 ? R.drawable.vp_fas_forward_icon_big : R.drawable.vp_fas_back_icon_big,
                TimeUtils.parseTime(mTarget) + " / " + TimeUtils.parseTime(duration));
    }

    public void adjustSeekEnd() {
        if (!mSeeking) {
            return;
        }
        mSeeking = false;
        MediaPlayerControl player = mMediaController.getPlayer();
        if (player != null) {
            player.seekTo(mTarget);
        }
        mTip.hide();
    }
}
