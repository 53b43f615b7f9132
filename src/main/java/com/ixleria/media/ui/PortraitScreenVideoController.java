/*
 * Portrait-mode overlay for a video view. After inflation it finds the inner media controller and
 * a fullscreen icon, shows or hides them on taps, and hides them again eight seconds after each
 * show through a main-looper Handler. attachMediaPlayer has to run after inflation, because it
 * uses mMediaController; until it runs, mPlayer is null, so taps and drags do nothing and
 * showController only reapplies window flags. Horizontal drags on the video area go to a
 * GestureSeek that is created on first use, and only while the overlay is hidden. Player lifecycle
 * callbacks show or hide the overlay, and many calls also reapply fullscreen system UI flags to
 * the attached Activity's window.
 */
package com.ixleria.media.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.media.ui.common.ErrorEvent;
import com.ixleria.media.ui.controller.MediaController;
import com.ixleria.media.ui.controller.OrientationUpdater;
import com.ixleria.media.ui.listener.IUserEventListener;
import com.ixleria.media.ui.widget.GestureSeek;
import com.ixleria.videoplayer.KooVideoView;
import com.ixleria.videoplayer.MediaPlayerControl;

public class PortraitScreenVideoController extends RelativeLayout implements ControllerView.OnControlEventListener,IVideoLifeCycle {

	String TAG = "PortraitScreenVideoController";

	private MediaController mMediaController;
	private RelativeLayout mAnchor;
	private Activity mActivity;

	private OrientationUpdater mOrientationUpdater;

	private MediaPlayerControl mPlayer;
	// 用于手势滑动
	private GestureSeek mSeek;

	/**
	 * The handler is bound to the main looper, so mAutoDismiss always runs on the UI thread.
	 */
	private Handler mUiHandler = new Handler(Looper.getMainLooper());

	private IUserEventListener mUserEventListener;

	public PortraitScreenVideoController(Context context) {
		super(context);
	}

	public PortraitScreenVideoController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PortraitScreenVideoController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Relies on onFinishInflate having set mMediaController. The same listener is handed on to the
	 * inner controller.
	 */
	public void attachMediaPlayer(MediaPlayerControl player, IUserEventListener userEventListener) {
		this.mPlayer = player;
		this.mUserEventListener = userEventListener;
		this.mMediaController.attachPlayer(mPlayer, userEventListener);
	}

	/**
	 * Only stores the references. showStatus changes this activity's window, the anchor goes to
	 * GestureSeek.create on the first drag, and the updater receives fullscreen clicks.
	 */
	public void attachActivity(Activity activityContext, RelativeLayout anchor, OrientationUpdater orientationController) {
		this.mAnchor = anchor;
		this.mActivity = activityContext;
		this.mOrientationUpdater = orientationController;
	}

	/**
	 * Becomes true only in showController with a player attached, and false in hideController.
	 * Both tap toggling and the seek gate read it.
	 */
	private boolean mIsShowing = false;

	public boolean isShowing() {
		return mIsShowing;
	}

	/**
	 * While true, taps do not toggle the overlay and drags are ignored; onPrepared clears it.
	 */
	private boolean mIsVideoLoading = false;
	private ImageView mFullscreen;

