/*
 * Shows and drives the player's bottom bar. Nothing happens until attachPlayer supplies the
 * player. A runnable posted to a main-thread Handler copies the player's position, duration and
 * buffer level into the bar and reposts itself. Dragging the seek bar halts those updates, and the
 * player seeks once when the finger lifts. Making the view visible, start(), or starting playback
 * from the button restarts the refresh loop.
 */
package com.ixleria.media.ui.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixleria.media.ui.R;
import com.ixleria.media.ui.listener.IUserEventListener;
import com.ixleria.media.ui.utils.TimeUtils;
import com.ixleria.videoplayer.MediaPlayerControl;

/**
 * The bottom bar: play/pause, next, the progress bar with elapsed and total time, and the speed.
 * While the progress timer runs, the bar follows the player twice a second.
 */
public class MediaController extends RelativeLayout {

    private static final long PROGRESS_INTERVAL = 500;

    private MediaPlayerControl mPlayer;
    private IUserEventListener mUserEventListener;

    private ImageView mPauseButton;
    private ImageView mNextButton;
    private SeekBar mProgress;
    private TextView mCurrentTime;
    private TextView mEndTime;
    private TextView mSpeedText;
    /**
     * True from the start to the end of a seek-bar drag. While it is set, setProgress leaves the
     * bar alone so the thumb is not pulled back under the finger, and the refresh runnable does
     * not repost.
     */
    private boolean mDragging = false;

    /**
     * Bound to the main looper, so each refresh touches the views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            setProgress();
            // The loop stops once the player is paused and the bar is hidden, or a drag begins. A
            // paused bar that is still shown keeps polling.
            if (mPlayer != null && !mDragging && (mPlayer.isPlaying() || isShown())) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public MediaController(Context context) {
        super(context);
        init(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflated into this view, so the child lookups below find the layout's views.
        LayoutInflater.from(context).inflate(R.layout.vp_media_controller, this, true);
        mPauseButton = (ImageView) findViewById(R.id.pause);
        mNextButton = (ImageView) findViewById(R.id.next);
        mProgress = (SeekBar) findViewById(R.id.mediacontroller_progress);
        mCurrentTime = (TextView) findViewById(R.id.time_current);
        mEndTime = (TextView) findViewById(R.id.time);
        mSpeedText = (TextView) findViewById(R.id.speed_checked_text);
        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePause();
            }
        });
        mNextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserEventListener != null) {
                    mUserEventListener.playNext();
                }
            }
        });
        mProgress.setOnSeekBarChangeListener(mSeekListener);
    }

    /**
     * Until this runs, togglePause does nothing and the refresh runnable neither updates nor
     * reposts.
     */
    public void attachPlayer(MediaPlayerControl player, IUserEventListener userEventListener) {
        mPlayer = player;
        mUserEventListener = userEventListener;
        updatePausePlay();
    }

    public MediaPlayerControl getPlayer() {
        return mPlayer;
    }

    /**
     * Pauses a playing player; otherwise starts it if the host allows (IUserEventListener.canPlay).
     */
    public void togglePause() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else if (mUserEventListener == null || mUserEventListener.canPlay()) {
            mPlayer.start();
            // The refresh loop may have stopped while paused and hidden, so it is restarted here.
            startProgressTimer();
        }
        updatePausePlay();
    }

    /** The player is ready: shows its state and keeps the bar following it. */
    public void start() {
        updatePausePlay();
        startProgressTimer();
    }

    public void startProgressTimer() {
        // Removing before posting keeps at most one pending copy of the runnable, so repeated
        // calls never run two refresh chains at once.
        mHandler.removeCallbacks(mShowProgress);
        mHandler.post(mShowProgress);
    }

    public void cancelProgressTimer() {
        mHandler.removeCallbacks(mShowProgress);
    }

    public void setSeekBarEnable(boolean enable) {
        mProgress.setEnabled(enable);
    }

    public void updateSppedStatus(float speed) {
        // The float is concatenated as it is: 1.5f shows "1.5X" and 1f shows "1.0X".
        mSpeedText.setText(speed + "X");
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the bar does not cancel the loop; the runnable drops itself on its next tick
        // unless the player is playing.
        if (visibility == VISIBLE && mPlayer != null) {
            startProgressTimer();
        }
    }

    private void updatePausePlay() {
        boolean playing = mPlayer != null && mPlayer.isPlaying();
        mPauseButton.setImageResource(playing ? R.drawable.vp_mc_pause : R.drawable.vp_mc_play);
    }

    private void setProgress() {
        if (mPlayer == null || mDragging) {
            return;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        // With an unknown or zero duration, the bar's max and the end time stay as they were; only
        // the current time below is updated.
        if (duration > 0) {
            mProgress.setMax(duration);
            mProgress.setProgress(position);
            // Turns the buffer percentage into the bar's millisecond scale: 40% of a 200000 ms
            // video gives 80000.
            mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * duration / 100);
            mEndTime.setText(TimeUtils.parseTime(duration));
        }
        // A negative position is shown as zero.
        mCurrentTime.setText(TimeUtils.parseTime(Math.max(position, 0)));
        updatePausePlay();
    }

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            mDragging = true;
            cancelProgressTimer();
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser) {
                // While dragging, only the time label follows the thumb; the player is not sought
                // until release.
                mCurrentTime.setText(TimeUtils.parseTime(progress));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            mDragging = false;
            if (mPlayer != null) {
                // The player seeks once, to wherever the thumb was released.
                mPlayer.seekTo(bar.getProgress());
            }
            startProgressTimer();
        }
    };
}
