/*
 * Runs a full-screen overlay for a video player. It shows and hides a status bar, a bottom media
 * controller, a side menu and a left column holding the screen locker, and it turns ControllerView
 * touch gestures into brightness, volume and seek changes. The host inflates it, then calls
 * attachActivity and then attachMediaPlayer before any showController. showController and
 * hideController drive the views through moveToState and animateOut, while a main-thread handler
 * posts the 8-second auto-dismiss and a 450 ms delayed GONE. The shared flags mIsScreenLocked,
 * mIsShowing and mIsVideoLoading decide which state is shown and which gestures are honoured.
 */
package com.ixleria.media.ui;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.media.ui.common.AnimatorFactory;
import com.ixleria.media.ui.common.ErrorEvent;
import com.ixleria.media.ui.controller.MediaController;
import com.ixleria.media.ui.controller.OrientationUpdater;
import com.ixleria.media.ui.listener.IPlayListListener;
import com.ixleria.media.ui.listener.ISiteListener;
import com.ixleria.media.ui.listener.ISpeedListener;
import com.ixleria.media.ui.listener.IUserEventListener;
import com.ixleria.media.ui.menu.Menu;
import com.ixleria.media.ui.menu.MenuActionListener;
import com.ixleria.media.ui.menu.MenuFactory;
import com.ixleria.media.ui.menu.MenuIds;
import com.ixleria.media.ui.menu.MenuItem;
import com.ixleria.media.ui.menu.popup.BaseMenuPopup;
import com.ixleria.media.ui.menu.popup.ItemWraper;
import com.ixleria.media.ui.menu.popup.ListPopupWindow;
import com.ixleria.media.ui.menu.popup.OnShowHideListener;
import com.ixleria.media.ui.menu.popup.PopListAdapter;
import com.ixleria.media.ui.menu.popup.SettingsPopup;
import com.ixleria.media.ui.widget.GestureBrightness;
import com.ixleria.media.ui.widget.GestureSeek;
import com.ixleria.media.ui.widget.GestureVolumn;
import com.ixleria.media.ui.widget.StatusBar;
import com.ixleria.videoplayer.KooVideoView;
import com.ixleria.videoplayer.MediaPlayerControl;

import java.util.ArrayList;
import java.util.List;