	private View.OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// Only the fullscreen icon uses this listener. A click asks for landscape, and it is
			// ignored when no updater was attached.
			if (v == mFullscreen) {
				if (mOrientationUpdater != null) {
					mOrientationUpdater.requestLandscape();
				}
			}
		}
	};

	// 是否显示全屏按钮，默认显示
	private boolean mShowFullscreenIcon = true;

	/**
	 * The flag is stored at once, but the icon change is posted through runOnUiThread, so
	 * getContext must be an Activity. The runnable reads the field when it runs, so if several
	 * calls are queued, the last value wins.
	 */
	public void setEableFullscreenIcon(final boolean enable) {
		mShowFullscreenIcon = enable;
		((Activity) getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mShowFullscreenIcon) {
					mFullscreen.setVisibility(View.VISIBLE);
				} else {
					mFullscreen.setVisibility(View.INVISIBLE);
				}
			}
		});

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The inner controller starts GONE, which matches mIsShowing starting false.
		mMediaController = (MediaController) findViewById(R.id.media_controller);
		mMediaController.setVisibility(GONE);
		mFullscreen = (ImageView) findViewById(R.id.video_portrait_fullscreen);
		mFullscreen.setOnClickListener(mOnClickListener);
		// Applies a setEableFullscreenIcon call that set the flag before inflation.
		if (mShowFullscreenIcon) {
			mFullscreen.setVisibility(View.VISIBLE);
		} else {
			mFullscreen.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onTouchMove(final int type, float deltaX, float deltaY) {
		// Only TYPE_VIDEO drives seeking, and only while no loading is marked, the player can seek
		// forward and the controller is hidden.
		if (type == ControllerView.TYPE_VIDEO && isSeekGestureEnable()) {
			// The horizontal offset, not deltaY, is what reaches the seek helper.
			adjustSeekStart(deltaX);
		}

	}

	@Override
	public void onTouchUp(final int type) {
		// Uses the same gate as onTouchMove, so the end is forwarded only if seeking is still
		// allowed when the finger lifts.
		if (type == ControllerView.TYPE_VIDEO && isSeekGestureEnable()) {
			adjustSeekEnd();
		}
	}

	@Override
	public void onTap(final int type) {
		// 竖屏除了暂停时，视频buffering时不显示
		if (type == ControllerView.TYPE_VIDEO && mPlayer != null && mPlayer.canPause() && !mIsVideoLoading) {
			// Tapping a shown overlay hides it, and tapping a hidden one shows it. Players whose
			// canPause is false get no toggle.
			if (mIsShowing) {
				hideController();
			} else {
				showController(false);
			}
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		
		// Reapplies the window flags, then brings the views back in line with mIsShowing.
		showStatus();
		refreshViews();
	}

	public void refreshViews() {
		if (mPlayer != null) {
			// Showing again restarts the eight-second timer, so a visibility change keeps the
			// overlay up for another full period.
			if (mIsShowing) {
				showController(true);
			} else {
				hideController();
			}
		}
	}

	/**
	 * With no player attached, mIsShowing stays false. Each call restarts the dismiss timer: a
	 * show at 0 s followed by one at 5 s hides the overlay at 13 s.
	 */
	public void showController(boolean progressOnly) {
		showStatus();
		if (mPlayer != null) {
			if (mShowFullscreenIcon) {
				mFullscreen.setVisibility(View.VISIBLE);
			}
			mMediaController.setVisibility(View.VISIBLE);
			resetAutoDismiss();
			mIsShowing = true;
		}
	}

	public void hideController() {
		// Cancelling first stops a pending dismiss from firing after a manual hide. The icon goes
		// GONE here only when it is enabled; a disabled icon stays INVISIBLE.
		clearAutoDismiss();
		showStatus();
		mMediaController.setVisibility(GONE);
		if (mShowFullscreenIcon) {
			mFullscreen.setVisibility(View.GONE);
		}
		mIsShowing = false;
	}

	/**
	 * Posted by resetAutoDismiss and removed by clearAutoDismiss.
	 */
	private Runnable mAutoDismiss = new Runnable() {
		public void run() {
			hideController();
		}
	};

	@Override
	protected void onAttachedToWindow() {
		showStatus();
		super.onAttachedToWindow();
		refreshViews();
	}

	@Override
	protected void onDetachedFromWindow() {
		showStatus();
		super.onDetachedFromWindow();
		// Hiding on detach also removes any pending dismiss callback from the handler.
		hideController();
	}

	@Override
	public void onCompletion(KooVideoView view) {
		hideController();
	}

	@Override
	public void onPrepared(KooVideoView view) {
		showStatus();
		// Clearing the loading mark re-enables taps and seek gestures.
		mIsVideoLoading = false;
	}

	@Override
	public void onVideoLoadingStart(KooVideoView view) {
	}

	@Override
	public void onEpLoadingStart() {
	}

	public void onCpPluginInstallStart(String cpId) {
	}

	public void onCpPluginInstallEnd() {
	}

	@Override
	public void onAdsPlayStart(KooVideoView view) {
		// When a player is attached, ads force the overlay visible; onAdsPlayEnd or the
		// eight-second timer hides it.
		showController(false);
	}

	@Override
	public void onAdsPlayEnd(KooVideoView view) {
		hideController();
	}

	@Override
	public void onError(KooVideoView view, int what, int extra, ErrorEvent errorEvent) {
	}

	@Override
	public void onBufferingStart(KooVideoView view) {
	}

	@Override
	public void onBufferingEnd(KooVideoView view) {
	}

	@Override
	public void onBufferingPercent(KooVideoView view, int percent) {
	}

	@Override
	public void onInfoListener(KooVideoView view, int what, int extra) {
	}

	private boolean isSeekGestureEnable() {
		// All four conditions must hold. For example, while the overlay is shown, a drag does
		// nothing, so a tap and a drag never act together.
		return !mIsVideoLoading && mPlayer != null && mPlayer.canSeekForward() && !mIsShowing;
	}

	private void adjustSeekStart(float deltaX) {
		// Created on the first drag and reused afterwards; adjustSeekEnd skips the call if no drag
		// has ever created it.
		if (mSeek == null) {
			mSeek = GestureSeek.create(mAnchor, mMediaController);
		}
		mSeek.adjustSeekStart(deltaX);
	}

	private void adjustSeekEnd() {
		if (mSeek != null) {
			mSeek.adjustSeekEnd();
		}
	}

	private void showStatus() {
		// SYSTEM_UI_FLAG_FULLSCREEN hides the status bar, and the layout flags let content extend
		// behind the system bars. Nothing happens before attachActivity sets mActivity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (mActivity != null) {
				mActivity.getWindow().getDecorView()
						.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
			}
		}
	}

	private void resetAutoDismiss() {
		mUiHandler.removeCallbacks(mAutoDismiss);
		// Removing first keeps at most one pending dismiss, so the 8000 ms delay counts from the
		// latest show.
		mUiHandler.postDelayed(mAutoDismiss, 8000);
	}

	private void clearAutoDismiss() {
		mUiHandler.removeCallbacks(mAutoDismiss);
	}

}