public class FullScreenVideoController extends RelativeLayout implements ControllerView.OnControlEventListener,IVideoLifeCycle {
    private View mLeftLayout;
    /**
     * Display states accepted by moveToState; each one selects which of the status bar,
     * controller, menu and left column are shown directly or animated in.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOCK_SCREEN = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_MILINK = 3;
    public static final int STATE_FULL = 4;
    private ImageView mScreenLocker;
    private ImageView mLeftMask;
    private GestureBrightness mBrightness;
    private GestureVolumn mVolumn;
    private Menu mMenu;
    private GestureSeek mSeek;
    private SettingsPopup mSettingsPopup;
    private Activity mActivity;
    private MediaController mMediaController;
    /**
     * Holds the animators started by the latest moveToState, animateOut or animateForLocker call.
     * Each of those methods calls clearAnimations first, so a new set never starts while an older
     * set is still on the same views.
     */
    private List<Animator> mAnimators = new ArrayList<>();
    public static final String TAG = "FullScreenVideoController";
    /**
     * Posted by resetAutoDismiss 8 seconds after the last touch or show; it hides the controls,
     * and hideController ignores it if they are already hidden.
     */
    private Runnable mAutoDismiss = new Runnable() {
        @Override
        public void run() {
            hideController();
        }
    };
    /**
     * Posted by hideController 450 ms after the exit animations start, so the whole overlay
     * becomes GONE only after they have had time to play. animateOut removes it again while the
     * screen is locked.
     */
    private Runnable mGoneRunner = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };
    private IUserEventListener mUserEventListener;
    private IPlayListListener mPlayListListener;
    /**
     * Set by the locker click and checked to block gestures, to pick the lock state in
     * showController and to keep the overlay visible in animateOut.
     */
    private boolean mIsScreenLocked = false;
    /**
     * Logical visibility of the controls; it turns false at the start of hideController, so it can
     * be false while the exit animations are still on screen.
     */
    private boolean mIsShowing = false;
    private boolean mIsVideoLoading = false;
    private MediaPlayerControl mPlayer;
    private RelativeLayout mAnchor;

    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the instrumentation agent before the locker logic runs.
            VdsAgent.onClick(this,v);
            // Only the locker button is handled. The flag flips after the enter method runs, so
            // enterLockScreen, enterUnlockScreen and animateForLocker still see the old value.
            if (v == mScreenLocker) {
                if (mIsScreenLocked) {
                    enterUnlockScreen();
                } else {
                    enterLockScreen();
                }

                mIsScreenLocked = !mIsScreenLocked;

            }

        }
    };

    private StatusBar mStatusBar;

    public FullScreenVideoController(Context context) {
        super(context);
    }

    public FullScreenVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OrientationUpdater mOrientationUpdater;
    private ISpeedListener mSpeedListener;
    private ISiteListener mSiteListener;

    /**
     * Must run after inflation, because mStatusBar is found in onFinishInflate, and before
     * attachMediaPlayer, which hands mAnchor to the status bar. The anchor is also the parent of
     * the gesture indicators and the popups.
     */
    public void attachActivity(Activity activity, RelativeLayout anchor, OrientationUpdater orientationUpdater) {
        mActivity = activity;
        mAnchor = anchor;
        mStatusBar.attachActivity(activity);
        mOrientationUpdater = orientationUpdater;
    }

    public void attachMediaPlayer(MediaPlayerControl player, IUserEventListener userEventListener,
                                  IPlayListListener listListener,
                                  ISpeedListener speedListener, ISiteListener siteListener) {
        // The player and the user-event listener are bound to the media controller only on the
        // first call. Later calls keep the first player but replace the site, playlist and speed
        // listeners and re-attach speed to the status bar.
        if (mPlayer == null) {
            mPlayer = player;
            mUserEventListener = userEventListener;
            mMediaController.attachPlayer(mPlayer, mUserEventListener);
        }
        mSiteListener = siteListener;
        mPlayListListener = listListener;
        mSpeedListener = speedListener;
        mStatusBar.attachSpeed(mSpeedListener,mAnchor, mMenuShowHideListener);
    }

    public void updateStatus(String title, String subtitle) {
        if (mStatusBar != null) {
            mStatusBar.updateStatus(title, subtitle);
        }
    }

    /**
     * Keeps the controller and the status bar showing the same speed value.
     */
    public void updateSpeedStatus(float speed) {
        mMediaController.updateSppedStatus(speed);
        mStatusBar.updateSppedStatus(speed);
    }

    public void updatePlayingState() {
        if (mMediaController != null) {
            mMediaController.start();
            // The bar may have been set while the source was still preparing.
            mMediaController.setSeekBarEnable(mPlayer.canSeekBackward() && mPlayer.canSeekForward());
        }
    }

    /**
     * Every touch on the overlay, whether a child consumes it or not, restarts the 8-second
     * auto-dismiss timer before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        resetAutoDismiss();
        return super.dispatchTouchEvent(ev);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void enterUnlockScreen() {
        mScreenLocker.setImageResource(R.drawable.vp_screen_locker_bg);
        mScreenLocker.setTranslationX(getResources().getDimensionPixelSize(R.dimen.vp_mc_screen_locker_margin_left));
        mLeftMask.setVisibility(VISIBLE);
        animateForLocker(false);
        if (mOrientationUpdater != null) {
            mOrientationUpdater.enableRotation();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void enterLockScreen() {
        mScreenLocker.setTranslationX(getResources().getDimensionPixelSize(R.dimen.vp_mc_screen_locker_big_margin_left));
        mScreenLocker.setImageResource(R.drawable.screen_lock_icon_big);
        mLeftMask.setVisibility(GONE);
        animateForLocker(true);
        if (mOrientationUpdater != null) {
            mOrientationUpdater.disableRotation();
        }
    }

    /**
     * Shows only the left column, then hides it after 3 seconds if it is still visible. The
     * delayed runnable is not cancelled by hideController or onDestroy.
     */
    public void showLockScreen() {
        moveToState(STATE_LOCK_SCREEN);
        mUiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mLeftLayout.getVisibility() == VISIBLE) {
                    mLeftLayout.setVisibility(GONE);
                }
            }
        }, 3000);
    }

    public void hideScreenLocker() {
        if (mScreenLocker != null) {
            mScreenLocker.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the locker to its unlocked look and offset without changing mIsScreenLocked or the
     * rotation setting.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void resetScreenLocker() {
        mScreenLocker.setVisibility(View.VISIBLE);
        mScreenLocker.setImageResource(R.drawable.vp_screen_locker_bg);
        mScreenLocker.setTranslationX(getResources().getDimensionPixelSize(R.dimen.vp_mc_screen_locker_margin_left));
        mLeftMask.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        // Looks up the child views by id and starts with both the overlay and the media controller
        // GONE; the first showController makes them visible. The locker is the only view given a
        // click listener here.
        super.onFinishInflate();
        mMediaController = (MediaController) findViewById(R.id.media_controller);
        mMediaController.setVisibility(View.GONE);
        mLeftLayout = findViewById(R.id.left_layout);
        mLeftMask = (ImageView) findViewById(R.id.left_mask);
        mScreenLocker = (ImageView) findViewById(R.id.vp_screen_locker);
        mScreenLocker.setOnClickListener(mOnClickListener);
        mStatusBar = (StatusBar) findViewById(R.id.status_bar);
        mMenu = (Menu) findViewById(R.id.vp_menu);
        setVisibility(View.GONE);
    }

    // type: 0 = brightness area, 1 = volume area, 2 = video area
    @Override
    public void onTap(int type) {
        // A tap in a side area passes a zero delta, so the matching indicator appears with no drag
        // amount. A tap elsewhere toggles the controls, but only once a player is attached.
        if (type == ControllerView.TYPE_BRIGHTNESS) {
            adjustBrightness(0);
        } else if (type == ControllerView.TYPE_VOLUME) {
            adjustVolumn(0);
        } else {
            if (mPlayer != null) {
                toggleMe();
            }
        }

    }

    @Override
    public void onTouchMove(int type, float x, float y) {
        if (type == ControllerView.TYPE_BRIGHTNESS) {
            adjustBrightness(y);
        } else if (type == ControllerView.TYPE_VOLUME) {
            adjustVolumn(y);
        } else if (type == ControllerView.TYPE_VIDEO) {
            // Drag-to-seek works only in the video area and only while isSeekGestureEnable allows
            // it.
            if (isSeekGestureEnable()) {
                adjustSeekStart(x);
            }
        }
    }

    @Override
    public void onTouchUp(int type) {
        // Only the video area needs an end step, which finishes the seek and restarts the progress
        // timer.
        if (type == ControllerView.TYPE_VIDEO) {
            if (isSeekGestureEnable()) {
                adjustSeekEnd();
            }
        }
    }

    private boolean isSeekGestureEnable() {
        // Seek gestures are refused while loading, before a player is attached, when the player
        // cannot seek forward, or while locked.
        if (mIsVideoLoading || mPlayer == null ||!mPlayer.canSeekForward() || mIsScreenLocked) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Creates the brightness indicator on the anchor on first use and hides the volume one, so
     * only one indicator is on screen. Input is ignored while locked.
     */
    private void adjustBrightness(float deltaPercent) {
        if (!mIsScreenLocked) {
            if (mVolumn != null) {
                mVolumn.hide();
            }
            if (mBrightness == null) {
                mBrightness = GestureBrightness.create(mAnchor);
            }
            mBrightness.adjustBrightness(mActivity, deltaPercent);
        }
    }

    /**
     * Mirror of adjustBrightness for volume: it hides the brightness indicator, creates the volume
     * one on first use and ignores input while locked.
     */
    private void adjustVolumn(float deltaPercent) {
        if (!mIsScreenLocked) {
            if (mBrightness != null) {
                mBrightness.hide();
            }
            if (mVolumn == null) {
                mVolumn = GestureVolumn.create(mAnchor);
            }
            mVolumn.adjustVolume(mActivity, deltaPercent);
        }
    }

    private void adjustSeekStart(float deltaX) {
        // The controller's progress timer is stopped for the whole drag, before the lock check;
        // adjustSeekEnd restarts it when the finger lifts.
        cancelProgressTimer();
        if (!mIsScreenLocked) {
            if (mBrightness != null) {
                mBrightness.hide();
            }
            if (mVolumn != null) {
                mVolumn.hide();
            }
            if (mSeek == null) {
                // The seek indicator is created once on the anchor and is given the media
                // controller.
                mSeek = GestureSeek.create(mAnchor, mMediaController);
            }
            mSeek.adjustSeekStart(deltaX);
        }
    }

    private void adjustSeekEnd() {
        // Restarts the timer even when no seek indicator was ever created.
        startProgressTimer();
        if (mSeek != null) {
            mSeek.adjustSeekEnd();
        }
    }

    private void cancelProgressTimer() {
        mMediaController.cancelProgressTimer();
    }

    private void startProgressTimer() {
        mMediaController.startProgressTimer();
    }

    public void toggleMe() {
        if (mIsShowing) {
            hideController();
        } else {
            showController(true);
        }
    }

    public void hideController() {
        // Does nothing if already hidden. Both pending runners are cleared so an older one cannot
        // fire mid-animation; then GONE is scheduled for 450 ms and the exit animations start.
        if (mIsShowing) {
            mIsShowing = false;
            mUiHandler.removeCallbacks(mAutoDismiss);
            mUiHandler.removeCallbacks(mGoneRunner);
            mUiHandler.postDelayed(mGoneRunner, 450);
            animateOut();
        }
    }

    /**
     * Also closes any brightness or volume indicator, which hideController leaves alone.
     */
    public void hide() {
        hideController();
        if (mBrightness!=null) {
            mBrightness.hide();
        }
        if (mVolumn!=null) {
            mVolumn.hide();
        }
    }

    public void hidePhoneStatusBar() {
        // On API 19 and up, the sticky immersive flag keeps the system bars hidden after swipes.
        // Older versions fall back to low-profile mode, and below API 11 no flags are set. Needs
        // mActivity from attachActivity.
        int keepVisiable = Build.VERSION.SDK_INT >= 19 ? SYSTEM_UI_FLAG_IMMERSIVE_STICKY : SYSTEM_UI_FLAG_LOW_PROFILE;
        if (Build.VERSION.SDK_INT >= 11) {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | SYSTEM_UI_FLAG_FULLSCREEN
            | keepVisiable);
        }
    }

    public void showController(boolean autoDismiss) {
        // The system bars are hidden on every call, even when the controls are already showing.
        hidePhoneStatusBar();
        if (!mIsShowing) {
            mIsShowing = true;
            setVisibility(View.VISIBLE);
            clearDismissRunner();
            refreshViews();
            // Lock takes priority over loading, and loading over full. Only the lock and full
            // states start auto-dismiss, and full does so only when autoDismiss is true.
            if (mIsScreenLocked) {
                moveToState(STATE_LOCK_SCREEN);
                resetAutoDismiss();
            } else {
                if (mIsVideoLoading) {
                    moveToState(STATE_LOADING);
                } else {
                    moveToState(STATE_FULL);
                    if (autoDismiss) {
                        resetAutoDismiss();
                    }
                }
            }
            invalidate();
            bringToFront();
            requestLayout();
            // Needs a speed listener, so attachMediaPlayer must have run. The label's last
            // character is dropped and the rest parsed; a label "1.5X" would give 1.5 for both the
            // controller and the status bar.
            ItemWraper<String> speed = mSpeedListener.getCurrentSpeed();
            if (speed!=null) {
                updateSpeedStatus(Float.valueOf(speed.getSource().subSequence(0, speed.getSource().length() - 1)+""));
            }

        }
    }

    /**
     * Rebuilds the menu on each show. The settings item is always added, and the episode and site
     * items only when their listeners are set. The click handler opens the matching popup on the
     * anchor.
     */
    private void refreshViews() {
        mMenu.setMenuActionListener(new MenuActionListener() {
            @Override
            public void onMenuClick(MenuItem item) {
                // id 0 is the settings menu
                if (item.getId() == MenuIds.MENU_ID_SETTING) {
                    if (mSettingsPopup == null) {
                        mSettingsPopup = new SettingsPopup(mActivity);
                        mSettingsPopup.setShowHideListener(mMenuShowHideListener);
                    }
                    mSettingsPopup.show(mAnchor);
                } else if (item.getId() == MenuIds.MENU_ID_ONLINE_EP) {
                    if (mUserEventListener == null) {
                        return;
                    }
                    // A new adapter and list popup are built on every click, so the popup shows
                    // the list and current item as they are at that moment.
                    mPlayListPopupAdapter = new PopListAdapter(mActivity);
                    mPlayListPopup = new ListPopupWindow(mActivity, R.string.vp_select_ci, mPlayListPopupAdapter);
                    mPlayListPopup.setSources(mPlayListListener.getPlayList());
                    mPlayListPopup.setOnSourceSelectListener(mPlayListListener.getPlaySelectListener());
                    mPlayListPopup.setCurrentSource(mPlayListListener.getCurrentPlay());
                    mPlayListPopup.setShowHideListener(mMenuShowHideListener);
                    mPlayListPopup.show(mAnchor);

                } else if (item.getId()==MenuIds.MENU_ID_SITE_MENU) {
                    mPlayListPopupAdapter = new PopListAdapter(mActivity);
                    mPlayListPopup = new ListPopupWindow(mActivity, R.string.vp_select_site, mPlayListPopupAdapter);
                    mPlayListPopup.setSources(mSiteListener.getSiteList());
                    mPlayListPopup.setOnSourceSelectListener(mSiteListener.getSiteSelectListener());
                    mPlayListPopup.setCurrentSource(mSiteListener.getCurrentSite());
                    mPlayListPopup.setShowHideListener(mMenuShowHideListener);
                    mPlayListPopup.show(mAnchor);
                }
            }
        });
        List<MenuItem> items = new ArrayList<MenuItem>();
        items.add(MenuFactory.createSetting());
        if (mPlayListListener != null) {
            items.add(MenuFactory.createEp());
        }
        if (mSiteListener!=null) {
            items.add(MenuFactory.createSite());
        }
        mMenu.setItems(items);
        // The seek bar is disabled only when paused and the player cannot seek both backward and
        // forward; while playing it is always enabled.
        if (!mPlayer.isPlaying()) {
            if (!mPlayer.canSeekBackward() || !mPlayer.canSeekForward()) {
                mMediaController.setSeekBarEnable(false);
            }else {
                mMediaController.setSeekBarEnable(true);
            }
        } else {
            mMediaController.setSeekBarEnable(true);
        }

    }

    /**
     * Any menu popup that opens hides the controls, including the settings and list popups and the
     * status bar speed menu. Closing a popup does not bring the controls back.
     */
    protected OnShowHideListener<BaseMenuPopup> mMenuShowHideListener = new OnShowHideListener<BaseMenuPopup>() {
        @Override
        public void onShow(BaseMenuPopup o) {
            hideController();
        }

        @Override
        public void onHide(BaseMenuPopup o) {
        }
    };
    private ListPopupWindow mPlayListPopup;
    private PopListAdapter mPlayListPopupAdapter;
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread whichever
     * thread posts it.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    private void resetAutoDismiss() {
        // Removing before posting keeps at most one pending auto-dismiss, so each call pushes the
        // deadline 8 seconds later.
        mUiHandler.removeCallbacks(mAutoDismiss);
        mUiHandler.postDelayed(mAutoDismiss, 8000); //set autoDismissHandler
    }

    private void moveToState(int state) {
        // Running animators are ended first so views reach their final state before the new set
        // starts. STATE_LOCK_SCREEN hides the status bar, menu and controller at once without
        // animation. STATE_LOADING sets the others visible directly and animates only the status
        // bar.
        clearAnimations();
        switch (state) {
            case STATE_IDLE:
                animateOut();
                break;
            case STATE_LOCK_SCREEN:
                mStatusBar.setVisibility(GONE);
                mMenu.setVisibility(View.GONE);
                mMediaController.setVisibility(View.GONE);
                mLeftLayout.setVisibility(View.VISIBLE);
                break;
            case STATE_LOADING:
                mLeftLayout.setVisibility(VISIBLE);
                mMenu.setVisibility(View.VISIBLE);
                mMediaController.setVisibility(VISIBLE);
                mAnimators.add(AnimatorFactory.animateInTopView(mStatusBar));
                break;
            case STATE_MILINK:
                mLeftLayout.setVisibility(GONE);
                mAnimators.add(AnimatorFactory.animateInTopView(mStatusBar));
                mAnimators.add(AnimatorFactory.animateInBottomView(mMediaController));
                mAnimators.add(AnimatorFactory.animateInRightView(mMenu));
                break;
            case STATE_FULL:
                mAnimators.add(AnimatorFactory.animateInTopView(mStatusBar));
                mAnimators.add(AnimatorFactory.animateInBottomView(mMediaController));
                mAnimators.add(AnimatorFactory.animateInLeftView(mLeftLayout));
                mAnimators.add(AnimatorFactory.animateInRightView(mMenu));
                break;
        }
    }

    private void clearDismissRunner() {
        // Cancels both delayed runnables, so a show soon after a hide is not undone by the pending
        // GONE.
        mUiHandler.removeCallbacks(mGoneRunner);
        mUiHandler.removeCallbacks(mAutoDismiss);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void clearAnimations() {
        for (Animator animator : mAnimators) {
            // end() moves each animator to its final values instead of leaving views part of the
            // way through.
            animator.end();
        }
        mAnimators.clear();
    }

    private void animateOut() {
        clearAnimations();
        // While locked, the overlay stays visible so the locker remains on screen: only the left
        // column is hidden, and the GONE just posted by hideController is cancelled.
        if (mIsScreenLocked) {
            mLeftLayout.setVisibility(GONE);
            mUiHandler.removeCallbacks(mGoneRunner);
            setVisibility(View.VISIBLE);
            return;
        }
        // Only views that are currently VISIBLE get an exit animation.
        if (mStatusBar.getVisibility() == VISIBLE) {
            mAnimators.add(AnimatorFactory.animateOutTopView(mStatusBar));
        }

        if (mMediaController.getVisibility() == VISIBLE) {
            mAnimators.add(AnimatorFactory.animateOutBottomView(mMediaController));
        }

        if (mMenu.getVisibility() == VISIBLE) {
            mAnimators.add(AnimatorFactory.animateOutRightView(mMenu));
        }

        if (mLeftLayout.getVisibility() == VISIBLE) {
            mAnimators.add(AnimatorFactory.animateOutLeftView(mLeftLayout));
        }
    }

    private void animateForLocker(boolean isLocked) {
        // Locking animates out the status bar, controller and menu if they are visible, and leaves
        // the left column. Unlocking animates in the status bar and menu, and the controller only
        // when not loading.
        clearAnimations();
        if (isLocked) {
            if (mStatusBar.getVisibility() == VISIBLE) {
                mAnimators.add(AnimatorFactory.animateOutTopView(mStatusBar));
            }
            if (mMediaController.getVisibility() == VISIBLE) {
                mAnimators.add(AnimatorFactory.animateOutBottomView(mMediaController));
            }

            if (mMenu.getVisibility() == VISIBLE) {
                mAnimators.add(AnimatorFactory.animateOutRightView(mMenu));
            }
        } else {

            mAnimators.add(AnimatorFactory.animateInTopView(mStatusBar));
            mAnimators.add(AnimatorFactory.animateInRightView(mMenu));
            if (!mIsVideoLoading) {
                mAnimators.add(AnimatorFactory.animateInBottomView(mMediaController));
            }

        }
    }

    public boolean IsScreenLocked() {
        return mIsScreenLocked;
    }

    public void start() {
        // Toggles only when paused, so calling it while already playing does nothing.
        if (!mPlayer.isPlaying()) {
            mMediaController.togglePause();
        }
    }

    public void pause() {
        // Toggles only when playing, so calling it while paused does nothing.
        if (mPlayer.isPlaying()) {
            mMediaController.togglePause();
        }
    }

    public void onDestroy() {
        // Cancels the auto-dismiss and the delayed GONE so neither runs after the host is
        // destroyed.
        if (mUiHandler != null) {
            mUiHandler.removeCallbacks(mAutoDismiss);
            mUiHandler.removeCallbacks(mGoneRunner);
        }

    }

    /**
     * Every IVideoLifeCycle callback in this class has an empty body. Playback state reaches this
     * view through updatePlayingState and the other public methods.
     */
    @Override
    public void onPrepared(KooVideoView player) {

    }

    @Override
    public void onVideoLoadingStart(KooVideoView player) {

    }

    @Override
    public void onAdsPlayStart(KooVideoView player) {

    }

    @Override
    public void onAdsPlayEnd(KooVideoView player) {

    }

    @Override
    public void onBufferingPercent(KooVideoView mediaPlayer, int percent) {

    }

    @Override
    public void onInfoListener(KooVideoView player, int what, int extra) {

    }

    @Override
    public void onCompletion(KooVideoView player) {

    }

    @Override
    public void onError(KooVideoView player, int what, int extra, ErrorEvent event) {

    }

    @Override
    public void onBufferingStart(KooVideoView player) {

    }

    @Override
    public void onBufferingEnd(KooVideoView player) {

    }

    @Override
    public void onEpLoadingStart() {

    }


}
